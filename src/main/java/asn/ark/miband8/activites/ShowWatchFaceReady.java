/*
 * Runs on the UI thread after a successful build, showing the make-watch-face status and marking
 * the watch face ready.
 */
package asn.ark.miband8.activites;

import asn.ark.miband8.R;

public final class ShowWatchFaceReady implements Runnable {

    private final PreviewBuilder builder;

    public ShowWatchFaceReady(PreviewBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.saver.activity.showStatus(builder.saver.activity.getResources().getString(R.string.make_watch_face));

        // builtWatchFace was assigned on the worker thread before this runnable was posted, so it
        // is set by the time this flag turns true.
        builder.saver.activity.watchFaceReady = true;
    }
}
