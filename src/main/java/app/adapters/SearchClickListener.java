/*
 * Opens SingleWatchFaceActivity for the search result at a fixed position and passes the
 * SingleViewModel whole as the object extra. Unlike ShowClickListener, it sets neither
 * AppState.selectedWatchFace nor an objectId extra.
 */
package app.adapters;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import asn.ark.miband8.activites.SingleWatchFaceActivity;

public class SearchClickListener implements View.OnClickListener {

    private final SearchActivityAdapter adapter;
    private final int position;

    public SearchClickListener(SearchActivityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, SingleWatchFaceActivity.class);
        intent.putExtra("object", adapter.items.get(position));
        Log.d("setting", "onClick: " + adapter.items.get(position).getSize());
        adapter.context.startActivity(intent);
    }
}
