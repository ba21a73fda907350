/*
 * Single-method callback interface; onComplete takes no arguments and returns nothing.
 */
package com.zalrabex.morph.currency.rates;

public interface Listener {

    void onComplete();
}
