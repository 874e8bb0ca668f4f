/*
 * Shows TagModel tags as chips on the trending screen, coloured by each tag's selected flag. Each
 * bind attaches a TrendingTagClickListener that holds this adapter and the position. The listener
 * field is typed as the empty TagFilterListener, while the constructor only accepts
 * TrendingActivity.TagFilterCallback.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.TrendingActivity;
import asn.ark.miband8.models.TagModel;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class TagFilterAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<TagModel> tags;
    /**
     * Always a TrendingActivity.TagFilterCallback because of the constructor's parameter type.
     */
    public final TagFilterListener listener;

    public interface TagFilterListener {
    }

    public TagFilterAdapter(Context context, ArrayList<TagModel> tags, TrendingActivity.TagFilterCallback listener) {
        this.context = context;
        this.tags = tags;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_tag_filter, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagViewHolder tagViewHolder = (TagViewHolder)holder;
        tagViewHolder.chip.setText(tags.get(position).getShowdata());

        // Selected tags use inverted colours
        if(tags.get(position).selected){
            // Both branches set both the background and the text colour, so a rebind after the
            // flag changes repaints the chip fully either way.
            tagViewHolder.chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.light)));
            tagViewHolder.chip.setTextColor(context.getResources().getColor(R.color.dark));
        }else{
            tagViewHolder.chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark)));
            tagViewHolder.chip.setTextColor(context.getResources().getColor(R.color.light));
        }

        TrendingTagClickListener clickListener = new TrendingTagClickListener(this, position);
        tagViewHolder.chip.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the
        // position it was created for.
        return position;
    }

    public final class TagViewHolder extends RecyclerView.ViewHolder {
        public final Chip chip;

        public TagViewHolder(View itemView) {
            super(itemView);
            chip = itemView.findViewById(R.id.tagfilter);
        }
    }
}
