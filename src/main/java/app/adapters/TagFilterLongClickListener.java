/*
 * Marks a tag filter as excluded on long press. It shows a short toast and paints the chip red
 * with light text straight away. It then moves the tag from the owning PrimaryScreen's
 * selectedTags to its rejectedTags.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Toast;


import androidx.core.content.ContextCompat;
import asn.ark.miband8.R;
import asn.ark.miband8.activites.PrimaryScreen;
import asn.ark.miband8.models.TagModel;

public class TagFilterLongClickListener implements View.OnLongClickListener {

    private final PrimaryTagFilterAdapter adapter;
    private final int position;
    private final PrimaryTagFilterAdapter.TagFilterViewHolder viewHolder;

    public TagFilterLongClickListener(PrimaryTagFilterAdapter adapter, int position, PrimaryTagFilterAdapter.TagFilterViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onLongClick(View view) {
        Context context = adapter.context;
        Toast.makeText(context, adapter.tags.
                get(position).data + " eliminated", Toast.LENGTH_SHORT).show();
        // The colours are set directly on the held chip. On later binds, onBindViewHolder applies
        // the same red from rejectedTags.
        viewHolder.
                chip.setChipBackgroundColor(ColorStateList.valueOf
                        (ContextCompat.getColor(context, R.color.red)));
        viewHolder.chip.
                setTextColor(adapter.context.getResources().getColor(R.color.light));
        // Moves the tag from the selected filters to the excluded ones
        TagModel model = adapter.tags.get(position);
        PrimaryScreen screen = ((PrimaryScreen.TagFilterListener) adapter.callback).owner;
        // The TagModel's selected flag is left unchanged; only the screen's two sets are edited.
        if (!screen.rejectedTags.contains(model.data)) {
            screen.rejectedTags.add(model.data);
        }
        screen.selectedTags.remove(model.data);
        // Returning true consumes the long press, so the chip's ordinary click listener does not
        // also fire.
        return true;
    }
}
