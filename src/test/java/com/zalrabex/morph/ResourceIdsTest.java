/*
 * Checks that ids in ResourceIds resolve in the app's resources: _1_usd to the currency name,
 * meter_c to the unit symbol and flag_usd to a drawable.
 */
package com.zalrabex.morph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void idsOfResourceIdsResolveToTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("US Dollar", context.getString(ResourceIds.StringIds._1_usd));
        assertEquals("m", context.getString(ResourceIds.StringIds.meter_c));
        assertNotNull(context.getDrawable(ResourceIds.DrawableIds.flag_usd));
    }
}
