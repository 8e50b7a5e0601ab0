// Stand-in for Google Play Billing: only what GooglePay calls.
// No catalogue stands behind it, so a sku has no price.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return "";
    }
}
