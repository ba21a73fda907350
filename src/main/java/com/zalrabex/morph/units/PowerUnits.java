package com.zalrabex.morph.units;

import com.zalrabex.morph.R;

/**
 * Class PowerUnits
 *
 * Stores power units
 */
public class PowerUnits extends UnitCategory {

    /**
     * Returns the category name
     *
     * @return Category name as string resource
     */
    @Override
    public int getCategoryName() {
        return R.string.power;
    }

    /**
     * Returns the unit symbol
     *
     * @param unit Unit ID
     * @return Unit symbol as string resource
     */
    @Override
    public int getUnitSymbol(int unit) {
        // Several ids share one symbol: 9 and 10 (metric and mechanical horsepower), and each
        // plain/thermal pair such as 12 and 15, 18 and 21, or 24 and 27. getUnitSuffix supplies
        // the tag that tells them apart. Unknown ids return 0.
        switch (unit) {
            case 0:
                return R.string.terawatt_c;
            case 1:
                return R.string.gigawatt_c;
            case 2:
                return R.string.megawatt_c;
            case 3:
                return R.string.kilowatt_c;
            case 4:
                return R.string.watt_c;
            case 5:
                return R.string.milliwatt_c;
            case 6:
                return R.string.microwatt_c;
            case 7:
                return R.string.nanowatt_c;
            case 8:
                return R.string.picowatt_c;

            case 9:
            case 10:
                return R.string.horsepower_metric_c;
            case 11:
                return R.string.pferdestarke_c;

            case 12:
            case 15:
                return R.string.btu_h_c;
            case 13:
            case 16:
                return R.string.btu_m_c;
            case 14:
            case 17:
                return R.string.btu_s_c;

            case 18:
            case 21:
                return R.string.kilocalorie_h_c;
            case 19:
            case 22:
                return R.string.kilocalorie_m_c;
            case 20:
            case 23:
                return R.string.kilocalorie_s_c;

            case 24:
            case 27:
                return R.string.calorie_h_c;
            case 25:
            case 28:
                return R.string.calorie_m_c;
            case 26:
            case 29:
                return R.string.calorie_s_c;

            case 30:
                return R.string.foot_pound_f_h_c;
            case 31:
                return R.string.foot_pound_f_m_c;
            case 32:
                return R.string.foot_pound_f_s_c;

            case 33:
                return R.string.erg_s_c;
            case 34:
                return R.string.kilovolt_ampere_c;
            case 35:
                return R.string.volt_ampere_c;
            case 36:
                return R.string.newton_meter_s_c;
            case 37:
                return R.string.kilojoule_h_c;
            case 38:
                return R.string.kilojoule_m_c;
            case 39:
                return R.string.kilojoule_s_c;
            case 40:
                return R.string.joule_h_c;
            case 41:
                return R.string.joule_m_c;
            case 42:
                return R.string.joule_s_c;
            case 43:
                return R.string.terajoule_s_c;
            case 44:
                return R.string.gigajoule_s_c;
            case 45:
                return R.string.megajoule_s_c;
            case 46:
                return R.string.millijoule_s_c;
            case 47:
                return R.string.microjoule_s_c;
            case 48:
                return R.string.nanojoule_s_c;
            case 49:
                return R.string.picojoule_s_c;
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
        // Names repeat for the same pairs as the symbols (12 and 15, 18 and 21, 24 and 27, and so
        // on), so the suffix alone separates the plain and thermal variants.
        switch (unit) {
            case 0:
                return R.string.terawatt;
            case 1:
                return R.string.gigawatt;
            case 2:
                return R.string.megawatt;
            case 3:
                return R.string.kilowatt;
            case 4:
                return R.string.watt;
            case 5:
                return R.string.milliwatt;
            case 6:
                return R.string.microwatt;
            case 7:
                return R.string.nanowatt;
            case 8:
                return R.string.picowatt;
            case 9:
                return R.string.horsepower_metric;
            case 10:
                return R.string.horsepower_mechanical;
            case 11:
                return R.string.pferdestarke;
            case 12:
                return R.string.btu_h;
            case 13:
                return R.string.btu_m;
            case 14:
                return R.string.btu_s;
            case 15:
                return R.string.btu_h;
            case 16:
                return R.string.btu_m;
            case 17:
                return R.string.btu_s;
            case 18:
                return R.string.kilocalorie_h;
            case 19:
                return R.string.kilocalorie_m;
            case 20:
                return R.string.kilocalorie_s;
            case 21:
                return R.string.kilocalorie_h;
            case 22:
                return R.string.kilocalorie_m;
            case 23:
                return R.string.kilocalorie_s;
            case 24:
                return R.string.calorie_h;
            case 25:
                return R.string.calorie_m;
            case 26:
                return R.string.calorie_s;
            case 27:
                return R.string.calorie_h;
            case 28:
                return R.string.calorie_m;
            case 29:
                return R.string.calorie_s;
            case 30:
                return R.string.foot_pound_f_h;
            case 31:
                return R.string.foot_pound_f_m;
            case 32:
                return R.string.foot_pound_f_s;
            case 33:
                return R.string.erg_s;
            case 34:
                return R.string.kilovolt_ampere;
            case 35:
                return R.string.volt_ampere;
            case 36:
                return R.string.newton_meter_s;
            case 37:
                return R.string.kilojoule_h;
            case 38:
                return R.string.kilojoule_m;
            case 39:
                return R.string.kilojoule_s;
            case 40:
                return R.string.joule_h;
            case 41:
                return R.string.joule_m;
            case 42:
                return R.string.joule_s;
            case 43:
                return R.string.terajoule_s;
            case 44:
                return R.string.gigajoule_s;
            case 45:
                return R.string.megajoule_s;
            case 46:
                return R.string.millijoule_s;
            case 47:
                return R.string.microjoule_s;
            case 48:
                return R.string.nanojoule_s;
            case 49:
                return R.string.picojoule_s;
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
        // Id 10 gets the UK tag. Ids 12–14, 18–20 and 24–26 get unit_it, and the thermal ids
        // 15–17, 21–23 and 27–29 get unit_th, matching the factor groups in createFactors. Id 9
        // falls to the default.
        switch (unit) {
            case 10: return R.string.unit_uk;
            case 12:
            case 13:
            case 14:
            case 18:
            case 19:
            case 20:
            case 24:
            case 25:
            case 26:
                return R.string.unit_it;
            case 15:
            case 16:
            case 17:
            case 21:
            case 22:
            case 23:
            case 27:
            case 28:
            case 29:
                return R.string.unit_th;
            default:
                return super.getUnitSuffix(unit);
        }
    }

    /**
     * Create base factors for units
     * @return array of factors
     */
    @Override
    protected double[] createFactors() {
        // Entries are relative to watt at 1e18, so kilowatt at 1e15 gives 1000 W per kW. Joules
        // per second, newton meters per second and volt-ampere share the watt factor. Kilojoules
        // per second and kilovolt-ampere share the kilowatt factor. Per-hour entries are 3600
        // times the per-second ones and per-minute entries 60 times, for example 3.6e21 J/h
        // against 1e18 J/s. Calorie entries are 1000 times the matching kilocalorie ones. Metric
        // horsepower and pferdestarke share 1.3596216173039e15 and convert one to one. The 50
        // entries must stay in id order 0–49, because inserting one shifts every later unit.
        return new double[]{
            1e6,                  // terawatt
            1e9,                  // gigawatt
            1e12,                 // megawatt
            1e15,                 // kilowatt
            1e18,                 // watt
            1e21,                 // milliwatt
            1e24,                 // microwatt
            1e27,                 // nanowatt
            1e30,                 // picowatt

            1.3596216173039e15,   // horsepower metric
            1.341022089595e15,    // horsepower mechanical

            1.3596216173039e15,   // pferdestarke

            3.41214163312794e18,  // BTUs per hour
            5.68690272187991e16,  // BTUs per minute
            9.47817120313317e14,  // BTUs per second

            3.41442594972e18,     // Thermal BTUs per hour
            5.6907099162e16,      // Thermal BTUs per minute
            9.484516527e14,       // Thermal BTUs per second

            8.59845227858985e17,  // kilo-calories per hour
            1.43307537976498e16,  // kilo-calories per minute
            2.38845896627496e14,  // kilo-calories per second

            8.60420650095602e17,  // thermal kilo-calories per hour
            1.434034416826e16,    // thermal kilo-calories per minute
            2.39005736137667e14,  // thermal kilo-calories per second

            8.59845227858985e20,  // calories per hour
            1.43307537976498e19,  // calories per minute
            2.38845896627496e17,  // calories per second

            8.60420650095602e20,  // thermal calories per hour
            1.434034416826e19,    // thermal calories per minute
            2.39005736137667e17,  // thermal calories per second

            2.655223737402e21,    // foot-pounds-force per hour
            4.42537289567e19,     // foot-pounds-force per minute
            7.37562149278333e17,  // foot-pounds-force per second

            1e25,                 // ergs per second

            1e15,                 // kilovolt-ampere
            1e18,                 // volt-ampere

            1e18,                 // newton meters per second

            3.6e18,               // kilojoules per hour
            6e16,                 // kilojoules per minute
            1e15,                 // kilojoules per second

            3.6e21,               // joules per hour
            6e19,                 // joules per minute
            1e18,                 // joules per second

            1e06,                 // terajoules per second
            1e09,                 // gigajoules per second
            1e12,                 // megajoules per second
            1e21,                 // millijoules per second
            1e24,                 // microjoules per second
            1e27,                 // nanojoules per second
            1e30,                 // picojoules per second

        };
    }
}
