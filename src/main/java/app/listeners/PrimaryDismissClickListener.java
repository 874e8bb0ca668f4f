/*
 * Closes the primary screen's alertDialog when clicked. The field is read at click time, so
 * whichever dialog it holds then is the one closed.
 */
package app.listeners;

import android.view.View;

import asn.ark.miband8.activites.PrimaryScreen;

public final class PrimaryDismissClickListener implements View.OnClickListener {
    public final PrimaryScreen primaryScreen;

    public PrimaryDismissClickListener(PrimaryScreen primaryScreen) {
        this.primaryScreen = primaryScreen;
    }


    @Override
    public final void onClick(View v) {
        primaryScreen.alertDialog.dismiss();
    }
}
