package app.listeners;

import android.view.KeyEvent;
import android.view.View;

import asn.ark.miband8.activites.PrimaryScreen;

/**
 * The field is typed as KeyEvent.Callback, but the constructor only accepts a PrimaryScreen, so
 * the cast on click always succeeds.
 */
public final class PrimaryDismissViaCallbackListener implements View.OnClickListener {
    public final KeyEvent.Callback screen;

    public PrimaryDismissViaCallbackListener(PrimaryScreen screen) {
        this.screen = screen;
    }


    @Override
    public final void onClick(View v) {
        ((PrimaryScreen) screen).alertDialog.dismiss();
    }
}
