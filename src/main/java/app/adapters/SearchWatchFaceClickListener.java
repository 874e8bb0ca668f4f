/*
 * Opens SingleWatchFaceActivity for the search result at the captured position. Unlike the
 * favourites path, it passes the model as the "object" extra with no "from" extra, and it logs the
 * item's size under the "setting" tag.
 */
package app.adapters;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import asn.ark.miband8.activites.SingleWatchFaceActivity;

public class SearchWatchFaceClickListener implements View.OnClickListener{

    public final SearchResultsAdapter parent;
    public final int position;

    public SearchWatchFaceClickListener(SearchResultsAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.context, SingleWatchFaceActivity.class);
        intent.putExtra("object", parent.items.get(position));
        Log.d("setting",  "onClick: "  + parent.items.get(position).getSize());
        parent.context.startActivity(intent);
    }
}
