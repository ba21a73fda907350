/*
 * Supplies the area category: factors that convert scales by, and lookups from a unit index to
 * name and symbol resources. The switches follow the factor array's order, and the array length
 * sets the unit count, so every unit must keep the same index in all three places.
 */
package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

public class AreaUnits extends UnitCategory {
  @Override
  protected double[] createFactors() {
    // Entries count each unit in one shared amount, so ratios carry the meaning: square meter 1E15
    // over square kilometer 1E09 gives 1E06 square meters per square kilometer, and hectare at
    // 1E11 holds 1E04 square meters. Hectare matches square hectometer at 1E11, and are matches
    // square decameter at 1E13.
    return new double[] {
        1E09,// Square kilometer
        1E11,// Square hectometer
        1E13,// Square decameter
        1E15,// Square meter
        1E17,// Square decimeter
        1E19,// Square centimeter
        1E21,// Square millimeter
        1E27,// Square micrometer
        1E11,// Hectare
        1E13,// Are
        1E43,// Barn
        3.86102158542446E08,// Square mile
        1.19599004630108E15,// Square yard
        1.07639104167097E16,// Square foot
        1.5500031000062E18,// Square inch
        1.07250599595124E07,// Square township
        2.47105381467165E11,// Acre
        3.95368610347465E13,// Square rod
        1.5500031000062E24// Square mil
    };
  }

  @Override
  public int getUnitName(int idx) {
    // Indexes 0 to 18 match the factor positions; any other index returns 0, which the base class
    // defines as no resource.
    switch (idx) {
      case 0:
        return R.string.sq_kilometer;
      case 1:
        return R.string.sq_hectometer;
      case 2:
        return R.string.sq_decameter;
      case 3:
        return R.string.sq_meter;
      case 4:
        return R.string.sq_decimeter;
      case 5:
        return R.string.sq_centimeter;
      case 6:
        return R.string.sq_millimeter;
      case 7:
        return R.string.sq_micrometer;
      case 8:
        return R.string.hectare;
      case 9:
        return R.string.are;
      case 10:
        return R.string.barn;
      case 11:
        return R.string.sq_mile;
      case 12:
        return R.string.sq_yard;
      case 13:
        return R.string.sq_foot;
      case 14:
        return R.string.sq_inch;
      case 15:
        return R.string.sq_township;
      case 16:
        return R.string.acre;
      case 17:
        return R.string.sq_rod;
      case 18:
        return R.string.sq_mil;
      default:
        return 0;
    }
  }

  @Override
  public int getUnitSymbol(int idx) {
    // Index 15 reaches default just as an out-of-range index like 19 would, so both give 0.
    switch (idx) {
      case 0:
        return R.string.sq_kilometer_c;
      case 1:
        return R.string.sq_hectometer_c;
      case 2:
        return R.string.sq_decameter_c;
      case 3:
        return R.string.sq_meter_c;
      case 4:
        return R.string.sq_decimeter_c;
      case 5:
        return R.string.sq_centimeter_c;
      case 6:
        return R.string.sq_millimeter_c;
      case 7:
        return R.string.sq_micrometer_c;
      case 8:
        return R.string.hectare_c;
      case 9:
        return R.string.are_c;
      case 10:
        return R.string.barn_c;
      case 11:
        return R.string.sq_mile_c;
      case 12:
        return R.string.sq_yard_c;
      case 13:
        return R.string.sq_foot_c;
      case 14:
        return R.string.sq_inch_c;
      // The township has no symbol
      case 16:
        return R.string.acre_c;
      case 17:
        return R.string.sq_rod_c;
      case 18:
        return R.string.sq_mil_c;
      default:
        return 0;
    }
  }

  @Override
  public int getCategoryName() {
    return R.string.area;
  }
}
