/*
 * Hosts a converter app that stacks up to three ConverterPanel views, one per slot, and picks each
 * panel's slot from its view type with toSlot. navigateTo starts an animated move from one slot to
 * another and transitionBetween completes it. showSlot swaps panels in place with no animation.
 * Integer message ids go through sendDelayed to onMessage, which keeps rate-check timestamps,
 * caches unit name lists built on PreloadThread and records billing state, then passes most
 * messages on to the panels. The first screen is chosen by applyIntentRoute once the root layout
 * first attaches. The shared transitioning flag makes navigation, back presses and the intro
 * animation wait for each other.
 */
package com.zalrabex.morph;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.zalrabex.morph.billing.BillingHelper;
import com.zalrabex.morph.billing.BillingResult;
import com.zalrabex.morph.billing.Inventory;
import com.zalrabex.morph.billing.Purchase;
import com.zalrabex.morph.billing.SkuDetails;
import com.zalrabex.morph.currency.DatabaseManager;
import com.zalrabex.morph.currency.WordLists;
import com.zalrabex.morph.currency.rates.Listener;
import com.zalrabex.morph.currency.rates.RateUpdateTask;
import com.zalrabex.morph.currency.rates.Unit;
import com.zalrabex.morph.currency.rates.UnitDao;
import com.zalrabex.morph.lookup.ConverterPanel;
import com.zalrabex.morph.lookup.FadingLabel;
import com.zalrabex.morph.lookup.MenuScreen;
import com.zalrabex.morph.lookup.MetalsView;
import com.zalrabex.morph.lookup.RatesFragment;
import com.zalrabex.morph.lookup.SplashLayout;
import com.zalrabex.morph.lookup.UnitGridView;
import com.zalrabex.morph.lookup.UnitPairView;
import com.zalrabex.morph.settings.SettingsStore;
import com.zalrabex.morph.units.UnitCategory;
import com.zalrabex.morph.util.MorphUtils;
import com.zalrabex.morph.util.ViewUtils;
import com.zalrabex.morph.util.WeakHandler;
import com.zalrabex.morph.widget.WidgetUpdater;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends Activity implements WeakHandler.MessageListener {

    /**
     * Slot 0 holds view type 0, slot 2 holds view type 4, and slot 1 holds every other type. A
     * null entry is an empty slot, and the highest non-null slot is the panel on top.
     */
    private final ConverterPanel[] viewSlots = new ConverterPanel[3];

    /**
     * Holds one row per UnitGridView.unitTable entry, each row in code and name pairs. It is held
     * weakly so the collector can reclaim it, so every reader must handle a null get().
     */
    private WeakReference<String[][]> cachedEntries;

    /**
     * While this is true, navigateTo refuses to start, and handleBack swallows back presses unless
     * isTransitionReady allows the move to be abandoned.
     */
    private boolean transitioning = false;

    private WeakHandler handler;
    private FadingLabel tooltip;
    private RelativeLayout rootLayout;
    /**
     * Holds a panel taken out of its slot when navigateTo moves between two view types that share
     * a slot. It stays attached until clearPending detaches it in transitionBetween or showSlot.
     */
    private ConverterPanel pendingView;
    private InterstitialAd interstitialAd;
    private FirebaseAnalytics analytics;
    private BillingHelper billingHelper;

    /**
     * Whether the activity is in its resumed state.
     */
    private boolean resumed = false;

    private SplashLayout introView = null;
    /**
     * Becomes true when message 501 arrives with no SkuDetails, meaning the remove-ads item is
     * owned. After that, no interstitial is loaded or shown.
     */
    private boolean purchaseChecked = false;
    /**
     * Set by message 500 once billing setup succeeds.
     */
    private boolean iapReady = false;
    /**
     * Both values come from the remove-ads SkuDetails in message 501 and stay null until then.
     */
    private String price = null;
    private String currency = null;

    /**
     * The one product id that is queried in the inventory and bought in requestPurchaseCheck.
     */
    private static String removeAdsSku = "morph_iap_remove_ads";

    /**
     * Places the tooltip 40 dp to the left of the anchor's x position. The int cast truncates any
     * fraction of a pixel.
     */
    private int getAnchorX(View anchor) {
        return (int) (anchor.getX() - ViewUtils.dpToPx(this, 40));
    }

    /**
     * View type 0 gives the grid, 1 rates, 2 metals and 4 the menu. Any other type, such as 3,
     * falls to the default and gives a UnitPairView.
     */
    private static ConverterPanel createPanel(Context context, int viewType) {
        switch (viewType) {
            case 1:
                return new RatesFragment(context);
            case 2:
                return new MetalsView(context);
            case 4:
                return new MenuScreen(context);
            case 0:
                return new UnitGridView(context);
            default:
                return new UnitPairView(context);
        }
    }

    /**
     * Builds the unit name cache off the main thread and hands it back as message 101. The
     * activity is held weakly, so the thread does nothing if the activity is already gone, and the
     * reference is cleared when the thread finishes.
     */
    private static class PreloadThread extends Thread {
        private final WeakReference<MainActivity> activityRef;

        public PreloadThread(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Flattens word-list codes into pairs: each even index holds the sanitized code and the
         * odd index after it holds its localized name. Type 1 reads currency codes and any other
         * type reads metal codes, so three codes give six entries: code0, name0, code1, name1,
         * code2, name2.
         */
        private static String[] loadEntries(Context context, int viewType) {
            String[] srcList = viewType == 1
                    ? WordLists.getCurrencyCodes() : WordLists.getMetalCodes();
            String[] list = new String[2 * srcList.length];
            for (int i = 0, index = 0; i < srcList.length; i++, index += 2) {
                list[index] = MorphUtils.sanitizeText(srcList[i], false);
                list[index + 1] = MorphUtils.sanitizeText(
                        MorphUtils.getLocalizedStringResource(
                                context, srcList[i], viewType), true);
            }
            return list;
        }

        /**
         * Produces the same pair layout from the symbol and name resource ids of the category's
         * units. It returns null when no converter exists for the view type, which leaves that
         * cache row null.
         */
        private static String[] loadCategoryEntries(Context context, int viewType) {
            UnitCategory category = MorphUtils.createUnitConverter(viewType);
            if (category != null) {
                int count = category.getUnitCount();
                String[] list = new String[2 * count];
                for (int i = 0, index = 0; i < count; i++, index += 2) {
                    // translate the units
                    int symbolId = category.getUnitSymbol(i);
                    // An id of 0 means the unit has no symbol, so the entry is left null instead
                    // of calling getString, which throws for an unknown resource id.
                    if (symbolId != 0) {
                        String symbol = context.getResources().getString(symbolId);
                        list[index] = MorphUtils.sanitizeText(symbol, false);
                    } else {
                        list[index] = null;
                    }
                    int nameId = category.getUnitName(i);
                    if (nameId != 0) {
                        String name = context.getResources().getString(nameId);
                        list[index + 1] = MorphUtils.sanitizeText(name, true);
                    } else {
                        list[index + 1] = null;
                    }
                }
                return list;
            }
            return null;
        }

        @Override
        public void run() {
            try {
                MainActivity activity = activityRef.get();
                if (activity == null) return;
                // load units
                String[][] units = new String[UnitGridView.unitTable.length][];
                for (int i = 0; i < UnitGridView.unitTable.length; i++) {
                    // The first column of each unitTable row is a view type. Types 1 and 10 read
                    // word lists, and every other type reads a unit category.
                    int viewType = UnitGridView.unitTable[i][0];
                    switch (viewType) {
                        case 1:
                        case 10:
                            units[i] = loadEntries(activity, viewType);
                            break;
                        default:
                            units[i] = loadCategoryEntries(activity, viewType);
                    }
                }
                // Sent with no delay. onMessage keeps the result only if the activity is still
                // resumed when the message arrives.
                activity.sendDelayed(101, units, 0L);
            } catch (Exception e) {
            } finally {
                activityRef.clear();
            }
        }
    }

    /**
     * A rate update run at launch whose shouldUpdate always says yes. It refreshes the rates of
     * the first two default units, then posts 13 on success or 1001 otherwise, and onMessage turns
     * these into the stored last-check time.
     */
    private static class LaunchRateCheckTask extends RateUpdateTask {
        public LaunchRateCheckTask(MainActivity activity) {
            super(activity);
        }
        @Override
        protected boolean shouldUpdate(WordLists db) {
            return true;
        }
        @Override
        protected void performUpdate(WordLists db) {
            Unit[] units = UnitDao.getDefaultUnits(db);
            boolean updated = updateRates(db,
                    new String[] { units[0].getCode(), units[1].getCode() },
                    null);
            notifyActivity(updated ? 13 : 1001, null, 0L);
        }
    }

    /**
     * Places the tooltip at the anchor's bottom edge, raised by 5 dp so the two overlap slightly.
     */
    private int getAnchorY(View anchor) {
        return (int) (anchor.getY() + anchor.getHeight() - ViewUtils.dpToPx(this, 5));
    }

    /**
     * For example, view type 0 maps to slot 0, view type 4 to slot 2, and types 1, 2, 3 or 10 to
     * slot 1.
     */
    private static int toSlot(int viewType) {
        if (viewType == 0) return 0;
        if (viewType == 4) return 2;
        return 1;
    }

    /**
     * Hides only active panels below slotIndex. Passing 3 covers every slot.
     */
    private void hideActiveBelow(int slotIndex) {
        for (int i = 0; i < slotIndex; i++) {
            ConverterPanel panel = viewSlots[i];
            if (panel != null && panel.isActive()) {
                panel.onHide();
            }
        }
    }

    /**
     * Clears slotIndex through the last slot, so removeSlotsFrom(0) empties everything and an
     * index of 3 or more does nothing.
     */
    private void removeSlotsFrom(int slotIndex) {
        if (slotIndex < viewSlots.length) {
            for (int i = slotIndex; i < viewSlots.length; i++) {
                removeSlot(i);
            }
        }
    }

    /**
     * A panel is hidden before it is detached, so onHide always runs on a panel that is still
     * attached. The slot is then nulled so topPanel no longer sees it.
     */
    private void removeSlot(int slotIndex) {
        ConverterPanel panel = viewSlots[slotIndex];
        if (panel != null) {
            if (panel.isActive()) {
                panel.onHide();
            }
            panel.onDetach();
            rootLayout.removeView(panel);
            viewSlots[slotIndex] = null;
        }
    }

    /**
     * Its constructor only accepts a MainActivity, which makes the getContext cast in
     * onAttachedToWindow valid.
     */
    private static class RootLayout extends RelativeLayout {

        public RootLayout(MainActivity activity) {
            super(activity);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // The route is applied only on the first attach, so a later re-attach does not rebuild
            // the first screen. Posting it runs the route after the current attach pass has
            // finished.
            if (getWindowAttachCount() == 1) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getContext()).applyIntentRoute();
                    }
                });
            }
        }
    }

    /**
     * If setup fails, or the helper is already disposed, the code goes straight to
     * maybeShowInterstitial. If setup succeeds, it posts 500, then queries the inventory with SKU
     * details for the remove-ads item and posts 501. For 501, onMessage either sets
     * purchaseChecked when the item is owned, or stores the price and then calls
     * maybeShowInterstitial.
     */
    private void setupBilling() {
        billingHelper = new BillingHelper(this, getBillingKey());
        try {
            billingHelper.startSetup(new BillingHelper.OnSetupFinishedListener() {
                @Override
                public void onSetupFinished(BillingResult result) {
                    // If this is disposed don't continue
                    if (!result.isSuccess() || billingHelper == null) {
                        maybeShowInterstitial();
                        return;
                    }
                    // Mark in-app billing as ready before querying the inventory
                    sendDelayed(500, null, 0L);
                    List<String> skus = new ArrayList<>();
                    skus.add(removeAdsSku);
                    try {
                        billingHelper.queryInventoryAsync(true, skus, null,
                                new BillingHelper.OnQueryInventoryFinishedListener() {
                                    @Override
                                    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
                                        if (result == null || !result.isSuccess() || billingHelper == null) {
                                            maybeShowInterstitial();
                                            return;
                                        }
                                        boolean removeAds = inventory.hasPurchase(removeAdsSku);
                                        SkuDetails skuDetails = inventory.getSkuDetails(removeAdsSku);
                                        // null means the item is already owned, which sets
                                        // purchaseChecked in onMessage. Non-null details carry the
                                        // price to show.
                                        sendDelayed(501, removeAds ? null : skuDetails, 0L);
                                    }
                                });
                    } catch (Exception e) {
                        // Fail quietly
                    }
                }
            });
        } catch (Exception e) {
            // Fail quietly
            maybeShowInterstitial();
        }
    }

    private void initAnalytics() {
        analytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Covers the whole root layout. animateIntroOut later removes it, either with an animation or
     * at once.
     */
    private void showIntro() {
        introView = new SplashLayout(this);
        introView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        introView.buildLayout();
        rootLayout.addView(introView);
    }

    /**
     * True only when exactly two panels exist, one of them in slot 0, none is active,
     * and there is no interstitial that is loaded or loading.
     */
    private boolean isTransitionReady() {
        int count = 0;
        for (ConverterPanel panel : viewSlots) {
            if (panel != null) {
                if (panel.isActive()) {
                    return false;
                }
                count++;
            }
        }
        // Both the panel count and the slot 0 check are needed: two panels in slots 1 and 2 with
        // slot 0 empty do not count as ready.
        return count == 2
                && viewSlots[0] != null
                && (interstitialAd == null || !(interstitialAd.isLoaded()
                        || interstitialAd.isLoading()));
    }

    /**
     * Returns true when the press is consumed and false to let onBackPressed finish the activity.
     * During a transition that is ready to be abandoned, slots 1 and 2 are dropped and slot 0 is
     * deactivated, but false is still returned, so the activity finishes. Otherwise the press is
     * swallowed until the transition ends.
     */
    private boolean handleBack() {
        if (transitioning) {
            if (isTransitionReady()) {
                removeSlotsFrom(1);
                viewSlots[0].deactivate(false);
                transitioning = false;
                return false;
            } else {
                return true;
            }
        }
        return topHandlesBack();
    }

    /**
     * Returns false when every slot is empty.
     */
    private boolean topHandlesBack() {
        ConverterPanel top = topPanel();
        return top != null && top.handleBack();
    }

    /**
     * A stored time of 0 means no check has run yet, and it is replaced with the marker -1.
     * Message 1 starts LaunchRateCheckTask while the marker is -1. On 1001 or 1000 the marker goes
     * back to 0, so the next launch tries again. On 13 the current time is stored, and that time
     * matches neither 0 nor -1, so no later launch check runs.
     */
    private void recordLaunch() {
        if (SettingsStore.getLastRateCheckTime(this) == 0L) {
            SettingsStore.putLong(this, "com.zalrabex.morph.lbcu", -1L);
        }
        sendDelayed(1, null, 0L);
    }

    /**
     * Uses the same hide, detach and remove order as removeSlot, but for the panel parked by
     * navigateTo.
     */
    private void clearPending() {
        if (pendingView != null) {
            if (pendingView.isActive()) {
                pendingView.onHide();
            }
            pendingView.onDetach();
            rootLayout.removeView(pendingView);
            pendingView = null;
        }
    }

    /**
     * Scans from slot 2 down to slot 0 and returns the first panel it finds, or null when all
     * slots are empty.
     */
    private ConverterPanel topPanel() {
        for (int i = 2; i >= 0; i--) {
            ConverterPanel panel = viewSlots[i];
            if (panel != null) {
                return panel;
            }
        }
        return null;
    }

    /**
     * Dropping the reference as well as clearing it lets the next message 100 start a fresh
     * preload.
     */
    private void clearCache() {
        if (cachedEntries != null) {
            cachedEntries.clear();
            cachedEntries = null;
        }
    }

    /**
     * The key is stored with each character XORed with 2 and is restored by xorString at run time.
     */
    private static String getBillingKey() {
        return xorString("OKK@KhCL@eisjikE;u2@CSGDCCMACS:COKK@AeIACSGCnVPd@pGhpKdxkV{JsqxogGglNvlMT:P6df1U1TTc-LpVJecUF4NKpvmJJIwSw@{:qixdHVW`UUuWksMc{KlvgTKI7i)ELnh4vj{@1@7V2LOPZnP1g)0jL6fXRMR7h0)3gVf:)g{xZCN7L{aaJ2Epq4{nW5;)0-7oqv7eggFTJ{2tgU3a5RqqthkLe{fTDvpi:Cdz-[fPgFal0AotWzXX6GlFE2T0PeNO@wlvKXF1n7IwXUSMuz1GoMa6Zk-AeOLMUZuXj2jDAZD:I`vNGcxIk5dikVa2Fa4P4w)Kt3mIwrkW1)O6`7exV7vK:34dVp:W)cR7HO`56padZVP1sTP-mSKFCSC@", 2);
    }

    // Simple ciphering to conceal the key
    private static String xorString(String message, int key) {
        // XOR is its own inverse, so applying the same key twice gives back the input. Key 2 flips
        // one bit of each UTF-16 unit, so code 48 becomes 50 and 50 becomes 48.
        char[] chars = message.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= key;
        }
        return String.valueOf(chars);
    }

    /**
     * This method only loads an ad. transitionBetween shows it later, once it is loaded.
     */
    void maybeShowInterstitial() {
        // Once the item is known to be owned, no interstitial is loaded.
        if (purchaseChecked) {
            return;
        }
        // Minimum application launches
        int c = SettingsStore.getAdInterstitialAppCount(this);
        // The counter goes up on every call and is reset to 0 only when an ad opens. The first
        // call reads 0, stores 1 and returns, so an ad is loaded no earlier than the second call.
        SettingsStore.putInt(this, "com.zalrabex.morph.adintapp", c + 1);
        if (c < 1) {
            return;
        }

        if (billingHelper == null) {
            return;
        }

        long last = SettingsStore.getAdInterstitialShownTime(this);
        // 1000 * 60 * 60 is 3,600,000 ms, which fits in an int. A stored time of 0, meaning no ad
        // has been shown, always passes this check.
        if (System.currentTimeMillis() - last > (1000 * 60 * 60)) {
            // more than an hour since the last one - load a new interstitial
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            AdListener adListener = new AdListener() {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // Opening an ad restarts both the call counter and the one-hour wait.
                    SettingsStore.putInt(MainActivity.this, "com.zalrabex.morph.adintapp", 0);
                    SettingsStore.putLong(MainActivity.this, "com.zalrabex.morph.adintsh", System.currentTimeMillis());
                }
            };
            interstitialAd.setAdListener(adListener);
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Nothing is logged when analytics is not yet set up or the view type has no category name.
     */
    public void logCategory(int viewType) {
        String unitCategoryName = MorphUtils.getUnitCategoryName(viewType);
        if (analytics != null && !TextUtils.isEmpty(unitCategoryName)) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, unitCategoryName);
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Opened Category");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        }
    }

    /**
     * Completes the transition from one slot to another.
     */
    public void transitionBetween(int startSlot, int endSlot) {
        // Sanity check
        if (!transitioning) {
            return;
        }
        // An equal start and end slot counts as going back. In that case navigateTo has already
        // parked the old panel in pendingView, and clearPending removes it below.
        boolean goingBack = startSlot >= endSlot;
        ConverterPanel panel = viewSlots[endSlot];
        if (goingBack) {
            removeSlotsFrom(endSlot + 1);
        } else {
            ConverterPanel prevPanel = viewSlots[startSlot];
            if (prevPanel != null) {
                // When going forward, the panel left behind is deactivated with true. When going
                // back, the panels above the destination are removed instead.
                prevPanel.deactivate(true);
            }
        }
        // Clear the pending view
        clearPending();
        boolean canAnimate = false;
        if (panel != null) {
            panel.deactivate(false);
            canAnimate = panel.canAnimate();
            if (resumed) {
                panel.onShow();
            }
        }
        transitioning = false;
        // The ad is considered only after a panel that reports canAnimate. The posted check
        // repeats the tests because a purchase can be recorded, or the ad dropped, before the
        // runnable runs.
        if (canAnimate && interstitialAd != null && interstitialAd.isLoaded()) {
            // Show the interstitial on the next pass
            rootLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (!isPurchaseChecked() && interstitialAd != null
                            && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            });
        }
    }

    /**
     * Starts a transition from one view type to another.
     */
    public void navigateTo(int startViewType, int endViewType, Bundle args) {
        // Sanity check
        if (transitioning || startViewType == endViewType) {
            return;
        }
        ConverterPanel startView = topPanel();
        if (startView != null && startView.isAnimating()) {
            return;
        }
        // Otherwise, animate between the slots
        int startSlot = toSlot(startViewType);
        int endSlot = toSlot(endViewType);
        ConverterPanel startPanel = startSlot > -1 ? viewSlots[startSlot] : null;
        ConverterPanel endPanel = endSlot > -1 ? viewSlots[endSlot] : null;
        // Two view types that share a slot, such as 1 and 3, swap panels in place. The current
        // panel is parked in pendingView and a fresh panel is built in the emptied slot.
        if (startSlot == endSlot) {
            clearPending();
            pendingView = startPanel;
            viewSlots[startSlot] = null;
            endPanel = null;
        }
        // If the start panel is missing or holds a different view type, there is nothing to
        // animate from, and showSlot replaces the destination at once.
        if (startPanel != null && startPanel.getViewTypeId() == startViewType) {
            boolean goingBack = startSlot >= endSlot;
            if (endPanel != null && endPanel.getViewTypeId() != endViewType) {
                removeSlot(endSlot);
                endPanel = null;
            }
            if (endPanel == null) {
                endPanel = createPanel(this, endViewType);
                endPanel.restoreState(args);
                viewSlots[endSlot] = endPanel;
                endPanel.loadStyle();
                rootLayout.addView(endPanel);
                // A new destination panel added on the way back is placed under the start panel,
                // so the start panel animates away on top of it.
                if (goingBack) {
                    rootLayout.bringChildToFront(startPanel);
                }
            }
            transitioning = true;
            if (startPanel.isActive()) {
                startPanel.onHide();
            }
            if (endPanel.isActive()) {
                endPanel.onHide();
            }
            startPanel.showPanel();
            endPanel.showPanel();
            int crumbHeight = viewSlots[0] != null ? viewSlots[0].getHeight() : 0;
            // For example, navigateTo(0, 4) goes from slot 0 to slot 2, which is going forward, so
            // the new menu panel runs the animation. crumbHeight is the height of the slot 0
            // panel, or 0 when slot 0 is empty.
            ConverterPanel panelToAnimate = goingBack ? startPanel : endPanel;
            panelToAnimate.transitionPanels(startPanel, startSlot, endPanel, endSlot, crumbHeight);
        } else {
            showSlot(endViewType, args, true);
        }
    }

    public void showSlot(int viewType, Bundle args, boolean refreshStatusBar) {
        // Any view type other than 0 gets a grid in slot 0 underneath, created first if it is
        // missing.
        if (viewSlots[0] == null && viewType != 0) {
            viewSlots[0] = createPanel(this, 0);
            viewSlots[0].loadStyle();
            rootLayout.addView(viewSlots[0]);
        }
        int slot = toSlot(viewType);
        ConverterPanel prev = viewSlots[slot];
        boolean matchesClass = prev != null && prev.getViewTypeId() == viewType;
        // For example, if slot 1 holds a UnitPairView for unit 5 and args ask for unit 7,
        // isUnitType(7) fails. Slots 1 and 2 are then removed, an active slot 0 is hidden, and a
        // new UnitPairView is built for unit 7. When no unit is given (-1), a panel of the same
        // view type is kept.
        int unit = (args != null) ? args.getInt("morph_bflag_unt_tp", -1) : -1;
        // a requested unit type must also match the unit type of the existing view
        if (!matchesClass || (unit != -1 && !prev.isUnitType(unit))) {
            // we are no match - remove the views
            removeSlotsFrom(slot);
            // Active panels below the new slot are hidden, since only the new top panel should
            // be active.
            hideActiveBelow(slot);
            ConverterPanel next = createPanel(this, viewType);
            next.restoreState(args);
            viewSlots[slot] = next;
            next.loadStyle();
            rootLayout.addView(next);
            if (refreshStatusBar) {
                ViewUtils.setStatusBarColor(getWindow(), next.getStatusBarColor());
            }
            if (resumed) {
                next.onShow();
            }
            // Building a fresh panel ends any transition flag and drops a parked panel, because
            // the slots no longer match what the transition expected.
            transitioning = false;
            clearPending();
        } else {
            // it matches the existing view - keep it and only sync its shown state
            removeSlotsFrom(slot + 1);
            if (refreshStatusBar) {
                ViewUtils.setStatusBarColor(getWindow(), prev.getStatusBarColor());
            }
            // Makes the kept panel's shown state follow resumed in both directions.
            if (resumed && !prev.isActive()) {
                prev.onShow();
            } else if (!resumed && prev.isActive()){
                prev.onHide();
            }
        }
    }

    /**
     * PreloadThread and billing callbacks also call this off the main thread. The handler is
     * created in onCreate, so a call before that point would fail.
     */
    public void sendDelayed(int messageId, Object obj, long delay) {
        Message msg = handler.obtainMessage(messageId, obj);
        handler.sendMessageDelayed(msg, delay);
    }

    @Override
    public void onMessage(Message msg) {
        // Messages 1, 100, 160 and 161 return early and never reach the panels. Every other id,
        // including 13, 101, 500, 501, 1000 and 1001, updates local state first and is then
        // offered to each panel.
        if (msg.what == 1001 || msg.what == 1000) {
            // Only the -1 marker set by recordLaunch is reset to 0. A stored success time is left
            // alone.
            if (SettingsStore.getLastRateCheckTime(MainActivity.this) == -1L) {
                SettingsStore.putLong(MainActivity.this, "com.zalrabex.morph.lbcu", 0L);
            }
        }
        // Sent on resume
        if (msg.what == 1) {
            // The check runs only while resumed and while the marker still says a check is due.
            if (resumed && SettingsStore.getLastRateCheckTime(MainActivity.this) == -1L) {
                new LaunchRateCheckTask(this).start();
            }
            return;
        }
        // preload the unit names into memory
        if (msg.what == 100) {
            if (!resumed) {
                return;
            }
            // A new preload starts only when no cache is held or the collector has reclaimed it.
            if (cachedEntries == null || cachedEntries.get() == null) {
                new PreloadThread(this).start();
            }
            return;
        }
        // start the tooltip fade out
        if (msg.what == 160) {
            if (tooltip != null) {
                // This begins the fade. Message 161 removes the view.
                tooltip.animateAlpha(false);
            }
            return;
        }
        // remove the tooltip
        if (msg.what == 161) {
            dismissTooltip();
            return;
        }
        // Record the time of the last successful update
        if (msg.what == 13) {
            SettingsStore.putLong(MainActivity.this, "com.zalrabex.morph.lbcu", System.currentTimeMillis());
        }
        // cache the unit entries
        else if (msg.what == 101) {
            // Results that arrive after onPause are thrown away, so the cache is only ever filled
            // while the activity is resumed.
            if (resumed && msg.obj != null) {
                clearCache();
                String[][] units = (String[][]) msg.obj;
                cachedEntries = new WeakReference<>(units);
            }
        }
        // store the iap state locally
        if (msg.what == 500) {
            iapReady = true;
        } else if (msg.what == 501) {
            if (msg.obj != null) {
                SkuDetails details = (SkuDetails) msg.obj;
                // An item that is not owned leaves purchaseChecked false, so loading an ad is
                // considered here.
                price = details.getPrice();
                currency = details.getCurrency();
                maybeShowInterstitial();
            } else {
                purchaseChecked = true;
            }
        }
        // pass on the message
        boolean handled = false;
        if (viewSlots != null) {
            for (ConverterPanel panel : viewSlots) {
                if (panel != null) {
                    boolean panelHandled = panel.onMessage(msg);
                    handled = handled || panelHandled;
                }
            }
        }
        // If no panel claims the message, a Listener passed as the payload still gets onComplete.
        // The instanceof test already rules out null.
        if (!handled && msg.obj != null && msg.obj instanceof Listener) {
            ((Listener) msg.obj).onComplete();
        }
    }

    /**
     * Only one tooltip exists at a time, so calls made while one is shown are ignored. It fades
     * after 2000 ms through message 160, and dismissTooltip removes it.
     */
    public void showTooltip(View anchor, int stringId, int type) {
        if (tooltip == null) {
            int x = getAnchorX(anchor);
            int y = getAnchorY(anchor);
            tooltip = new FadingLabel(this, type);
            tooltip.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            rootLayout.addView(tooltip);
            tooltip.showAt(x, y, stringId);
            // fade the tooltip out after two seconds
            sendDelayed(160, null, 2000L);
        }
    }

    void applyIntentRoute() {
        // With the splash enabled, the grid is built with the "morph_bflag_f_scr" flag false and
        // kept GONE under the intro until animateIntroOut reveals it. The status bar colour is not
        // set here.
        if (SettingsStore.isSplashEnabled(this)) {
            showIntro();
            Bundle args = new Bundle();
            args.putBoolean("morph_bflag_f_scr", false);
            showSlot(0, args, false);
            viewSlots[0].setVisibility(View.GONE);
            return;
        }
        Bundle extras = null;
        Intent intent = getIntent();
        // Only the widget action is read. A missing or negative "w_utid" opens the grid.
        if (intent != null && "com.zalrabex.morph.from_widget".equals(intent.getAction())) {
            // we have a widget entry
            extras = getIntent().getExtras();
        }
        int widgetUnit = -1;
        if (extras != null) {
            widgetUnit = extras.getInt("w_utid", -1);
        }
        int viewType;
        Bundle unitArgs = null;
        // Type 1 is a RatesFragment, 2 a MetalsView and 3 a UnitPairView for the widget unit, and
        // all three land in slot 1.
        if (widgetUnit < 0) {
            // no widget entry - show the converter
            viewType = 0;
        } else {
            // launch the correct unit view
            if (widgetUnit == 1) {
                viewType = 1;
            } else if (widgetUnit == 10) {
                viewType = 2;
            } else {
                unitArgs = new Bundle();
                viewType = 3;
                // For example, w_utid 7 gives showSlot(3, args) with "morph_bflag_unt_tp" set to
                // 7, and showSlot then checks it against any existing pair view.
                unitArgs.putInt("morph_bflag_unt_tp", widgetUnit);
            }
        }
        showSlot(viewType, unitArgs, true);
    }

    public void cancelMessage(int what) {
        handler.removeMessages(what);
    }

    /**
     * The slot 0 tile is refreshed only when that panel is a UnitGridView. The home-screen widgets
     * for the unit are updated in every case.
     */
    public void notifyWidget(int unit, int valueId) {
        if (viewSlots != null && viewSlots.length > 0 && viewSlots[0] instanceof UnitGridView) {
            ((UnitGridView) viewSlots[0]).refreshTile(unit, valueId);
        }
        WidgetUpdater.updateWidgetsOfType(this, unit);
    }

    public void animateIntroOut() {
        // With no intro shown there is nothing to animate, and the grid that applyIntentRoute hid
        // is made visible.
        if (introView == null) {
            viewSlots[0].setVisibility(View.VISIBLE);
            return;
        }
        final ConverterPanel nextPanel = viewSlots[0];
        final int height = introView.getHeight();
        // A zero height means the intro has not been laid out yet. In that case, or with no panel
        // or a running transition, the intro is removed at once with no animation.
        if (nextPanel == null || height <= 0 || transitioning) {
            rootLayout.removeView(introView);
            introView = null;
            return;
        }
        // ensure the panel is visible
        nextPanel.setVisibility(View.VISIBLE);
        // set the translation and perform the hide
        nextPanel.setTranslationY(0.22F * height);
        nextPanel.setAlpha(0F);
        // set up the move up animation
        ObjectAnimator moveUp = ObjectAnimator.ofPropertyValuesHolder(nextPanel,
                PropertyValuesHolder.ofFloat("translationY", 0F),
                PropertyValuesHolder.ofFloat("alpha", 1F));
        moveUp.setInterpolator(new DecelerateInterpolator());
        Animator animatorSet = moveUp;
        // update the colour transition for the top bar from splash to first menu item
        if (ViewUtils.isLollipopOrLater()) {
            ValueAnimator colorAnimation = new ValueAnimator();
            colorAnimation.setIntValues(introView.getStatusBarColor(), nextPanel.getStatusBarColor());
            colorAnimation.setEvaluator(new ArgbEvaluator());
            colorAnimation.setInterpolator(new LinearInterpolator());
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int colour = (int) animator.getAnimatedValue();
                    ViewUtils.setStatusBarColor(getWindow(), colour);
                }
            });
            animatorSet = new AnimatorSet();
            ((AnimatorSet) animatorSet).playTogether(moveUp, colorAnimation);
        }
        animatorSet.setDuration(135L);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd can be delivered after a cancel, so finished makes the cleanup run
            // only once. A cancel also snaps the panel and the status bar to their final state.
            private boolean cancelled = false;
            private boolean finished = false;
            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                if (finished) return;
                finished = true;
                if (cancelled) {
                    nextPanel.post(new Runnable() {
                        @Override
                        public void run() {
                            if (nextPanel != null) {
                                nextPanel.setTranslationY(0F);
                                nextPanel.setAlpha(1F);
                                ViewUtils.setStatusBarColor(getWindow(), nextPanel.getStatusBarColor());
                            }
                        }
                    });
                }
                // remove the intro view on the next pass
                nextPanel.post(new Runnable() {
                    @Override
                    public void run() {
                        if (nextPanel != null) {
                            nextPanel.deactivate(false);
                        }
                        if (introView != null) {
                            introView.hideBackground();
                        }
                        if (rootLayout != null) {
                            rootLayout.removeView(introView);
                        }
                        introView = null;
                        transitioning = false;
                    }
                });
            }
        });
        // The flag is set before the animation starts, so navigation and back presses wait for it.
        // Starting from a posted runnable lets the visibility and start translation take effect
        // first.
        transitioning = true;
        nextPanel.showPanel();
        introView.showBackground();
        // start the animation after the current pass is finished,
        final Animator startAnimation = animatorSet;
        nextPanel.post(new Runnable() {
            @Override
            public void run() {
                startAnimation.start();
            }
        });
    }

    /**
     * Returns the row for a unitTable position. It returns null when no cache exists, when the
     * cache has been reclaimed, or when the position is past the end.
     */
    public String[] getCachedEntry(int position) {
        if (cachedEntries != null) {
            String[][] cachedEntriesVal = cachedEntries.get();
            if (cachedEntriesVal != null && position < cachedEntriesVal.length) {
                return cachedEntriesVal[position];
            }
        }
        return null;
    }

    public WordLists acquireDatabase() {
        // Acquires from DatabaseManager. onResume also acquires, and onPause releases through
        // releaseDatabase.
        return DatabaseManager.getInstance().acquire(this);
    }

    public void releaseDatabase() {
        DatabaseManager.getInstance().release();
    }

    /**
     * Looks only below the menu slot, that is slot 1 then slot 0, so an open menu reports the view
     * under it. For example, the menu over rates gives 1, and empty slots give 0.
     */
    public int topViewTypeId() {
        int menuSlot = toSlot(4);
        for (int i = menuSlot - 1; i >= 0; i--) {
            ConverterPanel panel = viewSlots[i];
            if (panel != null) {
                return panel.getViewTypeId();
            }
        }
        return 0;
    }

    public String[][] getCachedLists() {
        return cachedEntries != null ? cachedEntries.get() : null;
    }

    /**
     * The request code 31415 is matched in onActivityResult, which hands the result list to every
     * panel.
     */
    public void startVoiceSearch() {
        Intent service = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        service.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        // Specify the recognition language.
        service.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        // Restrict recognition results to a single choice.
        service.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);

        startActivityForResult(service, 31415);
    }

    /**
     * The pending fade message is cancelled, so it cannot act on a tooltip that has already been
     * removed. The method does nothing when no tooltip is shown.
     */
    public void dismissTooltip() {
        if (tooltip != null) {
            cancelMessage(160);
            rootLayout.removeView(tooltip);
            tooltip = null;
        }
    }

    public boolean isIapReady() {
        return iapReady;
    }

    public boolean isPurchaseChecked() {
        return purchaseChecked;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Runs only when billing exists and the item is not yet known to be owned. A successful
     * purchase of this SKU posts 501 with no details, which sets purchaseChecked and stops ads.
     */
    public void requestPurchaseCheck() {
        if (billingHelper != null && !purchaseChecked) {
            try {
                billingHelper.launchPurchaseFlow(this, removeAdsSku, 314159,
                        new BillingHelper.OnPurchaseFinishedListener() {
                            @Override
                            public void onPurchaseFinished(BillingResult result, Purchase info) {
                                if (result.isSuccess() &&
                                        info.getSku().equals(removeAdsSku)) {
                                    sendDelayed(501, null, 0L);
                                }
                            }
                        }, "");
            } catch (BillingHelper.BillingException e) {
                // fail quietly
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (billingHelper == null || !billingHelper.handleActivityResult(
                requestCode, resultCode, data)) {
            if (requestCode == 31415 && resultCode == RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (viewSlots != null) {
                    for (ConverterPanel panel : viewSlots) {
                        if (panel != null) {
                            panel.restoreSearch(results);
                        }
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity finishes whenever neither a transition nor the top panel consumes the
        // press.
        if (!handleBack()) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (introView != null) {
            introView.updateForConfiguration(newConfig);
        }
        // The tooltip position was worked out from the anchor under the old layout, so the tooltip
        // is dismissed rather than moved.
        dismissTooltip();
        for (ConverterPanel panel : viewSlots) {
            if (panel != null) {
                panel.setLandscapeFromConfiguration(newConfig);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The window gets a transparent RGBA_8888 background. On newer releases the app draws the
        // system bar background itself, which lets the code set the status bar colour.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFormat(PixelFormat.RGBA_8888);
        if (ViewUtils.isLollipopOrLater()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // Restrict handsets to portrait
        if (!ViewUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // initialisation
        initAnalytics();
        // initialise the handler before setting the content view
        handler = new WeakHandler(this);
        // set up the root view and set it as the content view
        rootLayout = new RootLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
        // Billing starts last. Its callbacks post messages, so the handler must already exist.
        setupBilling();
    }

    @Override
    protected void onDestroy() {
        // Every panel is hidden and detached. Nulling billingHelper after dispose makes late
        // billing callbacks stop at their null checks.
        removeSlotsFrom(0);
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = null;
        if (intent != null && "com.zalrabex.morph.from_widget".equals(intent.getAction())) {
            // we have a widget entry
            extras = intent.getExtras();
        }
        int widgetUnit = -1;
        if (extras != null) {
            widgetUnit = extras.getInt("w_utid", -1);
        }

        // Unlike the first launch, an intent with no widget unit leaves the current screen as it
        // is. Units 1, 10 and others map to view types 1, 2 and 3, just as in applyIntentRoute.
        if (widgetUnit >= 0) {
            // launch the correct unit view
            if (widgetUnit == 1) {
                showSlot(1, null, true);
            } else {
                int viewType;
                Bundle unitArgs = null;
                if (widgetUnit == 10) {
                    viewType = 2;
                } else {
                    unitArgs = new Bundle();
                    viewType = 3;
                    unitArgs.putInt("morph_bflag_unt_tp", widgetUnit);
                }
                showSlot(viewType, unitArgs, true);
            }
        }
    }


    @Override
    protected void onPause() {
        // resumed is cleared first, so messages handled after this point, such as 1, 100 and 101,
        // see the paused state. The database acquired in onResume is released last.
        resumed = false;
        dismissTooltip();
        hideActiveBelow(3);
        clearPending();
        clearCache();
        releaseDatabase();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DatabaseManager manager = DatabaseManager.getInstance();
        manager.acquire(this);
        // resumed must be true before the message from recordLaunch is handled, because the check
        // for message 1 requires it. Only the top panel is shown again. Lower panels that onPause
        // hid stay hidden.
        resumed = true;
        recordLaunch();
        ConverterPanel panel = topPanel();
        if (panel != null && !panel.isActive()) {
            panel.onShow();
        }
    }

}
