/*
 * Checks the first-launch splash and the launch-time rate check. There is no AppTest base here, so
 * the splash starts out not done and the first start shows SplashLayout over a hidden grid.
 * Opening it is remembered, so later starts go straight to the grid. The rate test launches once
 * with whatever morph.quote.url holds, then again against a local QuoteServer, and expects a
 * stored check time and a saved rate only after the second launch.
 */
package com.zalrabex.morph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zalrabex.morph.Host.find;
import static com.zalrabex.morph.Host.settle;
import static com.zalrabex.morph.Host.start;
import static com.zalrabex.morph.Host.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.zalrabex.morph.currency.DatabaseManager;
import com.zalrabex.morph.currency.WordLists;
import com.zalrabex.morph.currency.rates.RateDao;
import com.zalrabex.morph.currency.rates.Unit;
import com.zalrabex.morph.currency.rates.UnitDao;
import com.zalrabex.morph.lookup.SplashLayout;
import com.zalrabex.morph.lookup.UnitGridView;
import com.zalrabex.morph.quotes.QuoteServer;
import com.zalrabex.morph.settings.SettingsStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void stop() {
        Host.stopAll();
    }

    @Test
    public void firstStartShowsSplashWhoseOpenLeadsToGridAndLaterStartsGoStraightThere() {
        MainActivity first = start();
        SplashLayout splash = find(first, SplashLayout.class);
        assertTrue(splash != null);
        // The grid already exists but stays GONE while the splash is up.
        assertEquals(View.GONE, find(first, UnitGridView.class).getVisibility());

        splash.findViewById(R.id.lookup_launch_about).performClick();
        assertEquals("http://www.vendor.example/app/privacy-policy.html",
                shadowOf(first).getNextStartedActivity().getData().toString());

        splash.findViewById(R.id.lookup_open_button).performClick();
        settle();
        // find returns null, so the splash is removed from the root rather than only hidden.
        assertEquals(null, find(first, SplashLayout.class));
        assertEquals(View.VISIBLE, find(first, UnitGridView.class).getVisibility());

        MainActivity second = start();
        assertEquals(null, find(second, SplashLayout.class));
        UnitGridView grid = find(second, UnitGridView.class);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertTrue(grid.findViewById(1) != null);
    }

    @Test
    public void launchRateCheckStoresItsTimeAndAFailureLeavesItToTheNextLaunch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        start();
        // waitFor settles once before its first check, so this passes as soon as the time is still
        // 0 after one second of main looper time.
        waitFor(() -> SettingsStore.getLastRateCheckTime(app) == 0L);

        String quoteUrl = System.getProperty("morph.quote.url");
        QuoteServer server = new QuoteServer(0, QuoteServer.VALUES);
        // Port 0 gets a free port; the property is restored in finally so that a failing launch
        // does not leave other tests pointing at a stopped server.
        System.setProperty("morph.quote.url", server.quoteUrl());
        try {
            start();
            waitFor(() -> SettingsStore.getLastRateCheckTime(app) > 0L);
        } finally {
            server.stop();
            System.setProperty("morph.quote.url", quoteUrl);
        }
        // acquire adds a holder so the shared database stays open while it is read, and the
        // release below balances it.
        WordLists db = DatabaseManager.getInstance().acquire(app);
        Unit[] pair = UnitDao.getDefaultUnits(db);
        // The rate saved for the default pair must match the server's value to within 1e-6.
        assertEquals(0.921659, RateDao.getRate(db, pair[0], pair[1]).getRate(), 1e-6);
        DatabaseManager.getInstance().release();
    }
}
