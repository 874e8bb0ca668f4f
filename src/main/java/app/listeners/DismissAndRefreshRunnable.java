/*
 * When run, closes the single watch face screen's loading dialog and then calls its
 * onDownloadFinished, in that order.
 */
package app.listeners;

import asn.ark.miband8.activites.SingleWatchFaceActivity;

public final class DismissAndRefreshRunnable implements Runnable {
    public final SingleWatchFaceActivity activity;

    public DismissAndRefreshRunnable(SingleWatchFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadingDialog.dismiss();
        activity.onDownloadFinished();
    }
}
