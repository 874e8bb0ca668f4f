/*
 * Shows each TagModel as a category tile, inflated from single_category, with its display text and
 * an image that Glide loads from the tag's imageName. Each bind attaches a new TagClickListener
 * that holds this adapter and the bound position. At click time that listener reads items and
 * listener back from this adapter to run the category search.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.FindWatchesActivity;
import asn.ark.miband8.models.TagModel;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<TagModel> items;
    /**
     * Typed as the empty CategoryListener, but the constructor only accepts
     * FindWatchesActivity.CategoryCallback. TagClickListener relies on that when it casts this
     * field back.
     */
    public final CategoryListener listener;

    public interface CategoryListener {
    }

    public CategoryAdapter(Context context, ArrayList<TagModel> arrayList, FindWatchesActivity.CategoryCallback categoryListener) {
        this.context = context;
        items = arrayList;
        listener = categoryListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_category, viewGroup, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        categoryViewHolder.text.setText(items.get(i).getShowdata());
        Glide.with(context).load(items.get(i).imageName).into(categoryViewHolder.image);
        // The position is captured at bind time and the item is looked up again at click time, so
        // the list must not shift between a bind and a click without a rebind.
        TagClickListener tagClickListener = new TagClickListener(this, i);
        categoryViewHolder.box.setOnClickListener(tagClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Returning the position as the view type gives every row its own type. RecyclerView pools
        // holders by type, so a holder is only reused for the position it was created for.
        return i;
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout box;
        public final TextView text;
        public final ShapeableImageView image;

        public CategoryViewHolder(View view) {
            super(view);
            box = view.findViewById(R.id.category_box);
            text = view.findViewById(R.id.category_text);
            image = view.findViewById(R.id.category_image);
        }
    }
}
