/*
 * Describes the frequency category, where indexes 8 to 13 hold wavelengths and the others hold
 * frequencies or rotation rates. convert is overridden so that moving between those two groups
 * inverts the value, while conversions inside one group use the base ratio. Name and symbol
 * lookups follow the same index order as the factor array.
 */
package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

public class FrequencyUnits extends UnitCategory {

  @Override
  protected double[] createFactors() {
    // Gigahertz is the reference at 1.0. Each frequency entry counts that unit in 1 GHz (hertz
    // 1E9), and each wavelength entry is the wavelength of 1 GHz in that unit: 0.299792458 m, from
    // the speed of light. Revolutions per second equals hertz, and revolutions per minute is 60
    // times that.
    return new double[] {
      0.001,// Terahertz
      1.0,// Gigahertz
      1000.0,// Megahertz
      1E06,// Kilohertz
      1E09,// Hertz
      1E12,// Millihertz
      1E15,// Microhertz
      1E18,// Nanohertz
      0.000299792458,// Wavelength in kilometers
      0.299792458,// Wavelength in meters
      2.99792458,// Wavelength in decimeters
      29.9792458,// Wavelength in centimeters
      299.792458,// Wavelength in millimeters
      299792.458,// Wavelength in micrometers
      1E09,// Revolutions per second
      6E10,// Revolutions per minute
      3.6E12// Revolutions per hour
    };
  }
	
	@Override
	public double convert(int srcIdx, int destIdx, double val) {
		// True when exactly one of the two indexes lies in 8 to 13; wavelength-to-wavelength and
		// frequency-to-frequency pairs go to super.convert.
		if (destIdx >= 8 && destIdx <= 13 && (srcIdx < 8 || srcIdx > 13) ||
				srcIdx >= 8 && srcIdx <= 13 && (destIdx < 8 || destIdx > 13)) {
			// Wavelength and frequency are inversely proportional
			double[] factors = getFactors();
			// Example: 1E9 Hz (src 4) to meters (dest 9) gives 0.299792458 * 1E9 / 1E9 =
			// 0.299792458, and converting that back to hertz gives 1E9 again. A val of 0 yields
			// infinity rather than an exception, since this is double division.
			return factors[destIdx] * factors[srcIdx] / val;
		}
		return super.convert(srcIdx, destIdx, val);
	}

	@Override
	public int getUnitName(int idx) {
		switch (idx) {
      case 0:
        return R.string.terahertz;
		  case 1:
        return R.string.gigahertz;
		  case 2:
        return R.string.megahertz;
		  case 3:
        return R.string.kilohertz;
		  case 4:
        return R.string.hertz;
		  case 5:
        return R.string.millihertz;
		  case 6:
        return R.string.microhertz;
		  case 7:
        return R.string.nanohertz;
      case 8:
        return R.string.wlen_km;
      case 9:
        return R.string.wlen_m;
      case 10:
        return R.string.wlen_dm;
      case 11:
        return R.string.wlen_cm;
      case 12:
        return R.string.wlen_mm;
      case 13:
        return R.string.wlen_micm;
      case 14:
        return R.string.rev_sec;
      case 15:
        return R.string.rev_min;
      case 16:
        return R.string.rev_h;
			default:
				return 0;
		}
	}

	@Override
	public int getUnitSymbol(int idx) {
    // Wavelength units at 8 to 13 reuse the plain length symbols, so only the name marks them as
    // wavelengths.
    switch (idx) {
      case 0:
        return R.string.terahertz_c;

      case 1:
        return R.string.gigahertz_c;

      case 2:
        return R.string.megahertz_c;

      case 3:
        return R.string.kilohertz_c;

      case 4:
        return R.string.hertz_c;

      case 5:
        return R.string.millihertz_c;

      case 6:
        return R.string.microhertz_c;

      case 7:
        return R.string.nanohertz_c;

      case 8:
        return R.string.kilometer_c;
      case 9:
        return R.string.meter_c;
      case 10:
        return R.string.decimeter_c;
      case 11:
        return R.string.centimeter_c;
      case 12:
        return R.string.millimeter_c;
      case 13:
        return R.string.micrometer_c;

      case 14:
        return R.string.rev_sec_c;

      case 15:
        return R.string.rev_min_c;

      case 16:
        return R.string.rev_h_c;

      default:
        return 0;
    }
	}

	@Override
	public int getCategoryName() {
		return R.string.frequency;
	}

}
