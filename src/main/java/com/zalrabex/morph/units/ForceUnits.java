/*
 * Defines the force category: factors for convert and index-to-resource lookups for names, symbols
 * and qualifiers. The three ton-forces share a symbol, and getUnitSuffix adds a qualifier to two
 * of them. Every lookup follows the factor array's index order, and that array's length sets the
 * unit count.
 */
package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

public class ForceUnits extends UnitCategory {
  @Override
  protected double[] createFactors() {
    // Newton is 1E18 and the rest count each unit in that amount: kilonewton 1E15 is a thousandth
    // of it, and kilogram-force 1.01971621297793E17 gives about 9.80665 newtons per
    // kilogram-force. Joule per meter equals newton, pond equals gram-force, and poundal equals
    // pound foot per second squared.
    return new double[] {
        1E12,// Meganewton
        1E15,// Kilonewton
        1E18,// Newton
        1E21,// Millinewton
        1E24,// Micronewton
        1E23,// Dyne
        1E18,// Joule per meter
        1E16,// Joule per centimeter
        1.01971621297793E20,// Gram-force
        1.01971621297793E17,// Kilogram-force
        1.01971621297793E14,// Ton-force (metric)
        1.12404471549855E14,// Ton-force (short)
        1.003611353125E14,// Ton-force (long)
        2.248089431E14,// Kip-force
        2.248089431E17,// Pound-force
        3.5969430896E18,// Ounce-force
        7.23301385120989E18,// Poundal
        7.23301385120989E18,// Pound foot per second squared
        1.01971621297793E20// Pond
    };
  }

  @Override
  public int getUnitName(int idx) {
    switch (idx) {
      case 0:
        return R.string.meganewton;
      case 1:
        return R.string.kilonewton;
      case 2:
        return R.string.newton;
      case 3:
        return R.string.millinewton;
      case 4:
        return R.string.micronewton;
      case 5:
        return R.string.dyne;
      case 6:
        return R.string.joule_meter;
      case 7:
        return R.string.joule_centimeter;
      case 8:
        return R.string.gram_force;
      case 9:
        return R.string.kilogram_force;
      case 10:
        return R.string.ton_force_metric;
      case 11:
        return R.string.ton_force_short;
      case 12:
        return R.string.ton_force_long;
      case 13:
        return R.string.kip_force;
      case 14:
        return R.string.pound_force;
      case 15:
        return R.string.ounce_force;
      case 16:
        return R.string.poundal;
      case 17:
        return R.string.pound_ft_sec;
      case 18:
        return R.string.pond;
      default:
        return 0;
    }
  }

  @Override
  public int getUnitSymbol(int idx) {
    // Indexes 10 to 12 share one ton-force symbol; the suffix lookup below adds US to 11 and UK to
    // 12.
    switch (idx) {
      case 0:
        return R.string.meganewton_c;
      case 1:
        return R.string.kilonewton_c;
      case 2:
        return R.string.newton_c;
      case 3:
        return R.string.millinewton_c;
      case 4:
        return R.string.micronewton_c;
      case 5:
        return R.string.dyne_c;
      case 6:
        return R.string.joule_meter_c;
      case 7:
        return R.string.joule_centimeter_c;
      case 8:
        return R.string.gram_force_c;
      case 9:
        return R.string.kilogram_force_c;
      case 10:
      case 11:
      case 12:
        return R.string.ton_force_c;
      case 13:
        return R.string.kip_force_c;
      case 14:
        return R.string.pound_force_c;
      case 15:
        return R.string.ounce_force_c;
      case 16:
        return R.string.poundal_c;
      case 17:
        return R.string.pound_ft_sec_c;
      case 18:
        return R.string.pond_c;
      default:
        return 0;
    }
  }

  @Override
  public int getCategoryName() {
    return R.string.force;
  }

  @Override
  public int getUnitSuffix(int idx) {
    // Long ton-force at 12 gets the UK qualifier and short at 11 the US one; metric at 10 and
    // every other index fall back to the base default, which returns 0.
    switch (idx) {
      case 12:
        return R.string.unit_uk;
      case 11:
        return R.string.unit_us;
      default:
        return super.getUnitSuffix(idx);
    }
  }
}
