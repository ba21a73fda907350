// Part of the billing service stand-in (see BillingHelper): the outcome of a billing call.
package com.zalrabex.morph.billing;

public class BillingResult {
    static final int OK = 0;
    static final int USER_CANCELED = 1;

    private final int response;

    BillingResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == OK;
    }
}
