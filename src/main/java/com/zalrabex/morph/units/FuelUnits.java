package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

/**
 * class FuelUnits
 *
 * Unit dealing with fuel
 */
public class FuelUnits extends UnitCategory {

    /**
     * Returns the category name
     *
     * @return Category name as string resource
     */
    @Override
    public int getCategoryName() {
        return R.string.fuel;
    }

    /**
     * Returns the unit symbol
     *
     * @param unit Unit ID
     * @return Unit symbol as string resource
     */
    @Override
    public int getUnitSymbol(int unit) {
        // Ids 0–3 are distance per volume and ids 4–7 are volume per distance, and convert depends
        // on that split at 4. Ids 2 and 3 share a symbol, as do 6 and 7, so getUnitSuffix adds the
        // US or UK tag. Unknown ids return 0.
        switch (unit) {
            case 0: return R.string.meter_liter_c;
            case 1: return R.string.kilometer_liter_c;
            case 2: return R.string.mile_gallon_c;
            case 3: return R.string.mile_gallon_c;
            case 4: return R.string.liter_meter_c;
            case 5: return R.string.liter_100km_c;
            case 6: return R.string.gallon_mile_c;
            case 7: return R.string.gallon_mile_c;
        }
        return 0;

    }

    /**
     * Returns the unit name
     *
     * @param unit Unit ID
     * @return Unit name as string resource
     */
    @Override
    public int getUnitName(int unit) {
        switch (unit) {
            case 0: return R.string.meter_liter;
            case 1: return R.string.kilometer_liter;
            case 2: return R.string.mile_gallon;
            case 3: return R.string.mile_gallon;
            case 4: return R.string.liter_meter;
            case 5: return R.string.liter_100km;
            case 6: return R.string.gallon_mile;
            case 7: return R.string.gallon_mile;
        }
        return 0;
    }

    /**
     * Returns the unit suffix when present
     *
     * @param unit Unit ID
     * @return Unit suffix as string resource
     */
    @Override
    public int getUnitSuffix(int unit) {
        switch (unit) {
            case 2:
            case 6:
                return R.string.unit_us;
            case 3:
            case 7:
                return R.string.unit_uk;
            default:
                return super.getUnitSuffix(unit);
        }
    }

    /**
     * Create base factors for units
     * @return array of factors
     */
    @Override
    protected double[] createFactors() {
        // Entry order must match the unit ids 0–7 used in the switches above.
        return new double[]{
            1e9,                    // meter/liter
            1e6,                    // kilometer/liter
            2.35214583294756e6,     // mile/gallon (US)
            2.82480936279674e6,     // mile/gallon (UK)
            1e-9,                   // liter/meter
            1e-4,                   // liter/100 kilometer
            4.25143707497626e-7,    // gallon/mile (US)
            3.54006189955917e-7,    // gallon/mile (UK)

        };
    }

    /**
     * Override default convert method to allow for inverse reciprocal factors when required
     *
     * @param oldUnit Unit ID from
     * @param newUnit Unit ID to
     * @param oldValue value to be converted
     * @return converted value
     */
    @Override
    public double convert(int oldUnit, int newUnit, double oldValue) {
        // Crossing the split at 4 inverts the quantity, so the two factors multiply and the value
        // becomes the divisor. Example: 20 km/L to L/100 km is 1e6 × 1e-4 / 20 = 5. An input of 0
        // divides to an infinite result.
        if (newUnit>=4 && oldUnit<4 || oldUnit>=4 && newUnit<4) {
            double[] f=getFactors();
            return (f[newUnit]*f[oldUnit]) / oldValue;
        }
        // Both units are on the same side of the split, so no inversion is needed.
        return super.convert(oldUnit,newUnit,oldValue);
    }
}
