/*
 * Defines the digital storage category: one factor per unit for convert, and index-to-resource
 * lookups for names and symbols. All three follow one index order, and the factor array's length
 * sets how many units the category offers.
 */
package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

public class DigitalStorageUnits extends UnitCategory {
	@Override
  protected double[] createFactors() {
    // Bit is 1E28; decimal prefixes divide it by powers of 1000 (kilobit 1E25) and binary prefixes
    // by powers of 1024 (kibibit 1E28 / 1024 = 9.765625E24). Each byte entry is its bit
    // counterpart divided by 8, so byte is 1.25E27 and kilobyte 1.25E24.
    return new double[] {
      1E28,// Bit
      1E25,// Kilobit
      9.765625E24,// Kibibit
      1E22,// Megabit
      9.5367431640625E21,// Mebibit
      1E19,// Gigabit
      9.31322574615478E18,// Gibibit
      1E16,// Terabit
      9.09494701772928E15,// Tebibit
      1E13,// Petabit
      8.88178419700125E12,// Pebibit
      1.25E27,// Byte
      1.25E24,// Kilobyte
      1.220703125E24,// Kibibyte
      1.25E21,// Megabyte
      1.19209289550781E21,// Mebibyte
      1.25E18,// Gigabyte
      1.16415321826935E18,// Gibibyte
      1.25E15,// Terabyte
      1.13686837721616E15,// Tebibyte
      1.25E12,// Petabyte
      1.11022302462516E12// Pebibyte
    };
  }

	@Override
	public int getUnitName(int idx) {
		// Bits take indexes 0 to 10 and bytes 11 to 21, each group alternating decimal and binary
		// prefixes in the factor array's order.
		switch (idx) {
			case 0:
				return R.string.bit;
			case 1:
				return R.string.kilobit;
			case 2:
				return R.string.kibibit;
			case 3:
				return R.string.megabit;
			case 4:
				return R.string.mebibit;
			case 5:
				return R.string.gigabit;
			case 6:
				return R.string.gibibit;
			case 7:
				return R.string.terabit;
			case 8:
				return R.string.tebibit;
			case 9:
				return R.string.petabit;
			case 10:
				return R.string.pebibit;
			case 11:
				return R.string.storage_byte;
			case 12:
        return R.string.kilobyte;
			case 13:
				return R.string.kibibyte;
			case 14:
				return R.string.megabyte;
			case 15:
				return R.string.mebibyte;
			case 16:
        return R.string.gigabyte;
			case 17:
				return R.string.gibibyte;
			case 18:
        return R.string.terabyte;
			case 19:
				return R.string.tebibyte;
			case 20:
        return R.string.petabyte;
			case 21:
				return R.string.pebibyte;
			default:
				return 0;
		}
	}

	@Override
	public int getUnitSymbol(int idx) {
    // Every index from 0 to 21 has a symbol, so only indexes outside that range return 0.
    switch (idx) {
      case 0:
        return R.string.bit_c;
      case 1:
        return R.string.kilobit_c;
      case 2:
        return R.string.kibibit_c;
      case 3:
        return R.string.megabit_c;
      case 4:
        return R.string.mebibit_c;
      case 5:
        return R.string.gigabit_c;
      case 6:
        return R.string.gibibit_c;
      case 7:
        return R.string.terabit_c;
      case 8:
        return R.string.tebibit_c;
      case 9:
        return R.string.petabit_c;
      case 10:
        return R.string.pebibit_c;
      case 11:
        return R.string.storage_byte_c;
      case 12:
        return R.string.kilobyte_c;
      case 13:
        return R.string.kibibyte_c;
      case 14:
        return R.string.megabyte_c;
      case 15:
        return R.string.mebibyte_c;
      case 16:
        return R.string.gigabyte_c;
      case 17:
        return R.string.gibibyte_c;
      case 18:
        return R.string.terabyte_c;
      case 19:
        return R.string.tebibyte_c;
      case 20:
        return R.string.petabyte_c;
      case 21:
        return R.string.pebibyte_c;
      default:
        return 0;
    }
	}

	@Override
	public int getCategoryName() {
		return R.string.digital_storage;
	}

}
