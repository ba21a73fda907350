/*
 * Maps illuminance unit IDs 0 to 9 to display resources and to a table of relative factors, where
 * a unit's ID is both its switch case and its index in the factor array. The symbol and name
 * lookups each return 0 for any ID they do not list, so an out-of-range ID gives 0 rather than an
 * error.
 */
package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

public class IlluminationUnits extends UnitCategory {
    @Override
    public int getCategoryName() {
        return R.string.illumination;
    }

    @Override
    public int getUnitSymbol(int unit) {
        switch (unit) {
            case 0: return R.string.lux_c;
            case 1: return R.string.candela_ster_m_c;
            case 2: return R.string.lumen_m_c;
            case 3: return R.string.lumen_cm_c;
            case 4: return R.string.lumen_ft_c;
            case 5: return R.string.meter_candle_c;
            case 6: return R.string.cm_candle_c;
            case 7: return R.string.ft_candle_c;
            case 8: return R.string.nox_c;
            case 9: return R.string.watt_cm_555_c;
        }
        return 0;
    }

    @Override
    public int getUnitName(int unit) {
        switch (unit) {
            case 0: return R.string.lux;
            case 1: return R.string.candela_ster_m;
            case 2: return R.string.lumen_m;
            case 3: return R.string.lumen_cm;
            case 4: return R.string.lumen_ft;
            case 5: return R.string.meter_candle;
            case 6: return R.string.cm_candle;
            case 7: return R.string.ft_candle;
            case 8: return R.string.nox;
            case 9: return R.string.watt_cm_555;
        }
        return 0;
    }

    @Override
    protected double[] createFactors() {
        // A larger factor means a smaller unit, and the ratio of two factors converts between
        // them: lux at 1e16 over foot candle at 9.29030400000839e14 gives about 10.76 lux per foot
        // candle, and nox at 1e19 gives 1000 nox per lux.
        return new double[]{
            1e16,               // lux
            1e16,               // candela/steradian meter
            1e16,               // lumen/meter
            1e12,               // lumen/centimeter
            9.29030400000839e14,  // lumen/square foot
            1e16,               // meter candle
            1e12,               // centimeter candle
            9.29030400000839e14,  // foot candle
            1e19,               // nox
            1.46412884333821e9, // watt/centimeter at 555 nm
        };
    }
}
