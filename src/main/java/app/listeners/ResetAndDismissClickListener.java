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
        SingleWatchFaceActivity context = activity;
        // The pending-permission flag is cleared before the dialog closes, so no request stays
        // marked as pending.
        context.permissionPending = false;
        context.downloadDialog.dismiss();
    }
}
