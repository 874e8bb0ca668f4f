package app.watchface.send;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;

import java.util.HashMap;
import java.util.List;

/**
 * Billing for the removal of ads: the store's product details, the purchase dialog, and recording
 * a purchase that billing reports.
 */
public class AppHelper implements BillingClient.PurchasesUpdatedListener {
    public static final String REMOVE_ADS = "asn.ark.mi8_remove_ads";

    public final Activity activity;
    /** The store's product details by product id; the store stand-in has none. */
    public final HashMap<String, ProductDetails> productMap = new HashMap<>();
    public final HashMap<String, ProductDetails> productDetails = productMap;
    public final BillingClient billingClient;

    public AppHelper(Activity activity) {
        this.activity = activity;
        billingClient = new BillingClient(activity, this);
    }

    /** Opens the store's purchase dialog for the removal of ads. */
    public void showPurchaseDialog(Activity activity) {
        billingClient.launchBillingFlow(activity, REMOVE_ADS);
    }

    @Override
    public void onPurchasesUpdated(List<String> productIds) {
        if (productIds.contains(REMOVE_ADS)) {
            AdEligibility.recordPurchase(activity);
        }
    }
}
