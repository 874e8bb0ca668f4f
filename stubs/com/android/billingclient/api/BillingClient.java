// Stand-in for Google Play Billing's BillingClient (com.android.billingclient): there is no Play
// Store here, so the store has no product details and a purchase flow ends without a purchase.
// Only test code may set `paid`, to act as a store where the purchase goes through.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    /** Set by tests only (BillingTestStore, among the tests): the purchase flow then ends with the product bought. */
    static boolean paid;

    /** Told of the products bought by a purchase flow (none when it ends without a purchase). */
    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(List<String> productIds);
    }

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Starts the store's purchase screen for the product; the answer comes on the main looper. */
    public void launchBillingFlow(Activity activity, String productId) {
        final List<String> bought = new ArrayList<>();
        if (paid) {
            bought.add(productId);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(bought);
            }
        });
    }
}
