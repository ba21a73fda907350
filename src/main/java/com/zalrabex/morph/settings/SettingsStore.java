/*
 * Reads and writes per-index unit, palette and scaling choices plus a few app-wide flags and
 * counters, all in the private preferences file "morphPrefs". Per-index keys join a fixed prefix
 * with the index, so each index keeps its own values, and every getter returns a built-in default
 * while its key is absent. Writes go through putInt or putLong, which finish with apply, so the
 * value is saved to disk in the background while later reads in the same process already see it.
 */
package com.zalrabex.morph.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {

    /**
     * With nothing stored, the default comes from defaultCodeFor with base false, so index 2000
     * gives 11.
     */
    public static int getSecondUnit(Context ctx, int index) {
        return getPrefs(ctx).getInt("com.zalrabex.morph.lus_" + index, defaultCodeFor(index, false));
    }

    public static void setSecondUnit(Context ctx, int index, int code) {
        putInt(ctx, "com.zalrabex.morph.lus_" + index, code);
    }

    /**
     * Same scheme with the lub prefix and base true, so index 2000 defaults to 13 while its second
     * unit defaults to 11.
     */
    public static int getBaseUnit(Context ctx, int index) {
        return getPrefs(ctx).getInt("com.zalrabex.morph.lub_" + index, defaultCodeFor(index, true));
    }

    public static void setBaseUnit(Context ctx, int index, int code) {
        putInt(ctx, "com.zalrabex.morph.lub_" + index, code);
    }

    /**
     * With no stored code, the default comes from Palettes.defaultUtsFor, so index 1000 gives 5.
     */
    public static int getUts(Context ctx, int index) {
        return getPrefs(ctx).getInt("com.zalrabex.morph.uts_" + index, Palettes.defaultUtsFor(index));
    }

    public static void setUts(Context ctx, int index, int code) {
        putInt(ctx, "com.zalrabex.morph.uts_" + index, code);
    }

    public static boolean isSplashEnabled(Context ctx) {
        // Reads as enabled while the stored int is 0, including when nothing is stored;
        // setSplashDone writes 1, and any nonzero value turns it off.
        return getPrefs(ctx).getInt("com.zalrabex.morph.spscr", 0) == 0;
    }

    public static void setSplashDone(Context ctx) {
        putInt(ctx, "com.zalrabex.morph.spscr", 1);
    }

    public static int getMetalMassUnit(Context ctx) {
        return getPrefs(ctx).getInt("com.zalrabex.morph.lmau", 3);
    }

    public static int getAdInterstitialAppCount(Context ctx) {
        return getPrefs(ctx).getInt("com.zalrabex.morph.adintapp", 0);
    }

    /**
     * This getter and getLastRateCheckTime return -1 while their key is absent, which lets callers
     * tell "never stored" apart from any real time value.
     */
    public static long getAdInterstitialShownTime(Context ctx) {
        return getPrefs(ctx).getLong("com.zalrabex.morph.adintsh", -1);
    }

    public static long getLastRateCheckTime(Context ctx) {
        return getPrefs(ctx).getLong("com.zalrabex.morph.lbcu", -1);
    }

    public static int getMetalsViewMode(Context ctx) {
        return getPrefs(ctx).getInt("com.zalrabex.morph.mvm", 1);
    }

    /**
     * Negative indexes skip storage and give 1. The contains check is needed because the factor is
     * kept as raw double bits in a long: the fallback long 1 passed to getLong would decode to the
     * smallest positive subnormal double, not 1.0, so an absent key has to be caught first.
     */
    public static double getFactor(Context ctx, int index) {
        if(index < 0)
            return 1;

        SharedPreferences prefs = getPrefs(ctx);
        String key = "com.zalrabex.morph.lfa_" + index;
        if(!prefs.contains(key))
            return 1;

        return Double.longBitsToDouble(prefs.getLong(key, 1));
    }

    public static void saveFactor(Context ctx, int index, double factor) {
        // Raw bits keep every double exactly, NaN payloads included, and getFactor turns them back
        // with longBitsToDouble.
        long v = Double.doubleToRawLongBits(factor);
        putLong(ctx, "com.zalrabex.morph.lfa_" + index, v);
    }

    // Default code per index; base selects the "lub" default, otherwise the "lus" one.
    private static int defaultCodeFor(int index, boolean base) {
        // Both results come from one case, so index 3000 gives 3 for base and 9 otherwise. Indexes
        // without a case, such as 1 or 10, give 0 for both.
        switch(index) {
            case 1000:
                return base ? 0 : 1;
            case 2000:
                return base ? 13 : 11;
            case 3000:
                return base ? 3 : 9;
            case 4000:
                return base ? 2 : 14;
            case 5000:
                return base ? 4 : 3;
            case 6000:
                return base ? 1 : 2;
            case 7000:
                return base ? 4 : 2;
            case 8000:
                return base ? 16 : 15;
            case 9000:
                return base ? 3 : 1;
            case 10000:
                return base ? 0 : 2;
            case 11000:
                return base ? 10 : 11;
            case 12000:
                return base ? 11 : 3;
            case 13000:
                return base ? 4 : 6;
            case 14000:
                return base ? 0 : 10;
            case 15000:
                return base ? 0 : 1;
            case 16000:
                return base ? 9 : 3;
            case 17000:
                return base ? 2 : 1;
            case 18000:
                return base ? 4 : 11;
            case 19000:
                return base ? 3 : 4;
            case 20000:
                return base ? 11 : 12;
            default:
                return 0;
        }
    }

    public static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences("morphPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Opens a different file from getPrefs. None of the read or write helpers in this class use
     * it.
     */
    public static SharedPreferences getSecondaryPrefs(Context ctx) {
        return ctx.getSharedPreferences("morphPrefs_13", Context.MODE_PRIVATE);
    }

    /**
     * Example: index 1 with nothing stored resolves to code 11, which gives the fallback palette.
     */
    public static int[] getPalette(Context ctx, int unitType) {
        // unitType selects the stored uts code, and an unknown code yields the fallback palette.
        return Palettes.getPaletteColors(getUts(ctx, unitType));
    }

    /**
     * Each call opens its own editor and applies a single key, so several settings written one
     * after another are saved as separate commits.
     */
    public static void putInt(Context ctx, String key, int value) {
        SharedPreferences.Editor edit = getPrefs(ctx).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static void putLong(Context ctx, String key, long value) {
        SharedPreferences.Editor edit = getPrefs(ctx).edit();
        edit.putLong(key, value);
        edit.apply();
    }
}
