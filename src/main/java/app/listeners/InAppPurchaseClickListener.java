/*
 * Opens the purchase dialog through the primary screen's helper, then logs an InAppPurchaseDialog
 * analytics event whose from value names the primary screen as the source.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import asn.ark.miband8.activites.PrimaryScreen;

public final class InAppPurchaseClickListener implements View.OnClickListener {
    public final PrimaryScreen context;

    public InAppPurchaseClickListener(PrimaryScreen context) {
        this.context = context;
    }


    @Override
    public final void onClick(View v) {
        context.helper.showPurchaseDialog(context);
        Bundle bundle = new Bundle();
        bundle.putString("from", "primaryScreen");
        context.analytics.logEvent("InAppPurchaseDialog", bundle);
    }
}
