package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

/**
 * Class LuminousIntensityUnits
 *
 * Stores intensity units candela, candle, carcel
 *
 */
public class LuminousIntensityUnits extends UnitCategory {


    /**
     * Returns the category name
     *
     * @return Category name as string resource
     */
    @Override
    public int getCategoryName() {
        return R.string.luminous_int;
    }

    /**
     * Returns the unit symbol
     *
     * @param unit Unit ID
     * @return Unit symbol as string resource
     */
    @Override
    public int getUnitSymbol(int unit) {
        // Ids 1 and 5 have no symbol and return 0. Ids 3 and 4 share the candle symbol, and
        // getUnitSuffix tells them apart with UK and DE tags.
        switch (unit) {
            case 0:
                return R.string.candela_c;
            case 2:
                return R.string.lumen_ster_c;
            case 3:
            case 4:
                return R.string.candle_c;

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
            case 0: return R.string.candela;
            case 1: return R.string.hefner_candle;
            case 2: return R.string.lumen_ster;
            case 3: return R.string.candle;
            case 4: return R.string.candle;
            case 5: return R.string.carcel;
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
            case 3:
                return R.string.unit_uk;
            case 4:
                return R.string.unit_de;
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
        // Against candela at 100, the UK candle at 96 gives 1 UK candle = 100/96 ≈ 1.042 cd, and
        // the hefner candle at 111.1111111 gives 0.9 cd. Lumen per steradian equals candela. Order
        // follows ids 0–5.
        return new double[] {
                100,                // candela
                111.1111111,        // hefner candle (Hk)
                100,                // lumen / steradian
                96,                 // candle (UK)
                95,                 // candle (DE)
                10.40582726,        // carcel
        };
    }
}
