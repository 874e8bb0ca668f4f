package com.android.billingclient.api;

/** Test code only: makes the billing stand-in's store answer paid or unpaid. */
public final class BillingTestStore {
    private BillingTestStore() {
    }

    public static void setPaid(boolean paid) {
        BillingClient.paid = paid;
    }
}
