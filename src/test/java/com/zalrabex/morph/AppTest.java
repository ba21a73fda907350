package com.zalrabex.morph;

import android.content.Context;

import com.zalrabex.morph.settings.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Base of the tests that start at the grid: the splash is done, and started activities end after each test. */
public abstract class AppTest {
    protected Context app;

    @Before
    public void skipSplash() {
        app = RuntimeEnvironment.getApplication();
        SettingsStore.setSplashDone(app);
    }

    @After
    public void stopActivities() {
        Host.stopAll();
    }
}
