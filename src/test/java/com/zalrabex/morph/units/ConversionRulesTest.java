/*
 * Plain JUnit checks, without Robolectric, of convert(from, to, value) on the length, force,
 * temperature and fuel unit classes, each unit given by its index.
 */
package com.zalrabex.morph.units;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConversionRulesTest {

    @Test
    public void factorCategoriesConvertByTheRatioOfTheirFactors() {
        LengthUnits length = new LengthUnits();
        // Factor units give value × factor(from) / factor(to), so with a value of 1 the result is
        // the ratio of the two factors itself.
        assertEquals(1.609344, length.convert(0, 10, 1), 1e-9);
        assertEquals(0.9144, length.convert(2, 16, 1), 1e-9);
        assertEquals(30, length.getUnitCount());
        // A joule per centimetre is a hundred newtons.
        assertEquals(100, new ForceUnits().convert(2, 7, 1), 1e-9);
    }

    @Test
    public void temperatureGoesThroughKelvinWithItsOffsets() {
        TemperatureUnits temperature = new TemperatureUnits();
        assertEquals(212, temperature.convert(2, 1, 100), 1e-9);
        assertEquals(-40, temperature.convert(1, 2, -40), 1e-9);
        // A zero input giving 150 or 273.15 shows the offsets at work, and converting a unit to
        // itself returns 37.5 unchanged.
        assertEquals(150, temperature.convert(6, 1, 0), 1e-9);
        assertEquals(273.15, temperature.convert(0, 1, 0), 1e-9);
        assertEquals(37.5, temperature.convert(1, 1, 37.5), 1e-9);
    }

    @Test
    public void fuelInvertsWhenCrossingBetweenDistancePerVolumeAndVolumePerDistance() {
        FuelUnits fuel = new FuelUnits();
        assertEquals(5, fuel.convert(1, 5, 20), 1e-9);
        assertEquals(5, fuel.convert(5, 1, 20), 1e-9);
        assertEquals(23.5214583, fuel.convert(2, 1, 10), 1e-6);
        // Crossing kinds takes a reciprocal, so 20 maps to 5 in both directions and 0 gives
        // positive infinity instead of throwing.
        assertEquals(Double.POSITIVE_INFINITY, fuel.convert(1, 5, 0), 0);
    }
}
