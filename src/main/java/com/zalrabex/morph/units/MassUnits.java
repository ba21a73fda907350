/*
 * Lists mass unit IDs 0 to 21 with symbol, name and suffix resources and a factor table indexed by
 * the same IDs. The three tons (14–16) share one symbol and are told apart only by the US or UK
 * suffix on 15 and 16. Each lookup returns 0 for an ID it does not list.
 */
package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

public class MassUnits extends UnitCategory {
    @Override
    public int getCategoryName() {
        return R.string.mass;
    }

    @Override
    public int getUnitSymbol(int unit) {
        // Slug, ID 9, has no symbol case and so yields 0 here, though getUnitName gives it a name.
        switch (unit) {
            case 0: return R.string.kilogram_c;
            case 1: return R.string.hectogram_c;
            case 2: return R.string.decagram_c;
            case 3: return R.string.gram_c;
            case 4: return R.string.decigram_c;
            case 5: return R.string.centigram_c;
            case 6: return R.string.milligram_c;
            case 7: return R.string.microgram_c;
            case 8: return R.string.nanogram_c;
            case 10: return R.string.pound_c;
            case 11: return R.string.ounce_c;
            case 12: return R.string.troy_ounce_c;
            case 13: return R.string.kiloton_c;
            case 14: case 15: case 16: return R.string.ton_c;
            case 17: return R.string.stone_c;
            case 18: return R.string.pennyweight_c;
            case 19: return R.string.carat_c;
            case 20: return R.string.grain_c;
            case 21: return R.string.atomic_mass_c;
        }
        return 0;
    }

    @Override
    public int getUnitName(int unit) {
        switch (unit) {
            case 0: return R.string.kilogram;
            case 1: return R.string.hectogram;
            case 2: return R.string.decagram;
            case 3: return R.string.gram;
            case 4: return R.string.decigram;
            case 5: return R.string.centigram;
            case 6: return R.string.milligram;
            case 7: return R.string.microgram;
            case 8: return R.string.nanogram;
            case 9: return R.string.slug;
            case 10: return R.string.pound;
            case 11: return R.string.ounce;
            case 12: return R.string.troy_ounce;
            case 13: return R.string.kiloton;
            case 14: return R.string.metric_ton;
            case 15: return R.string.short_ton;
            case 16: return R.string.long_ton;
            case 17: return R.string.stone;
            case 18: return R.string.pennyweight;
            case 19: return R.string.carat;
            case 20: return R.string.grain;
            case 21: return R.string.atomic_mass;
        }
        return 0;
    }

    @Override
    public int getUnitSuffix(int unit) {
        // Unlisted IDs return 0 directly rather than going through super.getUnitSuffix, so the
        // metric ton (14) and every unit other than 15 and 16 carries no suffix.
        switch (unit) {
            case 15: return R.string.unit_us;
            case 16: return R.string.unit_uk;
        }
       return 0;
    }

    /**
     * Declared public, so the factor table can be called from outside the class hierarchy and
     * package, where the other categories keep it protected.
     */
    @Override
    public double[] createFactors() {
        // Entries count the unit in one shared reference mass: gram 1e18 over kilogram 1e15 gives
        // 1000 grams per kilogram, pound 2.20462262184878e15 over 1e15 gives about 2.2046 pounds
        // per kilogram, and kiloton at 1e9 is a million kilograms.
        return new double[]{
                1e15,                   // kilogram
                1e16,                   // hectogram
                1e17,                   // decagram
                1e18,                   // gram
                1e19,                   // decigram
                1e20,                   // centigram
                1e21,                   // milligram
                1e24,                   // microgram
                1e27,                   // nanogram
                6.85217658568e13,       // slug

                2.20462262184878e15,    // pound
                3.52739619495804e16,    // ounce
                3.21507465686280e16,    // troy ounce
                1e09,                   // kiloton
                1e12,                   // metric ton
                1.10231131092439e12,    // short ton (US)
                9.84206527611061e11,    // long ton (UK)
                1.5747304441777e14,     // stone
                6.43014931370833e17,    // pennyweight
                5e18,                   // carat

                1.54323583529e19,       // grain
                6.0221412874693e41      // atomic mass unit (daltons)
        };
    }
}
