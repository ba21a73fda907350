/*
 * Describes luminance unit IDs 0 to 13 by symbol resource, name resource and relative factor, with
 * the ID serving as both switch case and array index. Unknown IDs map to 0 in both lookups, and
 * this class does not override the suffix lookup.
 */
package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

public class LuminanceUnits extends UnitCategory {
    @Override
    public int getCategoryName() {
        return R.string.luminance;
    }

    @Override
    public int getUnitSymbol(int unit) {
        switch (unit) {
            case 0: return R.string.candela_m_c;
            case 1: return R.string.candela_cm_c;
            case 2: return R.string.candela_ft_c;
            case 3: return R.string.candela_in_c;
            case 4: return R.string.kilocandela_m_c;
            case 5: return R.string.lumen_m_ster_c;
            case 6: return R.string.lumen_cm_ster_c;
            case 7: return R.string.lumen_ft_ster_c;
            case 8: return R.string.nit_c;
            case 9: return R.string.millinit_c;
            case 10: return R.string.lambert_c;
            case 11: return R.string.millilambert_c;
            case 12: return R.string.ft_lambert_c;
            // Stilb shares the factor 1e12 with candela per square centimeter, so the two convert
            // one to one.
            case 13: return R.string.stilb_c;
        }
        return 0;
    }

    @Override
    public int getUnitName(int unit) {
        switch (unit) {
            case 0: return R.string.candela_m;
            case 1: return R.string.candela_cm;
            case 2: return R.string.candela_ft;
            case 3: return R.string.candela_in;
            case 4: return R.string.kilocandela_m;
            case 5: return R.string.lumen_m_ster;
            case 6: return R.string.lumen_cm_ster;
            case 7: return R.string.lumen_ft_ster;
            case 8: return R.string.nit;
            case 9: return R.string.millinit;
            case 10: return R.string.lambert;
            case 11: return R.string.millilambert;
            case 12: return R.string.ft_lambert;
            case 13: return R.string.stilb;
        }
        return 0;
    }

    @Override
    protected double[] createFactors() {
        // Equal factors mark units of the same size, such as candela per square meter, lumen per
        // square meter per steradian and nit, all at 1e16. The others follow by ratio: kilocandela
        // at 1e13 is 1000 of the base unit, and lambert at 3.14159265358979e12 gives 1e16 /
        // 3.1416e12, about 3183 candela per square meter.
        return new double[]{
                1e16,                   // candela/meter
                1e12,                   // candela/centimeter
                9.29030400000839e14,    // candela/square foot
                6.4516e12,              // candela/square inch
                1e13,                   // kilocandela/meter

                1e16,                   // lumen/meter
                1e12,                   // lumen/centimeter
                9.29030400000839e14,    // lumen/square foot
                1e16,                   // nit / cd/m2
                1e19,                   // millinit

                3.14159265358979e12,    // lambert
                3.14159265358979e15,    // millilambert
                2.91863507960422e15,    // foot lambert
                1e12,                   // stilb
        };
    }

}
