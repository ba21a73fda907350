package com.zalrabex.morph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zalrabex.morph.lookup.SplashLayout;
import com.zalrabex.morph.lookup.UnitGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static ViewGroup rootLayout(MainActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static <T extends View> T find(MainActivity activity, Class<T> type) {
        ViewGroup root = rootLayout(activity);
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(root.getChildAt(i))) {
                return type.cast(root.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void firstStartShowsSplashWhoseOpenLeadsToGridAndLaterStartsGoStraightThere() {
        MainActivity first = start();
        SplashLayout splash = find(first, SplashLayout.class);
        assertTrue(splash != null);
        assertEquals(View.GONE, find(first, UnitGridView.class).getVisibility());

        splash.findViewById(R.id.lookup_open_button).performClick();
        settle();
        assertEquals(null, find(first, SplashLayout.class));
        assertEquals(View.VISIBLE, find(first, UnitGridView.class).getVisibility());

        MainActivity second = start();
        assertEquals(null, find(second, SplashLayout.class));
        UnitGridView grid = find(second, UnitGridView.class);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertTrue(grid.findViewById(1) != null);
    }
}
