/*
 * Closes the single-watch-face activity's current dialog and does nothing else.
 */
package app.listeners;

import android.view.View;

import asn.ark.miband8.activites.SingleWatchFaceActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final SingleWatchFaceActivity activity;

    public DismissDialogClickListener(SingleWatchFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
