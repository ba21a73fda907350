/*
 * Gives the speed category its names, symbols and a factor table. A unit index from 0 to 14 picks
 * the row in createFactors and the case in each switch, so their orders must match. The ratio of
 * two factor entries is the number of the first unit in one of the second, since all entries count
 * units per one fixed reference speed.
 */
package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

public class SpeedUnits extends UnitCategory {
    @Override
    public int getUnitName(int unit) {
        // Index order runs metric per hour, minute and second, then the same for foot and mile,
        // then knot, light speed and mach; the factor rows follow this order.
        switch (unit) {
            case 0:
                return R.string.meter_h;
            case 1:
                return R.string.meter_m;
            case 2:
                return R.string.meter_s;
            case 3:
                return R.string.km_h;
            case 4:
                return R.string.km_m;
            case 5:
                return R.string.km_s;
            case 6:
                return R.string.foot_h;
            case 7:
                return R.string.foot_m;
            case 8:
                return R.string.foot_s;
            case 9:
                return R.string.mile_h;
            case 10:
                return R.string.mile_m;
            case 11:
                return R.string.mile_s;
            case 12:
                return R.string.knot;
            case 13:
                return R.string.speed_light;
            case 14:
                return R.string.mach_si;
            default:
                return 0;
        }
    }

    @Override
    protected double[] createFactors() {        // Speed
        // Worked ratios: meter/hour 1e16 against kilometer/hour 1e13 gives 1000. Kilometer/hour
        // 1e13 against knot 5.39956803455724e12 gives about 1.852 km/h per knot. Meter/second
        // 2.77777777777778e12 against mach 9.41471503389004e9 gives about 295 m/s per mach.
        // Meter/second 2.77777777777778e12 against speed of light 9265.6693110598 gives about
        // 2.998e8 m/s.
        return new double[] {
            1e16,                                   // meter/hour
            1.66666666666667e14,                    // meter/minute
            2.77777777777778e12,                    // meter/second
            1e13,                                   // kilometer/hour
            1.66666666666667e11,                    // kilometer/minute
            2.77777777777778e9,                     // kilometer/second
            3.28083989501312e16,                    // foot/hour
            5.46806649168854e14,                    // foot/minute
            9.11344415281423e12,                    // foot/second
            6.21371192237334e12,                    // mile/hour
            1.03561865372889e11,                    // mile/minute
            1.72603108954815e9,                     // mile/second
            5.39956803455724e12,                    // knot
            9265.6693110598,                        // speed of light
            9.41471503389004e9                      // mach
        };
    }

    @Override
    public int getCategoryName() {
        return R.string.speed;
    }

    @Override
    public int getUnitSymbol(int unit) {
        // Maps the index to a symbol resource. The cases stop at 13, so index 14 falls to the
        // default and returns 0, like any index outside the range.
        switch (unit) {
            case 0:
                return R.string.meter_h_c;
            case 1:
                return R.string.meter_m_c;
            case 2:
                return R.string.meter_s_c;
            case 3:
                return R.string.km_h_c;
            case 4:
                return R.string.km_m_c;
            case 5:
                return R.string.km_s_c;
            case 6:
                return R.string.foot_h_c;
            case 7:
                return R.string.foot_m_c;
            case 8:
                return R.string.foot_s_c;
            case 9:
                return R.string.mile_h_c;
            case 10:
                return R.string.mile_m_c;
            case 11:
                return R.string.mile_s_c;
            case 12:
                return R.string.knot_c;
            case 13:
                return R.string.speed_light_c;
            default:
                return 0;
        }
    }
}
