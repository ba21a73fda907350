/*
 * Gives the volume category its names, symbols, a 54-row factor table and a US or UK suffix, all
 * keyed by one unit index from 0 to 53. Many customary units come in a US and a UK size that share
 * one name, and often one symbol. getUnitSuffix tells the pair apart, so a change to the index
 * order must be mirrored in createFactors, both switches and the suffix lists together.
 */
package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

public class VolumeUnits extends UnitCategory {
    @Override
    public int getUnitName(int unit) {
        // Paired indices such as 11 and 12 or 14 and 15 deliberately fall through to one shared
        // name; only the factor row and the suffix differ between them.
        switch (unit) {
            case 0:
                return R.string.c_meter;
            case 1:
                return R.string.c_decimeter;
            case 2:
                return R.string.c_centimeter;
            case 3:
                return R.string.c_millimeter;
            case 4:
                return R.string.liter;
            case 5:
                return R.string.hectoliter;
            case 6:
                return R.string.decaliter;
            case 7:
                return R.string.deciliter;
            case 8:
                return R.string.centiliter;
            case 9:
                return R.string.milliliter;
            case 10:
                return R.string.barrel_oil;
            // Index 11 is the US barrel and 12 the UK barrel. Index 10, the oil barrel, has its
            // own name and no suffix.
            case 11:
            case 12:
                return R.string.barrel;
            case 13:
                return R.string.barrel_dry;
            case 14:
            case 15:
                return R.string.gallon;
            case 16:
            case 17:
                return R.string.quart;
            case 18:
                return R.string.quart_dry;
            case 19:
            case 20:
                return R.string.pint;
            case 21:
                return R.string.pint_dry;
            case 22:
                return R.string.metric_cup;
            case 23:
                return R.string.customary_cup;
            case 24:
                return R.string.legal_cup;
            case 25:
                return R.string.cup;
            case 26:
            case 27:
                return R.string.fluid_ounce;
            case 28:
                return R.string.metric_tablespoon;
            case 29:
            case 30:
                return R.string.tablespoon;
            case 31:
            case 32:
                return R.string.dessertspoon;
            case 33:
                return R.string.metric_teaspoon;
            case 34:
            case 35:
                return R.string.teaspoon;
            case 36:
            case 37:
                return R.string.gill;
            case 38:
            case 39:
                return R.string.minim;
            case 40:
                return R.string.c_mile;
            case 41:
                return R.string.c_yard;
            case 42:
                return R.string.c_foot;
            case 43:
                return R.string.c_inch;
            case 44:
                return R.string.acre_foot;
            case 45:
                return R.string.acre_inch;
            case 46:
                return R.string.cord;
            case 47:
                return R.string.tun;
            case 48:
                return R.string.hogshead;
            case 49:
                return R.string.dram;
            case 50:
            case 51:
                return R.string.peck;
            case 52:
            case 53:
                return R.string.bushel;
            default:
                return 0;
        }
    }

    /**
     * Each row counts how many of that unit fit into a reference volume of 1e10 cubic meters, so
     * the ratio of two rows converts between them.
     */
    @Override
    protected double[] createFactors() {        // Volume
        // Worked ratios: liter 1e13 against cubic meter 1e10 gives 1000 L per m³. Liter 1e13
        // against US gallon 2.64172052358148e12 gives about 3.785 L per gallon. UK gallon
        // 2.19969248299088e12 gives about 4.546 L. Cubic mile 2.39912758578928 means about 4.168
        // km³ per cubic mile.
        return new double[] {
            1e10,                                   // cubic meter
            1e13,                                   // cubic decimeter
            1e16,                                   // cubic centimeter
            1e19,                                   // cubic millimeter
            1e13,                                   // liter
            1e11,                                   // hectoliter
            1e12,                                   // decaliter
            1e14,                                   // deciliter
            1e15,                                   // centiliter
            1e16,                                   // milliliter
            6.28981077043211e10,                    // barrel oil
            8.38641436057614e10,                    // barrel (US)
            6.11025689719688e10,                    // barrel (UK)
            8.64848980785293e10,                    // barrel dry
            2.64172052358148e12,                    // gallon (US)
            2.19969248299088e12,                    // gallon (UK)
            1.05668820943259e13,                    // quart (US)
            8.79876993196351e12,                    // quart (UK)
            9.080829841987602e12,                   // quart dry
            2.11337641886519e13,                    // pint (US)
            1.7597539863927e13,                     // pint (UK)
            1.816165968397529e13,                   // pint dry
            4e13,                                   // metric cup
            4.22675283773038e13,                    // customary cup
            4.1666666666667e13,                     // legal cup
            3.5195079727854e13,                     // cup (UK)
            3.3814022701843e14,                     // fluid ounce (US)
            3.5195079727854e14,                     // fluid ounce (UK)
            6.66666666666667e14,                    // metric tablespoon
            6.7628045403686e14,                     // tablespoon (US)
            5.63121275645665e14,                    // tablespoon (UK)
            1.01442068105529e15,                    // dessert spoon (US)
            8.44681913468497e14,                    // dessert spoon (UK)
            2e15,                                   // metric teaspoon
            2.02884136211058e15,                    // teaspoon (US)
            1.68936382693699e15,                    // teaspoon (UK)
            8.45350567546075e13,                    // gill (US)
            7.03901594557081e13,                    // gill (UK)
            1.62307308968846e17,                    // minim (US)
            1.68936382693699e17,                    // minim (UK)
            2.39912758578928,                       // cubic mile
            1.30795061931439e10,                    // cubic yard
            3.53146667214886e11,                    // cubic foot
            6.10237440947322e14,                    // cubic inch
            8.10713193789912e6,                     // acre-foot
            9.72855832547894e7,                     // acre-inch
            2.7589583376163e9,                      // cord
            1.04830179507202e10,                    // tun
            4.19320718028807e10,                    // hogshead
            2.70512181614744e15,                    // dram
            1.1351037302484543e12,                  // peck (US)
            1.099846241495442e12,                   // peck (UK)
            2.837759325621136e11,                   // bushel (US)
            2.7496156037386e11                      // bushel (UK)
        };
    }

