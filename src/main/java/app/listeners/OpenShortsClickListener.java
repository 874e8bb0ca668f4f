/*
 * Opens a fixed tutorial video link through AppState.openUrl from the single watch face screen;
 * the link is the same whichever face is shown.
 */
package app.listeners;

import android.view.View;

import asn.ark.miband8.activites.SingleWatchFaceActivity;

import common.AppState;

public final class OpenShortsClickListener implements View.OnClickListener {
    public final SingleWatchFaceActivity activity;

    public OpenShortsClickListener(SingleWatchFaceActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        AppState.openUrl(activity, "https://youtube.com/shorts/gQ3s9qWiADI?feature=share");
    }
}
