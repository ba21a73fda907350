/*
 * Gives the sound-level category its names, symbols and a three-row factor table, all indexed 0 to
 * 2 in the same order.
 */
package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

public class SoundUnits extends UnitCategory {
    @Override
    public int getUnitName(int unit) {
        switch (unit) {
            case 0:
                return R.string.bel;
            case 1:
                return R.string.decibel;
            case 2:
                return R.string.neper;
            default:
                return 0;
        }
    }

    @Override
    protected double[] createFactors() {        // Sound
        // Entries count each unit per one common amount. Bel 10 against decibel 100 gives 10 dB
        // per bel, and neper 11.5129 against bel 10 gives about 1.1513 Np per bel.
        return new double[] {
            10.0,                                   // bel
            100.0,                                  // decibel
            11.512925465                            // neper
        };
    }

    @Override
    public int getCategoryName() {
        return R.string.sound;
    }

    @Override
    public int getUnitSymbol(int unit) {
        switch (unit) {
            case 0:
                return R.string.bel_c;
            case 1:
                return R.string.decibel_c;
            case 2:
                return R.string.neper_c;
            default:
                return 0;
        }
    }
}
