/*
 * Drives the remove-ads purchase, the interstitial ad rules and category analytics through
 * MainActivity under Robolectric, starting at the grid through AppTest. The purchase tests open
 * the offer from the grid's menu, click its action row and answer the started activity with
 * RESULT_CANCELED, so the outcome depends only on whether BillingHelper reports the SKU as owned.
 * The interstitial tests steer the rules by writing the SettingsStore call count and last-shown
 * time directly, then read back the private interstitialAd field.
 */
package com.zalrabex.morph;

import static com.zalrabex.morph.Host.openTile;
import static com.zalrabex.morph.Host.field;
import static com.zalrabex.morph.Host.find;
import static com.zalrabex.morph.Host.findIn;
import static com.zalrabex.morph.Host.settle;
import static com.zalrabex.morph.Host.start;
import static com.zalrabex.morph.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalrabex.morph.billing.BillingHelper;
import com.zalrabex.morph.lookup.MenuView;
import com.zalrabex.morph.lookup.ProBannerView;
import com.zalrabex.morph.lookup.UnitGridView;
import com.zalrabex.morph.lookup.UnitPairView;
import com.zalrabex.morph.settings.SettingsStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.junit.runner.RunWith;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsAndPurchaseTest extends AppTest {
    private static final String SKU = "morph_iap_remove_ads";

    /**
     * Ownership set through BillingHelper outlives a test, so it is cleared after each one to keep
     * a paid state from leaking into the next test.
     */
    @After
    public void unpay() {
        BillingHelper.setOwned(SKU, false);
    }

    private static ProBannerView openRemoveAds(MainActivity activity) {
        UnitGridView grid = find(activity, UnitGridView.class);
        // The grid's view 31415902 opens its MenuView; the label is asserted before the click so
        // that a reordered menu fails here rather than opening the wrong item.
        grid.findViewById(31415902).performClick();
        settle();
        TextView item = (TextView) findIn(grid, MenuView.class).findViewById(3);
        assertEquals("Remove ads", item.getText().toString());
        item.performClick();
        settle();
        // findIn returns null if no offer was shown, which the callers then fail on.
        return findIn(grid, ProBannerView.class);
    }

    private static void answerPurchase(MainActivity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The request code picks out the purchase flow's request; the answer is always
        // RESULT_CANCELED with no data.
        assertEquals(314159, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        settle();
    }

    @Test
    public void removeAdsShowsTheStorePriceAndAnUnpaidFlowLeavesTheOffer() {
        MainActivity activity = start();
        ProBannerView banner = openRemoveAds(activity);
        // The price and currency are read from private fields by name, so renaming titleView or
        // subtitleView breaks this test.
        assertEquals("0.99", ((TextView) field(banner, "titleView")).getText().toString());
        assertEquals("USD", ((TextView) field(banner, "subtitleView")).getText().toString());

        banner.findViewById(R.id.action_row).performClick();
        answerPurchase(activity);
        assertFalse(activity.isPurchaseChecked());
        assertNotNull(findIn(find(activity, UnitGridView.class), ProBannerView.class));
    }

    @Test
    public void aPaidPurchaseEndsTheOfferThePanelAndTheAds() {
        MainActivity activity = start();
        ProBannerView banner = openRemoveAds(activity);
        // Ownership is set before the click so that the check run after the result finds the SKU
        // owned.
        BillingHelper.setOwned(SKU, true);
        banner.findViewById(R.id.action_row).performClick();
        answerPurchase(activity);

        assertTrue(activity.isPurchaseChecked());
        assertNull(findIn(find(activity, UnitGridView.class), ProBannerView.class));
        // A count of 5 would not hold the ad back on count alone, so a null interstitialAd
        // afterwards shows that the purchase is what stops it.
        SettingsStore.putInt(app, "com.zalrabex.morph.adintapp", 5);
        activity.maybeShowInterstitial();
        assertNull(field(activity, "interstitialAd"));
    }

    @Test
    public void theSecondLaunchLoadsAnInterstitialThatATransitionShows() {
        start();
        // The first start loads no ad and the second does; both activities stay open until
        // Host.stopAll.
        MainActivity second = start();
        assertTrue(((InterstitialAd) field(second, "interstitialAd")).isLoaded());

        openTile(second, 8000, UnitPairView.class);
        settle();
        // After the tile opens a panel, the ad is no longer loaded, the call count is back at 0
        // and the shown time is under a minute old.
        assertFalse(((InterstitialAd) field(second, "interstitialAd")).isLoaded());
        assertEquals(0, SettingsStore.getAdInterstitialAppCount(app));
        assertTrue(System.currentTimeMillis() - SettingsStore.getAdInterstitialShownTime(app) < 60000L);
    }

    @Test
    public void interstitialsWaitForTheSecondCallAndAnHourAfterTheLastShown() {
        MainActivity activity = start();
        // With the count at 0, a call only raises it to 1 and loads nothing.
        SettingsStore.putInt(app, "com.zalrabex.morph.adintapp", 0);
        activity.maybeShowInterstitial();
        assertNull(field(activity, "interstitialAd"));
        assertEquals(1, SettingsStore.getAdInterstitialAppCount(app));

        // 59 × 60000 = 3,540,000 ms, under the hour of 3,600,000 ms, so no ad is loaded yet.
        SettingsStore.putLong(app, "com.zalrabex.morph.adintsh", System.currentTimeMillis() - 59 * 60000L);
        activity.maybeShowInterstitial();
        assertNull(field(activity, "interstitialAd"));

        // 61 × 60000 = 3,660,000 ms is past the hour, so this call loads the ad.
        SettingsStore.putLong(app, "com.zalrabex.morph.adintsh", System.currentTimeMillis() - 61 * 60000L);
        activity.maybeShowInterstitial();
        assertTrue(((InterstitialAd) field(activity, "interstitialAd")).isLoaded());
    }

    @Test
    public void openingACategoryLogsItsName() {
        MainActivity activity = start();
        List<Bundle> events = FirebaseAnalytics.getInstance(activity).getLoggedEvents();
        // The list is cleared so only events from the tap are checked; waitFor then polls up to
        // 200 times, failing if none arrives.
        events.clear();
        openTile(activity, 8000, UnitPairView.class);
        waitFor(() -> !events.isEmpty());
        Bundle event = events.get(events.size() - 1);
        assertEquals(FirebaseAnalytics.Event.SELECT_CONTENT, event.getString("event"));
        assertEquals("Length", event.getString(FirebaseAnalytics.Param.ITEM_ID));
        assertEquals("Opened Category", event.getString(FirebaseAnalytics.Param.CONTENT_TYPE));
    }
}
