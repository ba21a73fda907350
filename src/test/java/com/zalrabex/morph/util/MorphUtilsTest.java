/*
 * Robolectric tests of MorphUtils: formatDoubleLocalized with an application Context and a new
 * default DecimalFormat, and the text helpers sanitizeText and splitWords.
 */
package com.zalrabex.morph.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DecimalFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MorphUtilsTest {

    private static String format(double value) {
        Context context = RuntimeEnvironment.getApplication();
        return MorphUtils.formatDoubleLocalized(context, new DecimalFormat(), value);
    }

    @Test
    public void numbersKeepTheirPrecisionAndSpecialValuesTheirWords() {
        assertEquals("12", format(12.0));
        // 0.1 + 0.2 is 0.30000000000000004 as a double yet prints 0.3, and 2/3 is cut to 0.6667
        // while 1.8641136 keeps all seven decimals.
        assertEquals("0.3", format(0.1 + 0.2));
        assertEquals("1.8641136", format(1.8641136));
        assertEquals("0.6667", format(2.0 / 3.0));
        assertEquals("1E20", format(1e20));
        assertEquals("Not a number", format(Double.NaN));
        assertEquals("Infinity", format(Double.POSITIVE_INFINITY));
        assertEquals("-Infinity", format(Double.NEGATIVE_INFINITY));
    }

    @Test
    public void textIsSanitizedAndSplitIntoWords() {
        assertEquals("kmh", MorphUtils.sanitizeText("Km/h", false));
        assertEquals("km h", MorphUtils.sanitizeText(" Km/h ", true));
        // A blank string gives null, as splitWords does on an empty one, rather than an empty
        // result.
        assertNull(MorphUtils.sanitizeText("  ", true));
        // A run of spaces splits only once, "->" yields no word, and "km/h" loses its slash to
        // become "kmh".
        assertEquals(List.of("5", "kmh", "mph"), MorphUtils.splitWords("5  km/h -> mph"));
        assertNull(MorphUtils.splitWords(""));
    }
}
