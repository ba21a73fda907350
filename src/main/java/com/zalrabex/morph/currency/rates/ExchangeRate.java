/*
 * Holds one fetched price for a base/target code pair, stamped with the time it was constructed;
 * saveRates stores that time as the row's date.
 */
package com.zalrabex.morph.currency.rates;

import android.text.format.DateFormat;

import java.util.Locale;

public class ExchangeRate {

    private final String base;
    private final String target;
    private final double price;
    private final long time;

    public ExchangeRate(String base, String target, double price) {
        // Upper-casing with Locale.US keeps the codes equal to the upper-case keys of
        // UnitDao.getUnitCodeMap, whatever the device locale.
        this.base = base.toUpperCase(Locale.US);
        this.target = target.toUpperCase(Locale.US);
        this.price = price;
        this.time = System.currentTimeMillis();
    }

    public String getBase() {
        return base;
    }

    public String getTarget() {
        return target;
    }

    public double getPrice() {
        return price;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "Currency " + base + "->" + target + ", price " + price + ", " +
                DateFormat.format("HH:mm dd.MM.yyyy", time);
    }
}
