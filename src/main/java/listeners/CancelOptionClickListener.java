/*
 * Closes CustomWatchFace's locked-face dialog when Cancel is tapped, with no other effect; the
 * activity's dialog must already exist by then.
 */
package listeners;

import android.view.View;

import asn.ark.miband8.activites.CustomWatchFace;

/**
 * Cancel button of the locked-face dialog.
 */
public final class CancelOptionClickListener implements View.OnClickListener {
    public final CustomWatchFace activity;

    public CancelOptionClickListener(CustomWatchFace activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
