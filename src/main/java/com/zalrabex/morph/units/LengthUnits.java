/*
 * Gives length unit IDs 0 to 29 their display resources and a table of factors indexed by the same
 * IDs. Metric units come first (0–9), then imperial and nautical units (10–19), then the remaining
 * scientific and typographic ones (20–29). The symbol and name lookups each return 0 for any ID
 * they do not handle.
 */
package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

public class LengthUnits extends UnitCategory {
    @Override
    public int getCategoryName() {
        return R.string.length;
    }

    @Override
    public int getUnitSymbol(int unit) {
        // Not every ID has a symbol: 21, 23, 26, 27 and 28 have no case here and reach the final
        // return 0, while getUnitName has a name for each of them.
        switch (unit) {
            case 0: return R.string.kilometer_c;
            case 1: return R.string.hectometer_c;
            case 2: return R.string.meter_c;
            case 3: return R.string.decimeter_c;
            case 4: return R.string.centimeter_c;
            case 5: return R.string.millimeter_c;
            case 6: return R.string.micrometer_c;
            // Micron has its own ID beside micrometer, but both carry the factor 1e37, so
            // converting between them gives a ratio of 1.
            case 7: return R.string.micron_c;
            case 8: return R.string.nanometer_c;
            case 9: return R.string.picometer_c;

            case 10: return R.string.mile_c;
            case 11: return R.string.mile_nautical_c;
            case 12: return R.string.furlong_c;
            case 13: return R.string.chain_c;
            case 14: return R.string.rod_c;
            case 15: return R.string.fathom_c;
            case 16: return R.string.yard_c;
            case 17: return R.string.foot_c;
            case 18: return R.string.inch_c;
            case 19: return R.string.mil_len_c;

            case 20: return R.string.angstrom_c;
            case 22: return R.string.caliber_c;
            // Parsec and light year have the smallest factors in the table (3.24077927e14 and
            // 1.05700083402462e15), so one parsec works out to 1e31 / 3.24e14, about 3.09e16
            // meters.
            case 24: return R.string.parsec_c;
            case 25: return R.string.light_y_c;
            case 29: return R.string.astronom_unit_c;
        }
        return 0;
    }

    @Override
    public int getUnitName(int unit) {
        switch (unit) {
            case 0: return R.string.kilometer;
            case 1: return R.string.hectometer;
            case 2: return R.string.meter;
            case 3: return R.string.decimeter;
            case 4: return R.string.centimeter;
            case 5: return R.string.millimeter;
            case 6: return R.string.micrometer;
            case 7: return R.string.micron;
            case 8: return R.string.nanometer;
            case 9: return R.string.picometer;

            case 10: return R.string.mile;
            case 11: return R.string.mile_nautical;
            case 12: return R.string.furlong;
            case 13: return R.string.chain;
            case 14: return R.string.rod;
            case 15: return R.string.fathom;
            case 16: return R.string.yard;
            case 17: return R.string.foot;
            case 18: return R.string.inch;
            case 19: return R.string.mil_len;

            case 20: return R.string.angstrom;
            case 21: return R.string.point;
            case 22: return R.string.caliber;
            case 23: return R.string.league_nautical;
            case 24: return R.string.parsec;
            case 25: return R.string.light_y;
            case 26: return R.string.light_h;
            case 27: return R.string.light_min;
            case 28: return R.string.light_sec;
            case 29: return R.string.astronom_unit;
        }
        return 0;
    }

    @Override
    protected double[] createFactors() {
        // Each entry is the count of that unit in one shared reference length, so the ratio of two
        // entries converts between them: meter 1e31 over kilometer 1e28 gives 1000, and meter over
        // mile 6.21371192237334e27 gives about 1609.344 meters per mile. The order of the entries
        // must match the unit IDs, so adding or moving a unit means changing this array and both
        // switches together.
        return new double[]{
                1e28,                  // kilometer
                1e29,                  // hectometer
                1e31,                  // meter
                1e32,                  // decimeter
                1e33,                  // centimeter
                1e34,                  // millimeter
                1e37,                  // micrometer
                1e37,                  // micron
                1e40,                  // nanometer
                1e43,                  // picometer

                6.21371192237334e27,   // mile
                5.39956803455724e27,   // nautical mile
                4.97096953789867e28,   // furlong
                4.97096953789867e29,   // chain
                1.98838781515947e30,   // rod
                5.46806649168854e30,   // fathom
                1.09361329833771e31,   // yard
                3.28083989501312e31,   // foot
                3.93700787401575e32,   // inch
                3.93700787401575e35,   // mil


                1e41,                  // angstrom
                2.83464566929134e34,   // postscript point
                3.93700787401575e34,   // caliber

                1.79985601151908e27,   // nautical league
                3.24077927e14,         // parsec
                1.05700083402462e15,   // light year
                9.2656693110598e18,    // light hour
                5.55940158663587e20,   // light minute
                3.33564095198152e22,   // light second
                6.68458712226845e19    // astronomical unit
        };
    }
}
