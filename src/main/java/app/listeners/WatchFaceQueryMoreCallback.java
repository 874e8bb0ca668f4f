package app.listeners;

import asn.ark.miband8.activites.CustomWatchFace;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * Result of an applied language filter: replaces the custom watch face list with the first page,
 * which CustomWatchFaceLoadCallback fills.
 */
public final class WatchFaceQueryMoreCallback implements FindCallback<ParseObject> {
    public final CustomWatchFace activity;

    public WatchFaceQueryMoreCallback(CustomWatchFace activity) {
        this.activity = activity;
    }

    @Override
    public final void done(List<ParseObject> objects, ParseException throwable) {
        if (throwable == null) {
            activity.watchFaces.clear();
        }
        new CustomWatchFaceLoadCallback(activity).done(objects, throwable);
        if (throwable == null) {
            activity.watchRecycler.scrollToPosition(0);
        }
    }
}
