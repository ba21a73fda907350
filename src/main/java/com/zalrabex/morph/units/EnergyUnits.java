/*
 * Defines the energy category: a factor per unit for convert, and lookups from unit index to name,
 * symbol and qualifier resources. Several units share a name or symbol, and getUnitSuffix adds the
 * qualifier that tells them apart. The factor array and all three lookups must keep the same index
 * order, and the array length sets the unit count.
 */
package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

public class EnergyUnits extends UnitCategory {
  @Override
  protected double[] createFactors() {
    // Joule sits at 1E26, and every other entry counts that unit in the same amount: kilojoule
    // 1E23 is a thousandth of it, and watthour 2.77777777777778E22 is 1E26 / 3600 since one
    // watthour is 3600 joules. Joule, watt second and newton meter all share 1E26, and the
    // nutritional calorie matches the IT kilocalorie.
    return new double[] {
        1E17,// Gigajoule
        1E20,// Megajoule
        1E23,// Kilojoule
        1E26,// Joule
        1E29,// Millijoule
        1E32,// Microjoule
        1E35,// Nanojoule
        6.241506363094E38,// Megaelectron-volt
        6.241506363094E41,// Kiloelectron-volt
        6.241506363094E44,// Electron-volt
        1E33,// Erg
        2.77777777777778E13,// Gigawatthour
        2.77777777777778E16,// Megawatthour
        2.77777777777778E19,// Kilowatthour
        2.77777777777778E22,// Watthour
        1E26,// Watt second
        2.38845896627496E22,// Kilocalorie (IT)
        2.39005736137667E22,// Kilocalorie (thermochemical)
        2.38845896627496E25,// Calorie (IT)
        2.39005736137667E25,// Calorie (thermochemical)
        2.38845896627496E22,// Nutritional calorie
        9.47817120313316E22,// BTU (IT)
        9.484516527E22,// BTU (thermochemical)
        1.01971621300936E27,// Kilogram-force centimeter
        1.01971621300936E25,// Kilogram-force meter
        1.01971621300936E25,// Kilopond meter
        7.375621492772E25,// Pound-force foot
        8.8507457916E26,// Pound-force inch
        1.416119326656E28,// Ounce-force inch
        7.375621493E25,// Foot-pound
        8.8507457916E26,// Inch-pound-force
        1.416119326656E28,// Inch-ounce-force
        2.37303604571E27,// Poundal foot
        9.47816987913438E17,// Therm
        9.47816987913438E17,// Therm (EC)
        9.48043427973364E17,// Therm (US)
        1E26// Newton meter
    };
  }

  @Override
  public int getUnitName(int idx) {
    // Indexes 16 and 17 share the kilocalorie name, 18 and 19 the calorie name, 21 and 22 BTU, and
    // 33 to 35 therm; the suffix is the only thing that separates them.
    switch (idx) {
      case 0:
        return R.string.gigajoule;
      case 1:
        return R.string.megajoule;
      case 2:
        return R.string.kilojoule;
      case 3:
        return R.string.joule;
      case 4:
        return R.string.millijoule;
      case 5:
        return R.string.microjoule;
      case 6:
        return R.string.nanojoule;
      case 7:
        return R.string.megaev;
      case 8:
        return R.string.kiloev;
      case 9:
        return R.string.ev;
      case 10:
        return R.string.erg;
      case 11:
        return R.string.gigawatth;
      case 12:
        return R.string.megawatth;
      case 13:
        return R.string.kilowatth;
      case 14:
        return R.string.watth;
      case 15:
        return R.string.watts;
      case 16:
      case 17:
        return R.string.kilocalorie;
      case 18:
      case 19:
        return R.string.calorie;
      case 20:
        return R.string.calorie_nut;
      case 21:
      case 22:
        return R.string.btu;
      case 23:
        return R.string.kgfcm;
      case 24:
        return R.string.kgfm;
      case 25:
        return R.string.kilopondm;
      case 26:
        return R.string.lbfft;
      case 27:
        return R.string.lbfin;
      case 28:
        return R.string.ozfin;
      case 29:
        return R.string.ftlb;
      case 30:
        return R.string.inlbf;
      case 31:
        return R.string.inozf;
      case 32:
        return R.string.poundalft;
      case 33:
      case 34:
      case 35:
        return R.string.therm;
      case 36:
        return R.string.newtonm;
      default:
        return 0;
    }
  }

  @Override
  public int getUnitSymbol(int idx) {
    // Erg at index 10 has no case and returns 0. The nutritional calorie at 20 shares the calorie
    // symbol with 18 and 19, though its name differs.
    switch (idx) {
      case 0:
        return R.string.gigajoule_c;
      case 1:
        return R.string.megajoule_c;
      case 2:
        return R.string.kilojoule_c;
      case 3:
        return R.string.joule_c;
      case 4:
        return R.string.millijoule_c;
      case 5:
        return R.string.microjoule_c;
      case 6:
        return R.string.nanojoule_c;
      case 7:
        return R.string.megaev_c;
      case 8:
        return R.string.kiloev_c;
      case 9:
        return R.string.ev_c;
      case 11:
        return R.string.gigawatth_c;
      case 12:
        return R.string.megawatth_c;
      case 13:
        return R.string.kilowatth_c;
      case 14:
        return R.string.watth_c;
      case 15:
        return R.string.watts_c;
      case 16:
      case 17:
        return R.string.kilocalorie_c;
      case 18:
      case 19:
      case 20:
        return R.string.calorie_c;
      case 21:
      case 22:
        return R.string.btu_c;
      case 23:
        return R.string.kgfcm_c;
      case 24:
        return R.string.kgfm_c;
      case 25:
        return R.string.kilopondm_c;
      case 26:
        return R.string.lbfft_c;
      case 27:
        return R.string.lbfin_c;
      case 28:
        return R.string.ozfin_c;
      case 29:
        return R.string.ftlb_c;
      case 30:
        return R.string.inlbf_c;
      case 31:
        return R.string.inozf_c;
      case 32:
        return R.string.poundalft_c;
      case 33:
      case 34:
      case 35:
        return R.string.therm_c;
      case 36:
        return R.string.newtonm_c;
      default:
        return 0;
    }
  }

  @Override
  public int getCategoryName() {
    return R.string.energy;
  }

  // Tells apart units that share a name (IT, thermochemical, EC, US)
  @Override
  public int getUnitSuffix(int idx) {
    // IT variants are 16, 18 and 21, thermochemical 17, 19 and 22. Therm at 33 gets no qualifier
    // while 34 and 35 get EC and US, so 33 shows as the plain therm.
    switch (idx) {
      case 16:
      case 18:
      case 21:
        return R.string.unit_it;
      case 17:
      case 19:
      case 22:
        return R.string.unit_th;
      case 35:
        return R.string.unit_us;
      case 34:
        return R.string.unit_ec;
      default:
        return 0;
    }
  }
}
