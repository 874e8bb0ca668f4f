/*
 * Opens SingleWatchFaceActivity for the watch face at a fixed row of ShowListAdapter. It first
 * stores the item in the shared AppState.selectedWatchFace, then passes the item whole and its
 * objectId as extras.
 */
package app.adapters;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import asn.ark.miband8.activites.SingleWatchFaceActivity;

import common.AppState;

public class ShowClickListener implements View.OnClickListener {

    private final ShowListAdapter adapter;
    private final int position;

    public ShowClickListener(ShowListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Stored before the activity starts, so the new screen can read it from AppState.
        AppState.selectedWatchFace = adapter.items.get(position);
        Intent intent = new Intent(adapter.context, SingleWatchFaceActivity.class);
        intent.putExtra("object", adapter.items.get(position));
        intent.putExtra("objectId", adapter.items.get(position).objectId);
        Log.d("setting", "onClick: " + adapter.items.get(position).getSize());
        adapter.context.startActivity(intent);
    }
}
