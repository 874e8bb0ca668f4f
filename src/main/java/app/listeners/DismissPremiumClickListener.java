/*
 * Closes the primary screen's alertDialog, which RemoveAdsClickListener creates and stores there.
 */
package app.listeners;

import android.view.View;

import asn.ark.miband8.activites.PrimaryScreen;

public final class DismissPremiumClickListener implements View.OnClickListener {
    public final PrimaryScreen screen;

    public DismissPremiumClickListener(PrimaryScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.alertDialog.dismiss();
    }
}
