/*
 * Immutable value that pairs a base and target Unit with a price, a date in milliseconds and an
 * amount; RateDao fills amount from the amt column, or with 1 in getAllRates and getRateViaUsd.
 */
package com.zalrabex.morph.currency.rates;

public class ConversionRate {

    private final Unit base;
    private final Unit target;
    private final double rate;
    private final long date;
    private final int amount;

    public ConversionRate(Unit base, Unit target, double rate, long date, int amount) {
        this.base = base;
        this.target = target;
        this.rate = rate;
        this.date = date;
        this.amount = amount;
    }

    public Unit getBase() {
        return base;
    }

    public Unit getTarget() {
        return target;
    }

    public double getRate() {
        return rate;
    }

    public long getDate() {
        return date;
    }

    public int getAmount() {
        return amount;
    }
}