    @Override
    public int getCategoryName() {
        return R.string.volume;
    }

    @Override
    public int getUnitSymbol(int unit) {
        // Symbols are shared more widely than names: all four barrels, indices 10 to 13, get one
        // symbol, and the metric tablespoon and teaspoon share the US/UK symbols.
        switch (unit) {
            case 0:
                return R.string.c_meter_c;
            case 1:
                return R.string.c_decimeter_c;
            case 2:
                return R.string.c_centimeter_c;
            case 3:
                return R.string.c_millimeter_c;
            case 4:
                return R.string.liter_c;
            case 5:
                return R.string.hectoliter_c;
            case 6:
                return R.string.decaliter_c;
            case 7:
                return R.string.deciliter_c;
            case 8:
                return R.string.centiliter_c;
            case 9:
                return R.string.milliliter_c;
            case 10:
            case 11:
            case 12:
            case 13:
                return R.string.barrel_c;
            case 14:
            case 15:
                return R.string.gallon_c;
            case 16:
            case 17:
            case 18:
                return R.string.quart_c;
            case 19:
            case 20:
            case 21:
                return R.string.pint_c;
            // Indices 22 to 25 (cups), 31 and 32 (dessert spoons) and 36 and 37 (gills) have no
            // case here.
            case 26:
            case 27:
                return R.string.fluid_ounce_c;
            case 28:
            case 29:
            case 30:
                return R.string.tablespoon_c;
            case 33:
            case 34:
            case 35:
                return R.string.teaspoon_c;
            case 38:
            case 39:
                return R.string.minim_c;
            case 40:
                return R.string.c_mile_c;
            case 41:
                return R.string.c_yard_c;
            case 42:
                return R.string.c_foot_c;
            case 43:
                return R.string.c_inch_c;
            case 44:
                return R.string.acre_foot_c;
            case 45:
                return R.string.acre_inch_c;
            // Indices 46 to 48 (cord, tun and hogshead) also have no symbol case.
            case 49:
                return R.string.dram_c;
            case 50:
            case 51:
                return R.string.peck_c;
            case 52:
            case 53:
                return R.string.bushel_c;
            // Any index without a case, including the gaps above, returns 0.
            default:
                return 0;
        }
    }

    /**
     * Picks the US or UK tag for an index so paired units with the same name can be told apart.
     * Metric and unpaired units get 0.
     */
    @Override
    public int getUnitSuffix(int unit) {
        // US set: the first of each pair, plus the single US-only units 13 (barrel dry), 18 (quart
        // dry), 21 (pint dry), 23 (customary cup) and 24 (legal cup).
        if (unit == 11 || unit == 13 || unit == 14 || unit == 16 || unit == 18 || unit == 19 || unit == 21 ||
            unit == 23 || unit == 24 || unit == 26 || unit == 29 || unit == 31 || unit == 34 || unit == 36 ||
            unit == 38 || unit == 50 || unit == 52)
            return R.string.unit_us;
        else if (unit == 12 || unit == 15 || unit == 17 || unit == 20 || unit == 25 || unit == 27 || unit == 30 ||
                 unit == 32 || unit == 35 || unit == 37 || unit == 39 || unit == 51 || unit == 53)
            return R.string.unit_uk;
        else
            return 0;
    }
}
