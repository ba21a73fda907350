/*
 * Opens the app's SQLite database at version 1 and, when it is first created, builds its three
 * tables and fills units with one row per currency code (type 1) and per metal code (type 10).
 * Both code lists are built once, at class load, by reflection over the public fields of
 * ResourceIds.StringIds. Currency rows are inserted before metal rows, so autoincrement _ids
 * follow the same sorted order that the getters return.
 */
package com.zalrabex.morph.currency;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalrabex.morph.ResourceIds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The app's SQLite helper, shared through DatabaseManager, and the code lists. The currency codes
 * are the _1_ names of ResourceIds.StringIds and the metal codes the _10_ names, upper case and in
 * name order, so a code's position is the same in every list that indexes them.
 */
public class WordLists extends SQLiteOpenHelper {

    private static final String[] currencyCodes = codesOfType(1);
    private static final String[] metalCodes = codesOfType(10);

    public WordLists(Context context) {
        super(context, "morph.db", null, 1);
    }

    private static String[] codesOfType(int type) {
        // The trailing underscore keeps the two lists apart: a _10_ name does not start with _1_
        // because its third character is 0, so _1_usd yields "USD" and no metal code enters the
        // currency list.
        String prefix = "_" + type + "_";
        List<String> codes = new ArrayList<>();
        for (Field field : ResourceIds.StringIds.class.getFields()) {
            if (field.getName().startsWith(prefix)) {
                // Locale.US keeps upper-casing independent of the device locale, so every device
                // gets the same codes.
                codes.add(field.getName().substring(prefix.length()).toUpperCase(Locale.US));
            }
        }
        // Class.getFields returns fields in no particular order, so sorting is what fixes each
        // code's position.
        Collections.sort(codes);
        return codes.toArray(new String[0]);
    }

    public static String[] getCurrencyCodes() {
        return currencyCodes;
    }

    public static String[] getMetalCodes() {
        return metalCodes;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table units (_id integer primary key autoincrement, code text not null, type integer not null, fav integer not null default 101)");
        db.execSQL("create table unit_values (base_unit_id integer not null, sec_unit_id integer not null, price real, date integer, amt integer)");
        db.execSQL("create table unit_choice (_id integer primary key, unit_id integer)");
        // Rows are inserted only after the tables exist; each row leaves fav to its column default
        // and gets the next _id.
        insertUnits(db, currencyCodes, 1);
        insertUnits(db, metalCodes, 10);
    }

    private static void insertUnits(SQLiteDatabase db, String[] codes, int type) {
        for (String code : codes) {
            ContentValues cv = new ContentValues();
            cv.put("code", code);
            cv.put("type", type);
            db.insert("units", null, cv);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
