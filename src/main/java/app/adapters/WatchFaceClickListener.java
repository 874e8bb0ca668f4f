/*
 * Handles a tap on a custom watch face card. It first stores the tapped model as the
 * CustomWatchFace activity's selectedWatchFace, reached through the adapter's listener cast to
 * WatchFaceSelectionListener and its callback.activity. A locked face gets a purchase dialog whose
 * buy label has "$3" replaced by the store price when product details are loaded. An unlocked face
 * is copied to AppState.selectedWatchFace and opened in SingleWatchFaceActivity with "custom" as
 * the "from" extra.
 */
package app.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.CustomWatchFace;
import asn.ark.miband8.activites.SingleWatchFaceActivity;
import asn.ark.miband8.models.SingleViewModel;

import common.AppState;

import listeners.BuyOptionClickListener;
import listeners.CancelOptionClickListener;
import listeners.WatchFaceSelectionListener;

import com.android.billingclient.api.ProductDetails;

import java.util.HashMap;

public class WatchFaceClickListener implements View.OnClickListener{

    public final CustomWatchFaceAdapter parent;
    public final int position;

    public WatchFaceClickListener(CustomWatchFaceAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        SingleViewModel watchface = parent.items.get(position);
        ((WatchFaceSelectionListener) parent.listener).callback.activity.selectedWatchFace = watchface;
        // Locked watch faces open the purchase dialog, the others open the detail screen
        if (watchface.isLocked()) {
            CustomWatchFace watchFaceActivity = ((WatchFaceSelectionListener) parent.listener).callback.activity;

            // The builder and the dialog are kept on the activity rather than in locals; the buy
            // and cancel listeners are handed only the activity.
            watchFaceActivity.dialogBuilder = new AlertDialog.Builder(watchFaceActivity);
            // Inflated with a null parent because the dialog provides its own window.
            View onboardingPage = watchFaceActivity.getLayoutInflater().inflate(R.layout.layout_buy_option_pager_screen, null);

            Button buyOnboarding = onboardingPage.findViewById(R.id.buy_option_onboarding);
            String buttonLabel = buyOnboarding.getText().toString();
            HashMap<String, ProductDetails> productDetailsMap = watchFaceActivity.interstitialAds.productDetails;
            // Fall back to the default price when the product details are unavailable
            String priceString = "$3.00";
            // The try block also catches a null map or a product without one-time offer details;
            // in either case the default price stays.
            try {
                ProductDetails productDetails = productDetailsMap.get("asn.ark.mi8_remove_ads");

                if (productDetails != null) {
                    priceString = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                }
            } catch (Exception ignored) {
            }
            // Only the "$3" substring changes; for example, "Unlock for $3" with a price of
            // "€2.99" becomes "Unlock for €2.99".
            buyOnboarding.setText(buttonLabel.replace("$3", priceString));

            Button cancelButton = onboardingPage.findViewById(R.id.cancel_option_onboarding);

            buyOnboarding.setOnClickListener(new BuyOptionClickListener(watchFaceActivity));
            cancelButton.setOnClickListener(new CancelOptionClickListener(watchFaceActivity));

            watchFaceActivity.dialogBuilder.setView(onboardingPage);
            watchFaceActivity.dialog = watchFaceActivity.dialogBuilder.create();

            // The animation style and the transparent window background are set before show() so
            // the first appearance already uses them and the layout's own shape shows through.
            watchFaceActivity.dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            watchFaceActivity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            watchFaceActivity.dialog.show();
        } else {
            CustomWatchFace watchFaceActivity = ((WatchFaceSelectionListener) parent.listener).callback.activity;
            // The model is published both globally and as the "object" extra, so readers of either
            // see the same selection.
            AppState.selectedWatchFace = watchFaceActivity.selectedWatchFace;
            Intent intent = new Intent(watchFaceActivity, SingleWatchFaceActivity.class);
            intent.putExtra("object", watchFaceActivity.selectedWatchFace);
            intent.putExtra("from", "custom");
            watchFaceActivity.startActivity(intent);
        }
    }
}
