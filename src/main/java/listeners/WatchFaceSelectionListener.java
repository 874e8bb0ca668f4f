package listeners;

import app.adapters.CustomWatchFaceAdapter;
import app.listeners.WatchFaceQueryCallback;

/**
 * Given to CustomWatchFaceAdapter so a tapped face reaches CustomWatchFace through the query
 * callback that built the adapter.
 */
public final class WatchFaceSelectionListener implements CustomWatchFaceAdapter.CustomWatchFaceListener {
    public final WatchFaceQueryCallback callback;

    public WatchFaceSelectionListener(WatchFaceQueryCallback callback) {
        this.callback = callback;
    }
}
