/*
 * Stand-in for Google Play Billing's purchase record (see BillingClient): the subscription's id and
 * whether it renews.
 */
package com.android.billingclient.api;

public class Purchase {
    private final String sku;
    private final boolean autoRenewing;

    /**
     * The library builds a Purchase from purchase JSON and a signature instead.
     */
    public Purchase(String sku, boolean autoRenewing) {
        this.sku = sku;
        this.autoRenewing = autoRenewing;
    }

    public String getSku() {
        return sku;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }
}
