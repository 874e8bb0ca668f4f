package listeners;

import android.view.View;

import asn.ark.miband8.activites.CustomWatchFace;

/**
 * Buy button of the locked-face dialog: closes the dialog and starts the purchase.
 */
public final class BuyOptionClickListener implements View.OnClickListener {
    public final CustomWatchFace activity;

    public BuyOptionClickListener(CustomWatchFace activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.interstitialAds.showPurchaseDialog(activity);
    }
}
