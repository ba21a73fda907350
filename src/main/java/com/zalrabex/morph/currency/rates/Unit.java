package com.zalrabex.morph.currency.rates;

/**
 * Represents a unit of measurement or currency within the
 * exchange-rate data model.
 */
public class Unit {

    private final long unitId;
    private final String code;

    /**
     * unitId is the units table _id; code is kept exactly as given.
     */
    public Unit(long unitId, String code) {
        this.unitId = unitId;
        this.code = code;
    }

    public long getUnitId() {
        return unitId;
    }

    public String getCode() {
        return code;
    }
}
