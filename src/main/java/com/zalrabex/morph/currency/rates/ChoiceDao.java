/*
 * Reads and writes the unit_choice table, which maps a choice slot number, stored as _id, to a
 * unit id. getUnitId returns the unit id for a slot, or -1 when none is stored. saveChoice
 * resolves a code and type to a Unit through UnitDao and stores it in the slot.
 */
package com.zalrabex.morph.currency.rates;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrabex.morph.currency.WordLists;

public class ChoiceDao {

    public static long getUnitId(WordLists db, int choice) {
        SQLiteDatabase database = db.getWritableDatabase();

        Cursor cursor = null;
        try {
            cursor = database.query("unit_choice", new String[]{"unit_id"}, "_id=?", new String[]{String.valueOf(choice)}, null, null, null, "1");
            if (cursor != null && cursor.moveToFirst())
                return cursor.getLong(0);
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return -1;
    }

    public static Unit saveChoice(WordLists db, int choice, int type, String code) {
        SQLiteDatabase database = db.getWritableDatabase();
        // When no unit matches the code and type, nothing is written and null is returned.
        Unit unit = UnitDao.findUnitByCode(db, code, type);

        if (unit != null) {
            ContentValues cv = new ContentValues();
            cv.put("unit_id", unit.getUnitId());
            int count = database.update("unit_choice", cv, "_id=?", new String[]{String.valueOf(choice)});
            // An update count below one means the slot had no row yet, so a new row is inserted
            // with the slot number as its _id.
            if (count < 1) {
                try {
                    cv = new ContentValues();
                    cv.put("_id", choice);
                    cv.put("unit_id", unit.getUnitId());
                    database.insertOrThrow("unit_choice", null, cv);
                } catch (Exception e) {
                }
            }
        }

        return unit;
    }
}
