/*
 * Gives the time category its names, symbols and factor table, indexed 0 to 17. The factor rows
 * and the name cases share that order. All units are tied through one reference span, so the ratio
 * of two entries converts between them.
 */
package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

public class TimeUnits extends UnitCategory {
    @Override
    public int getUnitName(int unit) {
        // Indices 0 to 12 run from nanosecond up to millennium; indices 13 to 17 are the
        // multi-year spans, not kept in size order.
        switch (unit) {
            case 0:
                return R.string.nanosecond;
            case 1:
                return R.string.microsecond;
            case 2:
                return R.string.millisecond;
            case 3:
                return R.string.time_second;
            case 4:
                return R.string.time_minute;
            case 5:
                return R.string.hour;
            case 6:
                return R.string.day;
            case 7:
                return R.string.week;
            case 8:
                return R.string.month;
            case 9:
                return R.string.year;
            case 10:
                return R.string.decade;
            case 11:
                return R.string.century;
            case 12:
                return R.string.millennium;
            case 13:
                return R.string.quinquennial;
            case 14:
                return R.string.septennial;
            case 15:
                return R.string.octennial;
            case 16:
                return R.string.novennial;
            case 17:
                return R.string.quindecennial;
            default:
                return 0;
        }
    }

    @Override
    protected double[] createFactors() {        // Time
        // The reference span is 1e11 years, with a year of 365 days. Second 3.1536e18 divided by
        // year 1e11 gives 31,536,000 seconds per year. Month 1.2e12 makes a month exactly one
        // twelfth of a year, and week 5.21428571428571e12 is 365/7 weeks per year. Quinquennial
        // 2e10 is five years, and quindecennial 6.66666666666667e9 is fifteen.
        return new double[] {
            3.1536e27,                              // nanosecond
            3.1536e24,                              // microsecond
            3.1536e21,                              // millisecond
            3.1536e18,                              // second
            5.256e16,                               // minute
            8.76e14,                                // hour
            3.65e13,                                // day
            5.21428571428571e12,                    // week
            1.2e12,                                 // month
            1e11,                                   // year
            1e10,                                   // decade
            1e9,                                    // century
            1e8,                                    // millennium
            2e10,                                   // quinquennial
            1.42857142857143e10,                    // septennial
            1.25e10,                                // octennial
            1.11111111111111e10,                    // novennial
            6.66666666666667e9                      // quindecennial
        };
    }

    @Override
    public int getCategoryName() {
        return R.string.time;
    }

    @Override
    public int getUnitSymbol(int unit) {
        // Only indices 0 to 6 and 9 have a symbol; week, month, decade and longer spans fall to
        // the default and return 0.
        switch (unit) {
            case 0:
                return R.string.nanosecond_c;
            case 1:
                return R.string.microsecond_c;
            case 2:
                return R.string.millisecond_c;
            case 3:
                return R.string.time_second_c;
            case 4:
                return R.string.time_minute_c;
            case 5:
                return R.string.hour_c;
            case 6:
                return R.string.day_c;
            case 9:
                return R.string.year_c;
            default:
                return 0;
        }
    }
}
