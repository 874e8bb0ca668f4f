/*
 * Handles the first custom-face query. On success it gives CustomWatchFace's grid a new adapter
 * over the activity's list, with a WatchFaceSelectionListener that holds this callback.
 */
package app.listeners;

import app.adapters.CustomWatchFaceAdapter;
import asn.ark.miband8.activites.CustomWatchFace;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

import listeners.WatchFaceSelectionListener;

/**
 * First page of custom watch faces: sets up the grid's adapter, then CustomWatchFaceLoadCallback
 * fills the list.
 */
public final class WatchFaceQueryCallback implements FindCallback<ParseObject> {
    public final CustomWatchFace activity;

    public WatchFaceQueryCallback(CustomWatchFace activity) {
        this.activity = activity;
    }

    @Override
    public final void done(List<ParseObject> objects, ParseException throwable) {
        if (throwable == null) {
            activity.adapter = new CustomWatchFaceAdapter(activity, activity.watchFaces, new WatchFaceSelectionListener(this));
            activity.watchRecycler.setAdapter(activity.adapter);
        }
        // The load callback gets the same rows and exception in both outcomes, so on success the
        // list is filled only after the adapter exists.
        new CustomWatchFaceLoadCallback(activity).done(objects, throwable);
    }
}
