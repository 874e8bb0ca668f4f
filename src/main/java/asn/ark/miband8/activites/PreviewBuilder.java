/*
 * Builds the watch face after the images are saved, on the caller's thread. It posts a repacking
 * status to the UI before the build and a ready status after it, and stores the result in the
 * activity's builtWatchFace.
 */
package asn.ark.miband8.activites;

import android.util.Log;

import app.watchface.send.CustomWatchFaceUtils;

final class PreviewBuilder {

    final SaveImagesRunnable saver;

    public PreviewBuilder(SaveImagesRunnable saver) {
        this.saver = saver;
    }

    void buildPreview() {
        saver.activity.uiHandler.post(new ShowRepackingStatus(this));

        try {
            Log.d("test123", "run: started");
            // Passes false, whereas ZipLoadRunnable passes true to the same builder.
            saver.activity.builtWatchFace = CustomWatchFaceUtils.buildWatchFace(saver.activity, false);
            Log.d("test123", "run: ended");
            saver.activity.uiHandler.post(new ShowWatchFaceReady(this));
        } catch (Exception e) {
            Log.d("test123", "onClick: "+e.getMessage());
            // Any build failure is rethrown unchecked, so the ready status is never posted.
            throw new RuntimeException(e);
        }
    }
}
