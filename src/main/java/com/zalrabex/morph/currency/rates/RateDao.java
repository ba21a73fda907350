/*
 * Reads and writes exchange rates in the unit_values table, where each row holds a price from a
 * base unit to a secondary unit, the date it was fetched, and an amt value; unit rows come from
 * the units table through UnitDao. saveRates replaces the rows for each incoming pair, and getRate
 * and its variants read them back as ConversionRate objects. getRateViaUsd and getRatesViaUsd
 * derive missing rates by chaining through the type-1 USD unit. Favorites live in units.fav, where
 * 100 marks a favorite and 101 a non-favorite. Most read methods swallow query failures and return
 * -1, null or an empty list instead of throwing.
 */
package com.zalrabex.morph.currency.rates;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zalrabex.morph.currency.WordLists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RateDao {

    /**
     * Returns the value stored in the {@code amt} column for a base
     * currency code: -2 for XCP, -1 for the metals XAU, XAG, XPT and
     * XPD, and 1 for everything else.
     */
    private static int currencyPriority(String code) {
        if ("XCP".equals(code))
            return -2;
        else if ("XAU".equals(code) || "XAG".equals(code) || "XPT".equals(code) || "XPD".equals(code))
            return -1;

        return 1;
    }

    /** Returns the age in milliseconds of the oldest rate for the given
     *  secondary unit across all base units of type 10, or -1 on error. */
    public static long getRatesAge(WordLists db, long secUnitId) {
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = null;
        try {
            String currencyIds = UnitDao.getUnitIdsCsv(db, 10);
            // min(date) picks the oldest row, so the age reflects the stalest base rate; rows
            // dated one hour and five hours ago give five hours in milliseconds.
            cursor = database.rawQuery("select min(date) from unit_values  where base_unit_id in (" + currencyIds + ") and sec_unit_id=" + secUnitId, null);
            if (cursor != null && cursor.moveToFirst()) {
                return System.currentTimeMillis() - cursor.getLong(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return -1;
    }

    /** Returns the stored timestamp for a single rate row, or -1 if
     *  no row exists for the given base/sec pair. */
    public static long getRateDate(WordLists db, long baseId, long secId) {
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = null;
        try {
            // With LIMIT 1 only the first matching row is read.
            cursor = database.query("unit_values", new String[]{"date"}, "base_unit_id=? and sec_unit_id=?", new String[]{String.valueOf(baseId), String.valueOf(secId)}, null, null, null, "1");
            if (cursor != null && cursor.moveToFirst())
                return cursor.getLong(0);
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return -1;
    }

    /**
     * Returns true once a non-empty code map is available, even if no pair in rates resolved to
     * known units. It returns false for null or empty rates, or for an empty map. A null map is
     * loaded from the units table.
     */
    public static boolean saveRates(WordLists db, List<ExchangeRate> rates, HashMap<String, Long> unitCodeMap) {
        if (rates != null && rates.size() > 0) {
            SQLiteDatabase database = db.getWritableDatabase();

            if (unitCodeMap == null)
                unitCodeMap = UnitDao.getUnitCodeMap(db);

            if (unitCodeMap != null && unitCodeMap.size() > 0) {
                // All deletes run in their own transaction before any insert, so a pair listed
                // twice in rates ends up with two rows.
                SQLiteStatement stDelete = database.compileStatement("delete from unit_values where base_unit_id=? and sec_unit_id=?");
                database.beginTransaction();
                try {
                    for (ExchangeRate rate : rates) {
                        String baseCode = rate.getBase();
                        String secondCode = rate.getTarget();
                        Long baseUnitId = unitCodeMap.get(baseCode);
                        Long secondUnitId = unitCodeMap.get(secondCode);
                        // A pair is skipped in both passes when either code is missing from the
                        // map.
                        if (baseUnitId != null && secondUnitId != null) {
                            stDelete.bindLong(1, baseUnitId);
                            stDelete.bindLong(2, secondUnitId);
                            stDelete.executeUpdateDelete();
                            // Bindings are cleared so the compiled statement can be reused for the
                            // next pair.
                            stDelete.clearBindings();
                        }
                    }

                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    // endTransaction commits only when setTransactionSuccessful was reached; an
                    // exception in the loop rolls the deletes back and propagates, since nothing
                    // catches it here.
                    stDelete.close();
                }


                // The second transaction inserts one row per resolved pair, replacing the rows
                // just deleted.
                SQLiteStatement stUnitValues = database.compileStatement("insert into unit_values (base_unit_id,sec_unit_id,price,date,amt) values (?,?,?,?,?)");
                database.beginTransaction();
                try {
                    for (ExchangeRate rate : rates) {
                        String baseCode = rate.getBase();
                        String secondCode = rate.getTarget();
                        Long baseUnitId = unitCodeMap.get(baseCode);
                        Long secondUnitId = unitCodeMap.get(secondCode);
                        if (baseUnitId != null && secondUnitId != null) {
                            stUnitValues.bindLong(1, baseUnitId);
                            stUnitValues.bindLong(2, secondUnitId);
                            stUnitValues.bindDouble(3, rate.getPrice());
                            // The date column receives the time the ExchangeRate was constructed.
                            stUnitValues.bindLong(4, rate.getTime());
                            // amt stores the value from currencyPriority for the base code;
                            // getRate and getRatesForUnit later read it back as the ConversionRate
                            // amount.
                            int sortPriority = currencyPriority(baseCode);
                            stUnitValues.bindLong(5, sortPriority);
                            stUnitValues.executeInsert();
                            stUnitValues.clearBindings();
                        }
                    }

                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    stUnitValues.close();
                }

                return true;

            }
        }

        return false;
    }

    /**
     * Favorites are type-1 units with fav=100, the value updateFavorites writes for chosen codes;
     * codes are upper-cased.
     */
    public static List<Unit> getFavoriteUnits(WordLists db) {
        SQLiteDatabase database = db.getWritableDatabase();
        List<Unit> units = new ArrayList<Unit>();
        Cursor cursor = null;
        try {
            cursor = database.query("units", new String[]{"_id", "code"}, "fav=? and type=?", new String[]{String.valueOf(100), String.valueOf(1)}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long unitId = cursor.getLong(0);
                    String code = cursor.getString(1).toUpperCase(Locale.US);
                    units.add(new Unit(unitId, code));
                }
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return units;
    }

    public static List<ConversionRate> getAllRates(WordLists db) {
        SQLiteDatabase database = db.getWritableDatabase();

        List<ConversionRate> rates = new ArrayList<>();
        Unit baseUnit = null;
        Cursor cursor = null;
        try {
            // The query fixes the base to the type-1 USD unit, so every row shares one base, and
            // baseUnit is built once from the first row. Rows are ordered by secondary unit id.
            String sql = "select b._id,b.code,s._id,s.code,v.price,v.date from unit_values v " +
                    "join units b on b._id=v.base_unit_id " +
                    "join units s on s._id=v.sec_unit_id " +
                    "where b.type=1 and b.code='USD' and s.fav=100" +
                    " order by s._id";

            cursor = database.rawQuery(sql, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (baseUnit == null) {
                        long baseUnitId = cursor.getLong(0);
                        String baseCode = cursor.getString(1).toUpperCase(Locale.US);
                        baseUnit = new Unit(baseUnitId, baseCode);
                    }

                    long secUnitId = cursor.getLong(2);
                    String secCode = cursor.getString(3).toUpperCase(Locale.US);
                    double price = cursor.getDouble(4);
                    long date = cursor.getLong(5);
                    // The amount is fixed at 1 here instead of being read from the amt column.
                    ConversionRate rate = new ConversionRate(baseUnit, new Unit(secUnitId, secCode), price, date, 1);
                    rates.add(rate);
                }
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return rates;
    }

    public static List<ConversionRate> getRatesForUnit(WordLists db, Unit secUnit) {
        SQLiteDatabase database = db.getWritableDatabase();

        List<ConversionRate> rates = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Collects rates from every type-10 base unit into secUnit, carrying each row's amt as
            // the amount.
            String sql = "select b._id,b.code,v.price,v.amt,v.date from unit_values v " +
                    "join units b on b._id=v.base_unit_id " +
                    "join units s on s._id=v.sec_unit_id " +
                    "where b.type=10 and s._id=" + secUnit.getUnitId() +
                    " order by s._id";

            cursor = database.rawQuery(sql, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long baseUnitId = cursor.getLong(0);
                    String baseCode = cursor.getString(1).toUpperCase(Locale.US);
                    double price = cursor.getDouble(2);
                    int amt = cursor.getInt(3);
                    long date = cursor.getLong(4);
                    ConversionRate rate = new ConversionRate(new Unit(baseUnitId, baseCode), secUnit, price, date, amt);
                    rates.add(rate);
                }
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return rates;
    }

    public static List<ConversionRate> getRatesViaUsd(WordLists db, Unit secUnit) {
        List<ConversionRate> rates = getRatesForUnit(db, secUnit);
        // The USD fallback runs only when no type-10 base has a direct rate into secUnit.
        if (rates == null || rates.size() == 0) {    // try to convert via USD
            Unit usdUnit = UnitDao.findUnitByCode(db, "USD", 1);
            if (usdUnit != null) {
                ConversionRate usdRate = getRate(db, usdUnit, secUnit);
                if (usdRate != null) {
                    List<ConversionRate> usdRates = getRatesForUnit(db, usdUnit);
                    if (usdRates != null && usdRates.size() > 0) {
                        rates = new ArrayList<>();
                        for (ConversionRate rate : usdRates) {
                            // The chain multiplies the base-to-USD price by the USD-to-secUnit
                            // price; 2.0 times 0.9 gives 1.8. Date and amount come from the
                            // base-to-USD row, not from usdRate.
                            rate = new ConversionRate(rate.getBase(), secUnit, rate.getRate() * usdRate.getRate(), rate.getDate(), rate.getAmount());
                            rates.add(rate);
                        }
                    }
                }
            }
        }

        // When the fallback finds nothing, the empty list from getRatesForUnit is returned.
        return rates;
    }

    /**
     * Returns null when no row exists for the pair or the query fails.
     */
    public static ConversionRate getRate(WordLists db, Unit baseUnit, Unit secUnit) {
        SQLiteDatabase database = db.getWritableDatabase();

        Cursor cursor = null;
        try {
            cursor = database.query("unit_values", new String[]{"price", "date", "amt"}, "base_unit_id=? and sec_unit_id=?", new String[]{String.valueOf(baseUnit.getUnitId()), String.valueOf(secUnit.getUnitId())}, null, null, null, "1");
            if (cursor != null && cursor.moveToFirst()) {
                double price = cursor.getDouble(0);
                long date = cursor.getLong(1);
                int amt = cursor.getInt(2);
                return new ConversionRate(baseUnit, secUnit, price, date, amt);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return null;
    }

    /**
     * Always returns a ConversionRate; rate and date stay -1 when either USD leg is missing or a
     * lookup throws.
     */
    public static ConversionRate getRateViaUsd(WordLists db, Unit baseUnit, Unit secUnit) {

        double rate = -1;
        long date = -1;
        try {
            Unit usdUnit = UnitDao.findUnitByCode(db, "USD", 1);

            ConversionRate baseRate = getRate(db, usdUnit, baseUnit);
            if (baseRate != null) {
                ConversionRate secRate = getRate(db, usdUnit, secUnit);
                if (secRate != null) {
                    // Both legs are priced from USD, so dividing gives base to secondary: with
                    // USD→EUR 0.9 and USD→GBP 0.8, EUR→GBP is 0.8/0.9 ≈ 0.889.
                    rate = secRate.getRate() / baseRate.getRate();
                    // The derived rate is only as fresh as its older leg.
                    date = Math.min(baseRate.getDate(), secRate.getDate());
                }
            }
        } catch (Exception e) {
        }

        return new ConversionRate(baseUnit, secUnit, rate, date, 1);
    }

    public static ConversionRate getBestRate(WordLists db, Unit baseUnit, Unit secUnit) {
        ConversionRate rate = RateDao.getRate(db, baseUnit, secUnit);
        ConversionRate rateViaUsd = RateDao.getRateViaUsd(db, baseUnit, secUnit);

        if (rate != null) {
            // The newer of the two wins, and a tie keeps the direct rate. A failed via-USD result
            // has date -1, so it loses to any stored rate with a non-negative date.
            if (rate.getDate() < rateViaUsd.getDate())
                rate = rateViaUsd;
        } else
            rate = rateViaUsd;

        return rate;
    }


    /**
     * Each code from WordLists.getCurrencyCodes is set to fav 100 when it is in favCodes and to
     * 101 otherwise. contains compares exact case, while the SQL matches the code
     * case-insensitively.
     */
    public static void updateFavorites(WordLists db, List<String> favCodes) {
        SQLiteDatabase database = db.getWritableDatabase();

        SQLiteStatement stUpdate = database.compileStatement("update units set fav=? where lower(code)=lower(?) and type=?");
        database.beginTransaction();
        try {
            for (String code : WordLists.getCurrencyCodes()) {
                long fav = favCodes.contains(code) ? 100L : 101L;
                stUpdate.bindLong(1, fav);
                stUpdate.bindString(2, code);
                stUpdate.bindLong(3, 1L);
                stUpdate.executeUpdateDelete();
                stUpdate.clearBindings();
            }

            // All updates commit together; an exception leaves every fav value unchanged.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            stUpdate.close();
        }
    }
}
