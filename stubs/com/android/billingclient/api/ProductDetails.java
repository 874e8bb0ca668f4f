// Stand-in for Play Billing's ProductDetails: a product's id and its one-time purchase offer with
// the formatted price. Billing here never reports a purchase.
package com.android.billingclient.api;

public class ProductDetails {
    public final String productId;
    private final OneTimePurchaseOfferDetails offer;

    public ProductDetails(String productId, String formattedPrice) {
        this.productId = productId;
        offer = new OneTimePurchaseOfferDetails(formattedPrice);
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    /** The one-time purchase offer. */
    public static class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        public OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
