package app.listeners;

import android.view.View;

import asn.ark.miband8.activites.PrimaryScreen;

/**
 * Cancel button of the announcement dialog.
 */
public final class CancelDialogListener implements View.OnClickListener {
    public final PrimaryScreen screen;

    public CancelDialogListener(PrimaryScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.alertDialog.dismiss();
    }
}
