/*
 * Gives the radiation category its display strings and conversion table, keyed by one shared unit
 * index from 0 to 12. The same index picks a row in the factor table and a case in the two
 * switches, so all three must stay in the same order. The factor entries share one fixed reference
 * amount, so the ratio of two entries is how many of one unit make one of the other.
 */
package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

public class RadiationUnits extends UnitCategory {
    @Override
    public int getUnitName(int unit) {
        // Maps a unit index to the string resource for its full name; the order of cases matches
        // the rows of createFactors.
        switch (unit) {
            case 0:
                return R.string.rad;
            case 1:
                return R.string.millirad;
            case 2:
                return R.string.joule_kg;
            case 3:
                return R.string.joule_g;
            case 4:
                return R.string.joule_centigram;
            case 5:
                return R.string.joule_mg;
            case 6:
                return R.string.kilogray;
            case 7:
                return R.string.gray;
            case 8:
                return R.string.milligray;
            case 9:
                return R.string.microgray;
            case 10:
                return R.string.sievert;
            case 11:
                return R.string.millisievert;
            case 12:
                return R.string.microsievert;
            // Any index outside 0 to 12 returns 0 rather than a real resource id.
            default:
                return 0;
        }
    }

    @Override
    protected double[] createFactors() {        // Radiation
        // Each entry counts how many of that unit fit into one common reference amount. Rad at
        // 1e12 against gray at 1e10 gives 100 rad per gray. Joule per kilogram and sievert share
        // gray's 1e10, so all three convert one to one.
        return new double[] {
            1e12,                                   // rad
            1e15,                                   // millirad
            1e10,                                   // joule/kilogram
            1e7,                                    // joule/gram
            1e5,                                    // joule/centigram
            1e4,                                    // joule/milligram
            1e7,                                    // kilogray
            1e10,                                   // gray
            1e13,                                   // milligray
            1e16,                                   // microgray
            1e10,                                   // sievert
            1e13,                                   // millisievert
            1e16                                    // microsievert
        };
    }

    @Override
    public int getCategoryName() {
        return R.string.radiation;
    }

    @Override
    public int getUnitSymbol(int unit) {
        // Maps the same index to the short symbol resource; it uses the same case order as
        // getUnitName.
        switch (unit) {
            case 0:
                return R.string.rad_c;
            case 1:
                return R.string.millirad_c;
            case 2:
                return R.string.joule_kg_c;
            case 3:
                return R.string.joule_g_c;
            case 4:
                return R.string.joule_centigram_c;
            case 5:
                return R.string.joule_mg_c;
            case 6:
                return R.string.kilogray_c;
            case 7:
                return R.string.gray_c;
            case 8:
                return R.string.milligray_c;
            case 9:
                return R.string.microgray_c;
            case 10:
                return R.string.sievert_c;
            case 11:
                return R.string.millisievert_c;
            case 12:
                return R.string.microsievert_c;
            default:
                return 0;
        }
    }
}
