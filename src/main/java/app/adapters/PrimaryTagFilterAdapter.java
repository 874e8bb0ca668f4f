/*
 * Shows the main screen's tag filters as chips. Each bind sets the chip's text and checked state
 * from its TagModel. It colours the chip red when the owning PrimaryScreen lists the tag in
 * rejectedTags. A tap goes to TagFilterClickListener and a long press to
 * TagFilterLongClickListener, and both edit the screen's selectedTags and rejectedTags.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.PrimaryScreen;
import asn.ark.miband8.models.TagModel;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public class PrimaryTagFilterAdapter extends RecyclerView.Adapter {

    public final Context context;

    public final ArrayList<TagModel> tags;
    public final TagFilterCallback callback;

    /**
     * Marker interface with no methods. The listeners cast the stored callback to
     * PrimaryScreen.TagFilterListener to reach its owner screen.
     */
    public interface TagFilterCallback {
    }

    public PrimaryTagFilterAdapter(Context context, ArrayList tags, PrimaryScreen.TagFilterListener selectCallback) {
        this.context = context;
        this.tags = tags;
        this.callback = selectCallback;
    }


    @Override
    public int getItemCount() {
        return tags.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TagFilterViewHolder viewHolder = (TagFilterViewHolder) holder;
        viewHolder.chip.setText(tags.get(position).getShowdata());
        // The checked state mirrors the model's selected flag, which the click listener toggles.
        viewHolder.chip.setChecked(tags.get(position).selected);
        // A rejected tag is red with light text on every bind; any other tag gets the chip's own
        // colours back.
        if (((PrimaryScreen.TagFilterListener) callback).owner.rejectedTags.contains(tags.get(position).data)) {
            viewHolder.chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red)));
            viewHolder.chip.setTextColor(context.getResources().getColor(R.color.light));
        } else {
            viewHolder.chip.setChipBackgroundColor(viewHolder.chipColor);
            viewHolder.chip.setTextColor(viewHolder.textColor);
        }

        viewHolder.chip.setOnClickListener(new TagFilterClickListener(this, position));

        // The long-click listener receives this holder so it can recolour the chip immediately,
        // without waiting for a rebind.
        viewHolder.chip.setOnLongClickListener(new TagFilterLongClickListener(this, position, viewHolder));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View vi = LayoutInflater.from(context).inflate(R.layout.single_tag_filter, parent, false);
        return new TagFilterViewHolder(vi);
    }

    public class TagFilterViewHolder extends RecyclerView.ViewHolder {
        public final Chip chip;
        /**
         * The chip's default background and text colours are saved at creation. onBindViewHolder
         * uses them to restore a reused chip that last showed a rejected tag.
         */
        public final ColorStateList chipColor;
        public final ColorStateList textColor;

        public TagFilterViewHolder(@NonNull View itemView) {
            super(itemView);
            chip = itemView.findViewById(R.id.tagfilter);
            chipColor = chip.getChipBackgroundColor();
            textColor = chip.getTextColors();
        }
    }
}
