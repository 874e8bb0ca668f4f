/*
 * Shows a watch face's tags as chips. Each raw tag string is looked up in labels; when found, the
 * chip shows the string resource it maps to, and otherwise it shows the raw tag. A long press
 * searches for the raw tag through TagLongClickListener.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband8.R;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.HashMap;

public final class TagNameAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<String> items;
    /**
     * Maps raw tag strings to the string resource ids used as their display names.
     */
    public final HashMap<String, Integer> labels;

    public TagNameAdapter(Context context, ArrayList items, HashMap labels) {
        this.context = context;
        this.items = items;
        this.labels = labels;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TagViewHolder viewHolder = (TagViewHolder) holder;
        Log.d("values", "onBindViewHolder: " + items.get(position));
        // A tag present in labels shows its resource text in the app's current language, while an
        // unknown tag is shown exactly as written.
        CharSequence name = (labels.containsKey(items.get(position))) ?
                context.getResources().getString(labels.get(items.get(position))) : items.get(position);
        viewHolder.chip.setText(name);
        // The long-click listener reads items rather than the shown label, so searches always use
        // the raw tag.
        viewHolder.chip.setOnLongClickListener(new TagLongClickListener(this, position));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.single_tag_layout, parent, false);
        return new TagViewHolder(v);
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        private final Chip chip;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            chip = itemView.findViewById(R.id.tagsName);
        }
    }
}
