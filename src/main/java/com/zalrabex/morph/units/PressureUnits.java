package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

/**
 * Class PressureUnits
 *
 * Stores pressure units
 */
public class PressureUnits extends UnitCategory {
	
    /**
    * Returns the category name
    *
    * @return Category name as string resource
    */
	@Override
	public int getCategoryName() {
		return R.string.pressure;
	}
	
    /**
    * Returns the unit symbol
    *
    * @param unit Unit ID
    * @return Unit symbol as string resource
    */
	@Override
    public int getUnitSymbol(int unit) {
		// Ids 14 and 16 share one symbol, as do 15 and 17. getUnitSuffix marks 14–15 as US and
		// 16–17 as UK. Unknown ids return 0.
		switch (unit) {
			case 0: return R.string.gigapascal_c;
			case 1: return R.string.megapascal_c;
			case 2: return R.string.kilopascal_c;
			case 3: return R.string.hectopascal_c;
			case 4: return R.string.pascal_c;
			case 5: return R.string.newton_meter_c;
			case 6: return R.string.bar_c;
			case 7: return R.string.decibar_c;
			case 8: return R.string.millibar_c;
			case 9: return R.string.microbar_c;
			case 10: return R.string.kg_f_m_c;
			case 11: return R.string.kg_f_cm_c;
			case 12: return R.string.kg_f_mm_c;
			case 13: return R.string.g_f_cm_c;
			case 14: return R.string.t_f_ft_c;
			case 15: return R.string.t_f_in_c;
			case 16: return R.string.t_f_ft_c;
			case 17: return R.string.t_f_in_c;
			case 18: return R.string.kipp_f_in_c;
			case 19: return R.string.ksi_c;
			case 20: return R.string.pound_f_ft_c;
			case 21: return R.string.pound_f_in_c;
			case 22: return R.string.psi_c;
			case 23: return R.string.poundal_ft_c;
			case 24: return R.string.torr_c;
			case 25: return R.string.atm_c;
			case 26: return R.string.atm_tech_c;
			case 27: return R.string.mmHg_c;
		}
		return 0;
	}
	
    /**
     * Returns the unit name
     *
     * @param unit Unit ID
     * @return Unit name as string resource
     */
	@Override
	public int getUnitName(int unit) {
		switch (unit) {
			case 0: return R.string.gigapascal;
			case 1: return R.string.megapascal;
			case 2: return R.string.kilopascal;
			case 3: return R.string.hectopascal;
			case 4: return R.string.pascal;
            case 5: return R.string.newton_meter;
			case 6: return R.string.bar;
			case 7: return R.string.decibar;
			case 8: return R.string.millibar;
			case 9: return R.string.microbar;
			case 10: return R.string.kg_f_m;
			case 11: return R.string.kg_f_cm;
			case 12: return R.string.kg_f_mm;
			case 13: return R.string.g_f_cm;
			case 14: return R.string.st_f_ft;
			case 15: return R.string.st_f_in;
			case 16: return R.string.lt_f_ft;
			case 17: return R.string.lt_f_in;
			case 18: return R.string.kipp_f_in;
			case 19: return R.string.ksi;
			case 20: return R.string.pound_f_ft;
			case 21: return R.string.pound_f_in;
			case 22: return R.string.psi;
			case 23: return R.string.poundal_ft;
			case 24: return R.string.torr;
			case 25: return R.string.atm;
			case 26: return R.string.atm_tech;
			case 27: return R.string.mmHg;	
        }
		return 0;
	}
	
    /**
     * Returns the unit suffix when present
     *
     * @param unit Unit ID
     * @return Unit suffix as string resource
     */
	@Override
	public int getUnitSuffix(int unit) {
		// Short-ton ids 14 and 15 get the US tag and long-ton ids 16 and 17 get the UK tag. Every
		// other id uses the superclass default.
		switch (unit) {
			case 14:
			case 15: return R.string.unit_us;
            case 16: return R.string.unit_uk;
			case 17: return R.string.unit_uk;
		}
	   return super.getUnitSuffix(unit);
	}

    /**
     * Create base factors for units
     * @return array of factors
     */
	@Override
	protected double[] createFactors() {
		// Entries are relative to pascal at 1e18. Bar at 1e13 gives 1e5 Pa per bar, and
		// atmospheres at 9.86923266716013e12 give about 101325 Pa. Several pairs share a factor
		// and convert one to one: newton meter and pascal, hectopascal and millibar at 1e16, kips
		// per square inch and ksi, and pounds force per square inch and psi. Torr and mmHg have
		// close but different factors. The 28 entries follow ids 0–27.
		return new double[]{
				1e9,        // gigapascal
				1e12,       // megapascal
				1e15,       // kilopascal
				1e16,       // hectopascal
				1e18,       // pascal
                1e18,       // newton meter
				1e13,       // bar
				1e14,       // decibar
				1e16,       // millibar
				1e19,       // microbar
				1.01971621297793e17,    // kilogram force per square meter
				1.01971621297793e13,    // kilogram force per square centimeter
				1.01971621297793e11,    // kilogram force per square millimeter
                1.01971621297793e16,    // gram force per square centimeter
                1.04427171165744e13,    // short tons force per square foot
                7.25188688651e10,       // short tons force per square inch
                9.32385456837061e12,    // long tons force per square foot
                6.47489900581292e10,    // long tons force per square inch
                1.4503773773e11,        // kips force per square inch
                1.4503773773e11,        // kilopounds force per square inch
                2.088543423312e16,      // pounds force per square foot
                1.4503773773e14,        // pounds force per square inch
                1.4503773773e14,        // psi (same as pounds force / square inch)
                6.71968975139509e17,    // poundals per square foot
                7.50061682704e15,       // torr
                9.86923266716013e12,    // atmospheres
                1.0197162129779e13,     // technical atmosphere
                7.50063755419211e15,    // mmHg
		};
	}	
}
