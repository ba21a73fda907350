/*
 * Converts temperatures by offset formulas rather than a factor table, because these scales do not
 * share a common zero. Every conversion passes through kelvin: toKelvin turns the source value
 * into kelvin, and fromKelvin turns that into the target scale. Unit indices 0 to 7 stay in the
 * same order across names, symbols and both formula switches.
 */
package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

public class TemperatureUnits extends UnitCategory {
    @Override
    public int getUnitName(int unit) {
        switch (unit) {
            case 0:
                return R.string.kelvin;
            case 1:
                return R.string.degree_celsius;
            case 2:
                return R.string.degree_fahrenheit;
            case 3:
                return R.string.degree_rankine;
            case 4:
                return R.string.degree_reaumur;
            case 5:
                return R.string.degree_roemer;
            case 6:
                return R.string.degree_delisle;
            case 7:
                return R.string.degree_newton;
            default:
                return 0;
        }
    }

    /**
     * Index 0 is kelvin and falls to the default, which returns the value unchanged. Any unknown
     * index is also treated as kelvin.
     */
    private double fromKelvin(int unit, double value) {
        switch (unit) {
            case 1:
                return value - 273.15;
            case 2:
                return (value * 1.8) - 459.67;
            case 3:
                return value * 1.8;
            case 4:
                return (value - 273.15) * 0.8;
            case 5:
                // Rømer: subtract the Celsius offset, scale by 21/40, then add 7.5. toKelvin's
                // case 5 undoes these steps in reverse order.
                return (value - 273.15) * 21.0 / 40.0 + 7.5;
            case 6:
                // Delisle counts down from 373.15 K, so higher kelvin gives a lower reading. For
                // example, 273.15 K gives 150.
                return (373.15 - value) * 1.5;
            case 7:
                // Newton uses 0.33 degrees per kelvin step; toKelvin's case 7 inverts this with
                // 100/33.
                return (value - 273.15) * 0.33;
            default:
                return value;
        }
    }

    /**
     * Each case is the exact inverse of the matching case in fromKelvin. Index 0 and any unknown
     * index pass through unchanged as kelvin.
     */
    private double toKelvin(int unit, double value) {
        switch (unit) {
            case 1:
                return value + 273.15;
            case 2:
                return (value + 459.67) * 5.0 / 9.0;
            case 3:
                return value * 5.0 / 9.0;
            case 4:
                return value * 1.25 + 273.15;
            case 5:
                return (value - 7.5) * 40.0 / 21.0 + 273.15;
            case 6:
                return 373.15 - value * 2.0 / 3.0;
            case 7:
                return value * 100.0 / 33.0 + 273.15;
            default:
                return value;
        }
    }

    @Override
    public double convert(int toUnit, int fromUnit, double value) {
        return fromKelvin(toUnit, toKelvin(fromUnit, value));
    }

    @Override
    protected double[] createFactors() {
        // There is no factor table because convert is overridden with formulas, so this returns
        // null.
        return null;
    }

    @Override
    public int getCategoryName() {
        return R.string.temperature;
    }

    @Override
    public int getUnitSymbol(int unit) {
        switch (unit) {
            case 0:
                return R.string.kelvin_c;
            case 1:
                return R.string.degree_celsius_c;
            case 2:
                return R.string.degree_fahrenheit_c;
            case 3:
                return R.string.degree_rankine_c;
            case 4:
                return R.string.degree_reaumur_c;
            case 5:
                return R.string.degree_roemer_c;
            case 6:
                return R.string.degree_delisle_c;
            case 7:
                return R.string.degree_newton_c;
            default:
                return 0;
        }
    }

    @Override
    public int getUnitCount() {
        // The count is fixed at 8, matching indices 0 to 7 in every switch here.
        return 8;
    }
}
