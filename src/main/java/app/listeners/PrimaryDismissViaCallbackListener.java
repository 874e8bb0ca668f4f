package app.listeners;

import android.view.View;

import asn.ark.miband8.activites.PrimaryScreen;

/**
 * Closes the primary screen's alertDialog; the remove-ads dialog's cancel button uses it.
 */
public final class PrimaryDismissViaCallbackListener implements View.OnClickListener {
    public final PrimaryScreen screen;

    public PrimaryDismissViaCallbackListener(PrimaryScreen screen) {
        this.screen = screen;
    }


    @Override
    public final void onClick(View v) {
        screen.alertDialog.dismiss();
    }
}
