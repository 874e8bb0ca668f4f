/*
 * Clears the activity's permissionPending flag, then closes its download dialog; both steps run on
 * every click.
 */
package app.listeners;

import android.view.View;

import asn.ark.miband8.activites.SingleWatchFaceActivity;

public final class ResetAndDismissClickListener implements View.OnClickListener {
    public final SingleWatchFaceActivity activity;

    public ResetAndDismissClickListener(SingleWatchFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.permissionPending = false;
        activity.downloadDialog.dismiss();
    }
}
