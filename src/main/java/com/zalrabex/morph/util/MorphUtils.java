/*
 * Shared helpers for the converter. They map category codes to unit-category objects and display
 * names, pick a DecimalFormat pattern that fits the digits a double really carries, and look up
 * string resources by a reflected field name. They also clean text and split it into lowercase
 * words, and handle the clipboard, speech and intent checks. formatDoubleLocalized scans the
 * output of Double.toString for its integer digits, exponent and a detected precision, then hands
 * these to buildPatternForPrecision, which in turn calls buildDecimalPattern. Unit titles come
 * from UnitGridView.unitTable, where column 0 holds a code and column 1 holds its title.
 */
package com.zalrabex.morph.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.zalrabex.morph.R;
import com.zalrabex.morph.ResourceIds;
import com.zalrabex.morph.lookup.ConverterPanel;
import com.zalrabex.morph.lookup.UnitGridView;
import com.zalrabex.morph.units.AngleUnits;
import com.zalrabex.morph.units.AreaUnits;
import com.zalrabex.morph.units.DigitalStorageUnits;
import com.zalrabex.morph.units.EnergyUnits;
import com.zalrabex.morph.units.ForceUnits;
import com.zalrabex.morph.units.FrequencyUnits;
import com.zalrabex.morph.units.FuelUnits;
import com.zalrabex.morph.units.IlluminationUnits;
import com.zalrabex.morph.units.LengthUnits;
import com.zalrabex.morph.units.LuminanceUnits;
import com.zalrabex.morph.units.LuminousIntensityUnits;
import com.zalrabex.morph.units.MassUnits;
import com.zalrabex.morph.units.PowerUnits;
import com.zalrabex.morph.units.PressureUnits;
import com.zalrabex.morph.units.RadiationUnits;
import com.zalrabex.morph.units.SoundUnits;
import com.zalrabex.morph.units.SpeedUnits;
import com.zalrabex.morph.units.TemperatureUnits;
import com.zalrabex.morph.units.TimeUnits;
import com.zalrabex.morph.units.UnitCategory;
import com.zalrabex.morph.units.VolumeUnits;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MorphUtils {
    /**
     * Category codes step by 1000 from 1000 to 20000, and each call returns a new instance. Any
     * other code gives null, including codes 1 and 10, which getUnitCategoryName does name, so
     * callers must check for null.
     */
    public static UnitCategory createUnitConverter(int cat) {
        switch (cat) {
            case 1000:
                return new AngleUnits();
            case 2000:
                return new AreaUnits();
            case 3000:
                return new EnergyUnits();
            case 4000:
                return new ForceUnits();
            case 5000:
                return new FrequencyUnits();
            case 6000:
                return new FuelUnits();
            case 7000:
                return new IlluminationUnits();
            case 8000:
                return new LengthUnits();
            case 9000:
                return new LuminanceUnits();
            case 10000:
                return new LuminousIntensityUnits();
            case 11000:
                return new MassUnits();
            case 12000:
                return new PowerUnits();
            case 13000:
                return new PressureUnits();
            case 14000:
                return new RadiationUnits();
            case 15000:
                return new SoundUnits();
            case 16000:
                return new SpeedUnits();
            case 17000:
                return new TemperatureUnits();
            case 18000:
                return new VolumeUnits();
            case 19000:
                return new TimeUnits();
            case 20000:
                return new DigitalStorageUnits();
            default:
                return null;
        }
    }

    /**
     * Plain patterns show one fixed fraction digit (none when decimals is 0) and optional '#'
     * places up to the count. For example, 3 gives "0.0##", which prints 3.5 as "3.5". Exponent
     * patterns make every fraction place optional. Counts above 7, and negative counts, fall to
     * the default, which allows eight places.
     */
    private static String buildDecimalPattern(int decimals, boolean exponent) {
        if (!exponent) {
            switch (decimals) {
                case 0:
                    return "0";
                case 1:
                    return "0.0";
                case 2:
                    return "0.0#";
                case 3:
                    return "0.0##";
                case 4:
                    return "0.0###";
                case 5:
                    return "0.0####";
                case 6:
                    return "0.0#####";
                case 7:
                    return "0.0######";
                default:
                    return "0.0#######";
            }
        } else {
            switch (decimals) {
                case 0:
                    return "0E0";
                case 1:
                    return "0.#E0";
                case 2:
                    return "0.##E0";
                case 3:
                    return "0.###E0";
                case 4:
                    return "0.####E0";
                case 5:
                    return "0.#####E0";
                case 6:
                    return "0.######E0";
                case 7:
                    return "0.#######E0";
                default:
                    return "0.########E0";
            }
        }
    }

    // Picks a DecimalFormat pattern from the count of integer digits, the exponent
    // and the detected precision (-1 when none was detected).
    private static String buildPatternForPrecision(int digits, int exponent, int precision) {
        String pattern;
        // The exponent is the one Double.toString writes in scientific form, which it uses for
        // magnitudes below 1e-3 or at 1e7 and above. For example, 1.5E-4 has exponent -4.
        if (exponent != 0) {
            // Exponents from -1 to -5 are shown in plain notation, and the precision grows by the
            // exponent's size because leading zeros use up places. Trace for 1.25E-4: precision 2
            // and lim 8 give min(2+4, 8) = 6, so the pattern is "0.0#####" and the output is
            // 0.000125.
            if (exponent < 0 && exponent > -6) {
                int lim = 7;
                if (exponent < -3) {
                    lim = 8;
                }
                if (precision > -1) {
                    pattern = buildDecimalPattern(Math.min((precision - exponent), lim), false);
                } else {
                    pattern = buildDecimalPattern(lim, false);
                }
            } else if (exponent > 0 && exponent < 6) {
                int lim = 6;
                if (exponent <= 3) {
                    lim = 7;
                }
                if (precision > -1) {
                    pattern = buildDecimalPattern(Math.min(Math.max(precision - exponent, 0), lim),
                            false);
                } else {
                    pattern = buildDecimalPattern(lim, false);
                }
            } else {
                int lim = 7;
                if (precision > -1) {
                    if (exponent >= 0) {
                        int totalPrec = precision;
                        if (totalPrec <= exponent) {
                            totalPrec += exponent;
                        }
                        lim = Math.min(totalPrec, lim);
                    } else {
                        lim = precision;
                    }
                }
                pattern = buildDecimalPattern(lim, true);
            }
        } else {
            // Plain numbers allow up to 7 places, reduced to 4 once the integer part has more than
            // 6 characters, and never more than the detected precision. digits counts every
            // character before the point, so a minus sign counts as one.
            int lim = 7;
            if (digits > 6) {
                lim = 4;
            }
            if (precision > -1) {
                pattern = buildDecimalPattern(Math.min(precision, lim), false);
            } else {
                pattern = buildDecimalPattern(lim, false);
            }
        }

        return pattern;
    }

    public static String formatLastUpdate(Context ctx, long when) {
        // A difference of less than three hours gives the "now" string. A time in the future makes
        // the difference negative, so it also lands here. Otherwise the month, day and time are
        // shown, in 24-hour or AM/PM form to match the device setting.
        if (System.currentTimeMillis() - when < 3 * 3600 * 1000) {
            // Less than three hours ago
            return ctx.getResources().getString(R.string.last_update_now);
        } else if (DateFormat.is24HourFormat(ctx)) {
            return ctx.getResources().getString(R.string.last_update_time,
                    DateFormat.format("MMM dd, kk:mm", when));
        } else {
            return ctx.getResources().getString(R.string.last_update_time,
                    DateFormat.format("MMM dd, hh:mm aa", when));
        }
    }

    /**
     * Builds the field name "_<type>_<lowercased name>" on ResourceIds.StringIds, reads that
     * static int and resolves it as a string. For example, type 3 and name "Abc" read field
     * _3_abc. Any exception gives null, including a missing field, a null name or a bad resource
     * id.
     */
    public static String getLocalizedStringResource(Context ctx, String name, int type) {
        String value;

        try {
            Field f = ResourceIds.StringIds.class.getField(
                    String.format("_%d_%s", type, name.toLowerCase(Locale.US)));
            int resId = f.getInt(null);
            Resources res = ctx.getResources();
            value = res.getString(resId);
        } catch (Exception e) {
            value = null;
        }

        return value;
    }

    /**
     * NaN and the two infinities map to fixed strings. Any other value has its pattern applied to
     * fmt in place, so a DecimalFormat shared with other code keeps the last pattern used.
     */
    public static String formatDoubleLocalized(Context ctx, DecimalFormat fmt, double value) {
        String out = null;

        if (Double.isNaN(value)) {
            out = ctx.getResources().getString(R.string.nan);
        } else if (value == Double.POSITIVE_INFINITY) {
            out = ctx.getResources().getString(R.string.infinity_pos);
        } else if (value == Double.NEGATIVE_INFINITY) {
            out = ctx.getResources().getString(R.string.infinity_neg);
        } else {
            // Assemble decimal pattern for current precision
            final String q = Double.toString(value);
            final int sz = q.length();
            boolean exponent = false, frac = false;
            // sig counts the characters before the point and esig holds the exponent. dp is the
            // detected precision, -1 while none is found. n counts the fraction digits seen, and
            // nines is the length of the current run of equal digits.
            int sig = 0, esig = 0, dp = -1, nines = 0, n = 0;
            char c, lastDigit = '.';

            for (int i = 0; i < sz; i++) {
                // Trace for 0.30000000000000004: after the "3", three zeros set dp = 4 - 3 = 1, so
                // the pattern is "0.0" and the output is 0.3. For 0.3333333333333333, four 3s set
                // dp = 4, which gives 0.3333.
                c = q.charAt(i);

                if (!frac && c == '.') {
                    frac = true;
                } else if (!frac) {
                    sig++;
                } else if (!exponent && (c == 'E' || c == 'e')) {
                    exponent = true;
                } else if (exponent) {
                    // The rest of the string after the E, sign included, is the exponent, for
                    // example "-4" in 1.25E-4.
                    esig = Integer.valueOf(q.substring(i));
                    break;
                } else {
                    // Fractional digit. A run of three 9s or 0s, or a run of four equal
                    // digits, fixes the precision; nines holds the current run length.
                    n++;

                    if (dp < 0) {
                        if (lastDigit == c) {
                            nines++;
                        } else {
                            nines = 1;
                        }

                        if ((c == '9' || c == '0') && nines == 3) {
                            dp = n - 3;
                        } else if (nines == 4) {
                            dp = n;
                        }

                        // lastDigit stops updating once dp is set, so later runs change nothing.
                        lastDigit = c;
                    }
                }
            }

            // This only runs for plain numbers whose last run is a zero run shorter than three.
            // For example, 2.0 gives n = 1 and nines = 1, so dp = 0, the pattern is "0" and the
            // output is 2.
            if (esig == 0 && dp < 0 && lastDigit == '0') {
                // Trailing zeros carry no precision
                dp = n - nines;
            }

            String pattern = buildPatternForPrecision(sig, esig, dp);
            fmt.applyPattern(pattern);
            out = fmt.format(value);
        }

        return out;
    }

    /**
     * Letters and digits are kept in lowercase. Other characters become spaces when preserveSpaces
     * is set, and are then trimmed from the ends; otherwise they are dropped. For example, "A-b 1"
     * gives "ab1", or "a b 1" with spaces kept. Null, empty or whitespace-only input gives null,
     * while input with only punctuation and no spaces kept gives an empty string.
     */
    public static String sanitizeText(String text, boolean preserveSpaces) {
        String out = null;

        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            StringBuilder buf = new StringBuilder();

            for (int i = 0, n = text.length(); i < n; i++) {
                char c = text.charAt(i);
                String add;

                if (Character.isDigit(c) || Character.isLetter(c)) {
                    add = String.valueOf(Character.toLowerCase(c));
                } else if (preserveSpaces) {
                    add = " ";
                } else {
                    continue;
                }

                buf.append(add);
            }

            if (preserveSpaces) {
                out = buf.toString().trim();
            } else {
                out = buf.toString();
            }
        }

        return out;
    }

    public static List<String> splitWords(String text) {
        return splitWordsAndOriginals(text, null);
    }

    /**
     * The text is split on each single whitespace character, so repeated spaces give empty pieces,
     * which are skipped. When orig is given, each kept clean word is matched by its raw form at
     * the same index in orig. Null or empty text returns null and leaves orig unchanged.
     */
    public static List<String> splitWordsAndOriginals(String text, List<String> orig) {
        List<String> words = null;

        if (!TextUtils.isEmpty(text)) {
            words = new ArrayList<String>();
            for (String word : text.split("\\s")) {
                String clean = sanitizeText(word, false);
                if (!TextUtils.isEmpty(clean)) {
                    words.add(clean);

                    if (orig != null) {
                        orig.add(word);
                    }
                }
            }
        }

        return words;
    }

    public static boolean isSpeechRecognitionAvailable(Context ctx) {
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        return canResolveIntent(ctx, i);
    }

    public static boolean canResolveIntent(Context ctx, Intent i) {
        PackageManager pm = ctx.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the check to activities that accept the default category,
        // which are the ones startActivity can launch from an implicit intent.
        return pm.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    /**
     * Sets the text as the primary plain-text clip, then shows the localized "copied" message
     * through the panel's own message display.
     */
    public static void copyToClipboard(ConverterPanel panel, String text) {
        Context ctx = panel.getContext();
        android.content.ClipboardManager cm = (android.content.ClipboardManager)
                ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        android.content.ClipData cd = android.content.ClipData.newPlainText(
                "simple text", text);
        cm.setPrimaryClip(cd);
        String toastMsg = ctx.getResources().getString(R.string.copied);
        panel.showMessage(toastMsg, 99, 3000L);
    }

    /**
     * Searches column 0 of UnitGridView.unitTable row by row and returns the first matching row,
     * or -1 when no row matches.
     */
    public static int indexOfUnitCode(int code) {
        int[][] table = UnitGridView.unitTable;
        int rowIndex = -1;

        for (int i = 0; i < table.length; i++) {
            if (table[i][0] == code) {
                rowIndex = i;
                break;
            }
        }

        return rowIndex;
    }

    public static int getUnitTitle(int code) {
        int rowIndex = indexOfUnitCode(code);
        // An unknown code gives a title of 0.
        int title = 0;
        if (rowIndex != -1) {
            title = UnitGridView.unitTable[rowIndex][1];
        }

        return title;
    }

    /**
     * Besides the 1000-step codes shared with createUnitConverter, codes 1 and 10 also have names
     * here. The names are fixed English strings rather than resources, and unknown codes give
     * null.
     */
    public static String getUnitCategoryName(int code) {
        switch (code) {
            case 1000:
                return "Angle";
            case 2000:
                return "Area";
            case 3000:
                return "Energy";
            case 4000:
                return "Force";
            case 5000:
                return "Frequency";
            case 6000:
                return "Fuel";
            case 7000:
                return "Illumination";
            case 8000:
                return "Length";
            case 9000:
                return "Luminance";
            case 10000:
                return "Luminous intensity";
            case 11000:
                return "Mass";
            case 12000:
                return "Power";
            case 13000:
                return "Pressure";
            case 14000:
                return "Radiation";
            case 15000:
                return "Sound";
            case 16000:
                return "Speed";
            case 17000:
                return "Temperature";
            case 18000:
                return "Volume";
            case 19000:
                return "Time";
            case 20000:
                return "Digital Storage";
            case 1:
                return "Currency";
            case 10:
                return "Metals";
            default:
                return null;
        }
    }
}
