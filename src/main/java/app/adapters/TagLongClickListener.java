/*
 * On a long press of a tag chip, opens SearchActivity with type "tag" and the raw tag string from
 * TagNameAdapter. It then finishes the current activity.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import asn.ark.miband8.activites.SearchActivity;

public class TagLongClickListener implements View.OnLongClickListener {

    private final TagNameAdapter tagAdapter;
    private final int position;

    public TagLongClickListener(TagNameAdapter tagAdapter, int position) {
        this.tagAdapter = tagAdapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent(tagAdapter.context, SearchActivity.class);
        intent.putExtra("type", "tag");
        intent.putExtra("get_tag", tagAdapter.items.get(position));
        tagAdapter.context.startActivity(intent);
        ((Activity) tagAdapter.context).finish();
        return true;
    }
}
