/*
 * Builds a watch face from the pending zip in the background and posts the outcome to the UI
 * thread: a search reset on success, or an incompatibility message on any exception.
 */
package asn.ark.miband8.activites;

import android.util.Log;

import app.watchface.send.CustomWatchFaceUtils;

final class ZipLoadRunnable implements Runnable {

    final SingleWatchFaceActivity activity;

    ZipLoadRunnable(SingleWatchFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {

            // zipReady marks that the attempt finished, not that it succeeded: it is set true on
            // both paths. zipResult is assigned only on success and keeps its earlier value on
            // failure.
            activity.zipReady = false;
            activity.zipResult = CustomWatchFaceUtils.buildWatchFace(activity, true);
            activity.zipReady = true;
            activity.uiHandler.post(new ResetSearchUiRunnable(this));

        } catch (Exception e) {
            Log.d("test123", "run: "+e.getMessage());
            activity.zipReady = true;
            activity.uiHandler.post(new IncompatibleZipRunnable(this));
        }
    }
}
