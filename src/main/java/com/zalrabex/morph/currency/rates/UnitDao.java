package com.zalrabex.morph.currency.rates;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalrabex.morph.currency.WordLists;
import com.zalrabex.morph.util.MorphUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * Data-access helpers for the {@code units} table. All methods use
 * a writable {@link SQLiteDatabase}.
 */
public class UnitDao {

    /**
     * Returns the {@link Unit} the user previously chose for the
     * given choice slot, falling back to a default if no explicit
     * choice has been saved.
     */
    public static Unit getChoiceUnit(WordLists db, int choice) {
        Unit unit = null;

        if (db != null) {
            // An unset slot yields -1, and getUnitById returns null for negative ids, which leads
            // to the default lookup below.
            long unitId = 0;
            unitId = ChoiceDao.getUnitId(db, choice);
            unit = getUnitById(db, unitId);

            if (unit == null) {
                String defaultCode = defaultCodeFor(choice);
                // Slots 0, 1 and 2 look up their default code as type 1; any other slot queries a
                // null code with type -1.
                unit = findUnitByCode(db, defaultCode, choicePriority(choice));
            }
        }

        return unit;
    }

    /**
     * Looks up a unit by its database row ID, or returns {@code null}
     * if no match is found or {@code refId} is negative.
     */
    public static Unit getUnitById(WordLists db, long refId) {
        // Negative ids skip the query and return null.
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = null;
        try {
            if (refId >= 0) {
                cursor = database.query("units", new String[]{"_id", "code"}, "_id=?", new String[]{String.valueOf(refId)}, null, null, null, "1");
                if (cursor != null && cursor.moveToFirst())
                    return new Unit(cursor.getLong(0), cursor.getString(1));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Searches for a unit whose code matches {@code code} (compared
     * in upper case) and whose type equals {@code type}.
     */
    public static Unit findUnitByCode(WordLists db, String code, int type) {
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = null;
        try {
            code = MorphUtils.sanitizeText(code, false);
            // Only the argument is upper-cased in SQL, so "usd" matches a stored "USD" but never a
            // stored "usd".
            cursor = database.query("units", new String[]{"_id", "code"}, "code=upper(?) and type=?", new String[]{code, String.valueOf(type)}, null, null, null, "1");
            if (cursor != null && cursor.moveToFirst())
                return new Unit(cursor.getLong(0), cursor.getString(1));
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return null;
    }

    /** Returns the built-in default currency code for a choice slot. */
    private static String defaultCodeFor(int choice) {
        switch (choice) {
            case 0:
            case 2:
                return "USD";
            case 1:
                return "EUR";
            default:
                return null;
        }
    }

    /** Returns the DB type value used when querying defaults for this choice. */
    private static int choicePriority(int choice) {
        switch (choice) {
            case 0:
            case 1:
                return 1;
            // Slot 2 uses type 1, the same as slots 0 and 1.
            case 2:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Returns the units chosen for slots 0 and 1, or {@code null}
     * if either is missing or has no code.
     */
    public static Unit[] getDefaultUnits(WordLists db) {

        Unit fromUnit = getChoiceUnit(db, 0);
        Unit toUnit = getChoiceUnit(db, 1);

        // Both slots must resolve to a unit with a non-empty code; if either fails, no pair is
        // returned.
        if (fromUnit != null && toUnit != null && !TextUtils.isEmpty(fromUnit.getCode()) && !TextUtils.isEmpty(toUnit.getCode()))
            return new Unit[]{fromUnit, toUnit};

        return null;
    }


    /**
     * Builds a comma-separated list of unit ids for the given type,
     * suitable for inclusion in an IN clause.
     */
    public static String getUnitIdsCsv(WordLists db, int type) {
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = null;
        try {
            // Returns "" when no unit has the type; otherwise ids in cursor order, e.g. "3,7,9".
            cursor = database.query("units", new String[]{"_id"}, "type=?", new String[]{String.valueOf(type)}, null, null, null);
            if (cursor == null)
                return null;

            StringBuilder idBuilder = new StringBuilder();
            boolean first = true;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                if (first)
                    first = false;
                else
                    idBuilder.append(",");
                idBuilder.append(id);
            }

            return idBuilder.toString();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Returns a map of upper-case unit code to unit ID for all units.
     */
    public static HashMap<String, Long> getUnitCodeMap(WordLists db) {
        SQLiteDatabase database = db.getWritableDatabase();
        HashMap<String, Long> ids = new HashMap<>();

        Cursor cursor = null;
        try {
            cursor = database.query("units", new String[]{"_id", "code"}, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    // Codes that differ only in case share one key, and the later row overwrites
                    // the earlier id.
                    String code = cursor.getString(1).toUpperCase(Locale.US);
                    ids.put(code, id);
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return ids;
    }
}
