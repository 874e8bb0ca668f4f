package app.listeners;

import asn.ark.miband8.activites.CustomWatchFace;

import com.parse.FindCallback;

/**
 * Result of an applied language filter: replaces the custom watch face list with the first page,
 * which CustomWatchFaceLoadCallback fills.
 */
public final class WatchFaceQueryMoreCallback implements FindCallback {
    public final CustomWatchFace activity;

    public WatchFaceQueryMoreCallback(CustomWatchFace activity) {
        this.activity = activity;
    }

    @Override
    public final void done(Object objects, Throwable throwable) {
        if (throwable == null) {
            activity.watchFaces.clear();
        }
        new CustomWatchFaceLoadCallback(activity).done(objects, throwable);
        if (throwable == null) {
            activity.watchRecycler.scrollToPosition(0);
        }
    }
}
