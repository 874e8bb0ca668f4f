package app.listeners;

import app.adapters.CustomWatchFaceAdapter;
import asn.ark.miband8.activites.CustomWatchFace;

import com.parse.FindCallback;

import listeners.WatchFaceSelectionListener;

/**
 * First page of custom watch faces: sets up the grid's adapter, then CustomWatchFaceLoadCallback
 * fills the list.
 */
public final class WatchFaceQueryCallback implements FindCallback {
    public final CustomWatchFace activity;

    public WatchFaceQueryCallback(CustomWatchFace activity) {
        this.activity = activity;
    }

    @Override
    public final void done(Object objects, Throwable throwable) {
        if (throwable == null) {
            activity.adapter = new CustomWatchFaceAdapter(activity, activity.watchFaces, new WatchFaceSelectionListener(this));
            activity.watchRecycler.setAdapter(activity.adapter);
        }
        new CustomWatchFaceLoadCallback(activity).done(objects, throwable);
    }
}
