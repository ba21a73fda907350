// Part of the billing service stand-in (see BillingHelper): an offered item with its price.
package com.zalrabex.morph.billing;

public class SkuDetails {
    private final String sku;
    private final String price;
    private final String currency;

    SkuDetails(String sku, String price, String currency) {
        this.sku = sku;
        this.price = price;
        this.currency = currency;
    }

    String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}
