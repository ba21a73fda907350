/*
 * Describes the angle category for the shared converter: a factor for each unit that
 * UnitCategory.convert scales by, plus lookups from a unit index to string resource ids for its
 * name and symbol. A factor's array position is the unit index the switches use, and the array
 * length is the unit count, so adding or moving a unit means changing all three in step.
 */
package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

public class AngleUnits extends UnitCategory {
  @Override
  protected double[] createFactors() {
    // Each entry counts that unit in one shared amount, so only ratios matter: degree 1E11 against
    // minute of arc 6E12 gives 60 minutes per degree.
    return new double[] {
        1E11,// Degree
        1.74532925199433E09,// Radian
        1.11111111111111E11,// Grad
        1.11111111111111E11,// Gon
        6E12,// Minute of arc
        3.6E14,// Second of arc
        1.77777777777778E12,// Mil
        2.77777777777778E08,// Revolution
        2.77777777777778E08,// Circle
        2.77777777777778E08,// Turn
        1.11111111111111E09,// Quadrant
        1.11111111111111E09,// Right angle
        1.66666666666667E09// Sextant
    };
  }

  @Override
  public int getUnitName(int idx) {
    switch (idx) {
      case 0:
        return R.string.degree;
      case 1:
        return R.string.radian;
      case 2:
        return R.string.grad;
      case 3:
        return R.string.gon;
      case 4:
        return R.string.minute;
      case 5:
        return R.string.second;
      case 6:
        return R.string.mil;
      case 7:
        return R.string.revolution;
      case 8:
        return R.string.circle;
      case 9:
        return R.string.turn;
      case 10:
        return R.string.quadrant;
      case 11:
        return R.string.right_angle;
      case 12:
        return R.string.sextant;
      default:
        return 0;
    }
  }

  @Override
  public int getUnitSymbol(int idx) {
    // Gon, mil, circle, turn, quadrant, right angle and sextant fall to default and return 0, the
    // no-symbol value.
    switch (idx) {
      case 0:
        return R.string.degree_c;
      case 1:
        return R.string.radian_c;
      case 2:
        return R.string.grad_c;
      case 4:
        return R.string.minute_c;
      case 5:
        return R.string.second_c;
      case 7:
        return R.string.revolution_c;
      default:
        return 0;
    }
  }

  @Override
  public int getCategoryName() {
    return R.string.angle;
  }
}
