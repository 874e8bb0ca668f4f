/*
 * Offers the remove-ads purchase. A premium user gets only a thank-you toast. Everyone else gets a
 * dialog built from the buy-option layout, with the price taken from the screen's billing helper.
 * The builder and the created dialog are stored on the primary screen, so the purchase, back and
 * cancel listeners, which all receive that screen, can act on the same dialog.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.PrimaryScreen;

import app.watchface.send.AdEligibility;
import com.android.billingclient.api.ProductDetails;

import java.util.HashMap;

public final class RemoveAdsClickListener implements View.OnClickListener {
    public final PrimaryNavListener navigator;

    public RemoveAdsClickListener(PrimaryNavListener navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onClick(View v) {
        PrimaryScreen screen = navigator.screen;
        Context context = screen;
        // AdEligibility.isPremium alone decides which branch runs, and it is checked on each tap.
        boolean isAdPurchased = AdEligibility.isPremium(context);
        if (isAdPurchased) {
            Toast.makeText(screen, screen.getResources().getString(R.string.you_are_already_a_premium_member_thanks_for_your_support), Toast.LENGTH_LONG).show();
        } else {
            screen.dialogBuilder = new AlertDialog.Builder(screen);
            final View buyOverlay = screen.getLayoutInflater().inflate(R.layout.layout_buy_option_pager_screen, null);
            final Button buyButton = buyOverlay.findViewById(R.id.buy_option_onboarding);
            String buyText = buyButton.getText().toString();
            // Maps product ids to the ProductDetails that the screen's helper has loaded. The
            // lookup below uses the remove-ads product id.
            HashMap<String, ProductDetails> map = screen.helper.productMap;
            String itemPrice;
            // Use the store price if known, else the default one
            try {
                // A missing product falls back to "$3.00". The catch also sets that fallback when
                // map is null or when getOneTimePurchaseOfferDetails returns null and
                // getFormattedPrice throws.
                if (map.get("asn.ark.mi8_remove_ads") != null) {
                    ProductDetails product = map.get("asn.ark.mi8_remove_ads");
                    itemPrice = product.getOneTimePurchaseOfferDetails().getFormattedPrice();
                } else {
                    itemPrice = "$3.00";
                }
            } catch (Exception e) {
                itemPrice = "$3.00";
            }
            // Replaces each "$3" in the layout's button text with the price string. For example, a
            // store price of "€2,49" takes the place of "$3" wherever it appears.
            buyButton.setText(buyText.replace("$3", itemPrice));
            final ImageView backButton = buyOverlay.findViewById(R.id.back_in_view_pager);
            backButton.setVisibility(View.VISIBLE);
            final Button cancelButton = buyOverlay.findViewById(R.id.cancel_option_onboarding);
            buyButton.setOnClickListener(new InAppPurchaseClickListener(screen));
            backButton.setOnClickListener(new PrimaryDismissClickListener(screen));
            // Back and cancel go through different listeners, so the two ways out may do different
            // work beyond closing the dialog.
            cancelButton.setOnClickListener(new PrimaryDismissViaCallbackListener(screen));
            screen.dialogBuilder.setView(buyOverlay);
            // Stored on the screen so that other listeners, such as DismissPremiumClickListener,
            // can dismiss this exact dialog.
            screen.alertDialog = screen.dialogBuilder.create();
            // Window settings are applied after create() makes the dialog and before show().
            screen.alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            screen.alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            screen.alertDialog.show();
        }
    }
}
