package asn.ark.miband8.activites;

import android.view.View;

/**
 * Attached to the buy button of the unlock dialog in CustomWatchFace.
 */
public final class CustomWatchFace$BuyButtonListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {

    }
}
