// Part of the billing service stand-in (see BillingHelper): an owned item.
package com.zalrabex.morph.billing;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
