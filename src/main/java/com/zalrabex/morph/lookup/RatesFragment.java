/*
 * Shows a currency conversion: two rows with the chosen base and target, a title with the current
 * rate scaled by the user's multiplier, and a list of the other stored rates expressed against the
 * base. Worker tasks read and write the choice, rate and favourites tables off the UI thread, then
 * post numbered messages that onMessage dispatches: 12 shows one rate, 11 and 13 replace the list,
 * 14 reschedules the refresh, and 10 starts a refresh and queues the next one three hours later.
 * createContent starts the first database read. onShow starts the refresh cycle unless a restored
 * selection already triggers one, and onHide cancels the pending refresh. The list flows through
 * RateAdapter, which hides the base and target rows and converts every other rate through the
 * inverse of the base's rate.
 */
package com.zalrabex.morph.lookup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.R;
import com.zalrabex.morph.currency.WordLists;
import com.zalrabex.morph.currency.rates.ChoiceDao;
import com.zalrabex.morph.currency.rates.ConversionRate;
import com.zalrabex.morph.currency.rates.RateDao;
import com.zalrabex.morph.currency.rates.RateUpdateTask;
import com.zalrabex.morph.currency.rates.RateUpdateThread;
import com.zalrabex.morph.currency.rates.Unit;
import com.zalrabex.morph.currency.rates.UnitDao;
import com.zalrabex.morph.lookup.adapter.BaseMorphAdapter;
import com.zalrabex.morph.lookup.adapter.CheckboxListAdapter;
import com.zalrabex.morph.lookup.adapter.FilterableListAdapter;
import com.zalrabex.morph.settings.SettingsStore;
import com.zalrabex.morph.util.FontUtils;
import com.zalrabex.morph.util.MorphUtils;
import com.zalrabex.morph.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements UI for currency rate lookups.
 */
public class RatesFragment extends ConverterPanel {
    /**
     * Created lazily by setRates and dropped by hideRatesList, so it stays null until the first
     * non-null list arrives; every use checks for null first.
     */
    private RateAdapter ratesAdapter;
    /**
     * Last rate passed to showRate, or null after showRate(null). It feeds the title, the swap
     * button, the exclusions in createResults and the last-update message.
     */
    private ConversionRate currentRate;
    /**
     * The pattern gives at least two and at most four decimals: 2 is formatted as "2.00" and
     * 1.23456 as "1.2346".
     */
    private final DecimalFormat rateFormat;
    /**
     * Indices into WordLists.getCurrencyCodes() restored from saved state; -1 means nothing was restored.
     * They are used once by createContent() and cleared again in onShow().
     */
    private int mainCurrencyIndex;
    private int secondaryCurrencyIndex;

    /**
     * Both restore indices start at -1, so unless restoreState supplies values, createContent
     * loads the stored favourite pair.
     */
    public RatesFragment(Context context) {
        super(context);

        rateFormat = new DecimalFormat("0.00##");
        mainCurrencyIndex = -1;
        secondaryCurrencyIndex = -1;
    }

    @Override
    public void restoreState(Bundle state) {
        super.restoreState(state);
        if (state == null)
            return;

        // A missing key yields -1, so a bundle without these keys behaves the same as no restored
        // selection.
        mainCurrencyIndex = state.getInt("morph_bflag_mc", -1);
        secondaryCurrencyIndex = state.getInt("morph_bflag_sc", -1);
    }

    @Override
    public boolean onMessage(Message msg) {
        // The rate may be null, which clears the rows. The last-update time is shown only for a
        // rate with a positive date.
        if (msg.what == 12) {
            showRate((ConversionRate) msg.obj);
            if (currentRate != null && currentRate.getDate() > 0)
                showMessage(MorphUtils.formatLastUpdate(getContext(), currentRate.getDate()), 10);
            return true;
        } else if (msg.what == 11) {
            // A null list hides the rate list through setRates.
            setRates((List<ConversionRate>) msg.obj);
            return true;
        } else if (msg.what == 13) {
            // Posted after a forced refresh. A null list starts a new database read that also
            // reloads the favourite pair.
            if (msg.obj != null) {
                setRates((List<ConversionRate>) msg.obj);
                return true;
            } else {
                new FetchRatesTask(getMainActivity(), true).start();
                return true;
            }
        } else if (msg.what == 10) {
            // Refresh request. A positive Integer payload, which SaveFavouritesTask sends as 1,
            // forces a full refresh. Otherwise a refresh is forced only when the stored check time
            // is non-negative and either over 12 hours (43200000 ms) old or not in the past. For
            // example, a check 13 hours ago forces one; a check 2 hours ago does not, and
            // RefreshRatesTask then decides from the pair's own rate age.
            MainActivity activity = getMainActivity();
            long lastRateCheckTime = SettingsStore.getLastRateCheckTime(activity);
            long timeSinceLastUpdate = System.currentTimeMillis() - lastRateCheckTime;
            if (msg.obj != null && (Integer) msg.obj > 0) {
                new RefreshRatesTask(activity, true).start();
            } else {
                boolean needsFetch = lastRateCheckTime >= 0 &&
                        (timeSinceLastUpdate > 43200000L || timeSinceLastUpdate <= 0);
                new RefreshRatesTask(activity, needsFetch).start();
            }

            // Each refresh message queues the next one 3 hours (10800000 ms) later, so the cycle
            // runs until cancelMessage(10) removes the pending message.
            sendDelayed(10, null, 3*3600*1000);
            return true;
        } else if (msg.what == 15) {
            // Posted by RefreshRatesTask just before it contacts the network.
            showMessage(getContext().getResources().getString(R.string.updating), 1);
            return true;
        } else if (msg.what == 14) {
            // The payload is a Long delay in milliseconds, which RefreshRatesTask sets to the
            // remaining lifetime of the current rate. The pending refresh is cancelled first, so
            // the new delay replaces the old schedule.
            cancelMessage(10);
            sendDelayed(10, null, (Long) msg.obj);
            return true;
        } else if (msg.what == 1001) {
            // Shown with level 2 for 5000 ms, as is the no-connection message below.
            showMessage(getContext().getResources().getString(R.string.no_data_fetched), 2, 5000);
            return true;
        } else if (msg.what == 1000) {
            showMessage(getContext().getResources().getString(R.string.no_connection), 2, 5000);
            return true;
        }

        return super.onMessage(msg);
    }

    @Override
    protected int getViewUnitType() {
        return 1;
    }

    @Override
    protected void setMultiplier(double value) {
        // Besides storing the factor, this recomputes the title straight from currentRate. For
        // example, a rate of 0.9 with multiplier 100 shows "90.00". The adapter also gets the
        // factor, so every row is scaled the same way.
        super.setMultiplier(value);

        SettingsStore.saveFactor(getContext(), 1, value);
        if (currentRate != null)
            titleView.setText(rateFormat.format(currentRate.getRate() * value));
        if (ratesAdapter != null) {
            ratesAdapter.setMultiplier(value);
            ratesAdapter.notifyDataSetChanged();
        }
    }

    /*
     * R E N D E R I N G
     */

    private void setRates(List<ConversionRate> rates) {
        // setRatesList must run before setBaseCurrency, because setBaseCurrency looks up the
        // base's rate in the new list to compute the inverse. A new adapter takes the current
        // multiplier so its first rows match the title.
        if (rates != null) {
            Context ctx = getContext();
            if (ratesAdapter == null) {
                ratesAdapter = new RateAdapter(ctx);
                ratesAdapter.setMultiplier(getMultiplier());
            }

            ratesAdapter.setRatesList(rates);
            if (currentRate != null) {
                ratesAdapter.setBaseCurrency(currentRate.getBase());
                ratesAdapter.setTargetCurrency(currentRate.getTarget());
            }
            // The list starts GONE in createContent and hideRatesList, so it becomes visible only
            // once rates exist.
            if (listView.getVisibility() != View.VISIBLE)
                listView.setVisibility(View.VISIBLE);
            listView.setAdapter(ratesAdapter);
            ratesAdapter.updateVisibleRates();
            ratesAdapter.notifyDataSetChanged();
        } else hideRatesList();
    }

    /**
     * Discarding the adapter means the next setRates builds a fresh one and reapplies the current
     * multiplier, base and target.
     */
    private void hideRatesList() {
        if (listView != null) {
            listView.setAdapter(null);
            listView.setVisibility(View.GONE);
        }
        if (ratesAdapter != null)
            ratesAdapter = null;
    }

    @Override
    protected boolean createContent() {
        MainActivity activity = getMainActivity();
        RelativeLayout container;
        RelativeLayout.LayoutParams params;
        boolean largeScreen;
        int[] colors;
        // A restored selection runs SelectCurrencyTask, which writes the choices and posts the
        // rate itself. In that case FetchRatesTask is told not to load the favourite pair and only
        // loads the full list.
        boolean startUpdate = mainCurrencyIndex > -1 || secondaryCurrencyIndex > -1;
        new FetchRatesTask(getMainActivity(), !startUpdate).start();
        if (startUpdate) {
            new SelectCurrencyTask(getMainActivity(), mainCurrencyIndex, secondaryCurrencyIndex).start();
        }

        super.createContent();

        largeScreen = ViewUtils.isXLargeScreen(activity);
        colors = getUnitTypeStyle();
        addView(buildHeaderRow(R.string.currencies, colors, true));
        // Where the divider goes depends on screen size: below the base on extra-large screens,
        // below the rows otherwise.
        if (largeScreen) addDivider(BASE_ID);

        container = getResizableContainer();
        container.addView(buildRows(colors));

        if (!largeScreen) addDivider(ROWS);

        // -1 is MATCH_PARENT; the list sits below ROWS.
        params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(RelativeLayout.BELOW, ROWS);

        listView = new ListView(activity);
        listView.setLayoutParams(params);
        listView.setDivider(new ColorDrawable(0x26000000));
        listView.setDividerHeight(dp(1));
        ViewUtils.applySelector(listView);
        applyOrientation();
        // Tapping a row saves its currency as choice 0, which SwapRatesTask also writes as the
        // base, then rereads the rate. The pending refresh is cancelled because SaveRateTask posts
        // a refresh message when it finishes.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ratesAdapter != null) {
                    ConversionRate rate = (ConversionRate) ratesAdapter.getItem(position);
                    if (rate != null && rate.getTarget() != null && !TextUtils.isEmpty(rate.getTarget().getCode())) {
                        cancelMessage(10);
                        new SaveRateTask(getMainActivity(), 0, rate.getTarget().getCode()).start();
                        resetRotation();
                    }
                }
            }

        });

        // A long press copies the row's converted amount. It consumes the event only while an
        // adapter exists.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (ratesAdapter != null) {
                    ConversionRate rate = (ConversionRate) ratesAdapter.getItem(position);
                    if (rate != null)
                        MorphUtils.copyToClipboard(RatesFragment.this, ratesAdapter.formatAmount(rate));
                    return true;
                }
                return false;
            }

        });

        // The list stays hidden until setRates receives a non-null list.
        listView.setVisibility(View.GONE);
        container.addView(listView);
        // RelativeLayout draws later children on top, so the menu button added after the list
        // appears above it.
        container.addView(buildMenuButton());

        return true;
    }

    /**
     * Invoked when views should show only the current rate instead of all values.
     */
    private void showRate(ConversionRate rate) {
        // Reached from message 12 on the UI thread, carrying the rate read by a worker task.
        Unit from, to;

        if (rate != null) {
            currentRate = rate;
            from = rate.getBase();
            to = rate.getTarget();

            // set base currencies
            bindFirstRow(from.getCode(), null, true);
            bindSecondRow(to.getCode(), null, true);
            // A date of zero or less marks a rate that has no stored value, so the title shows "-"
            // instead of a number.
            if (rate.getDate() <= 0) titleView.setText("-");
            else titleView.setText(rateFormat.format(rate.getRate() * getMultiplier()));

            // The visible rows are rebuilt only when the base or target really changed. Refreshing
            // the same pair leaves the list untouched, and setBaseCurrency also recomputes the
            // inverse rate in that case.
            if (ratesAdapter != null) {
                boolean fire = false;

                if (ratesAdapter.getBaseId() != from.getUnitId()) {
                    ratesAdapter.setBaseCurrency(from);
                    fire = true;
                }
                if (ratesAdapter.getTargetId() != to.getUnitId()) {
                    ratesAdapter.setTargetCurrency(to);
                    fire = true;
                }
                if (fire) {
                    ratesAdapter.updateVisibleRates();
                    ratesAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Clears the rows and the title but leaves the adapter's base, target and rows as they
            // were.
            currentRate = null;
            bindFirstRow(null, null, true);
            bindSecondRow(null, null, true);
            titleView.setText("-");
        }
    }

    /*
     * U T I L I T Y
     */

    @Override
    protected boolean isItemHidden(int index) {
        // Index 10 goes straight to the superclass. For any other index, when a dated rate exists,
        // the last-update message is shown and the item is reported hidden.
        if (index == 10)
            return super.isItemHidden(index);

        if (currentRate != null && currentRate.getDate() > 0) {
            showMessage(MorphUtils.formatLastUpdate(getContext(), currentRate.getDate()), 10);
            return true;
        }

        return super.isItemHidden(index);
    }

    @Override
    public int getViewTypeId() {
        return 1;
    }

    @Override
    public void onClose() {
        // Favourites are saved only when the open pane is a FavouritesListView. SaveFavouritesTask
        // then reloads the list and asks for a forced refresh.
        if (listPane instanceof FavouritesListView)
            new SaveFavouritesTask(getMainActivity(),
                    ((FavouritesListView) listPane).getFavouriteCodes()).start();
        super.onClose();
    }

    @Override
    public void onShow() {
        // When indices were restored, SelectCurrencyTask already posts a refresh, so they are only
        // cleared here. Otherwise a refresh is queued with no delay.
        super.onShow();
        if (mainCurrencyIndex > -1 || secondaryCurrencyIndex > -1) {
            // ignore resume state
            mainCurrencyIndex = -1;
            secondaryCurrencyIndex = -1;
        } else {
            sendDelayed(10, null, 0);
        }
    }

    @Override
    public void onHide() {
        // Stops the periodic refresh while hidden. A task already running can still post its own
        // messages.
        cancelMessage(10);
        super.onHide();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean handleBack() {
        // When the superclass does not consume back, navigate back to the category grid (type 0);
        // the event is always consumed.
        if (!super.handleBack()) {
            // Unless the superclass consumed the event, the tooltip is dismissed before navigating
            // away.
            MainActivity activity = getMainActivity();
            activity.dismissTooltip();
            activity.navigateTo(getViewTypeId(), 0, null);
        }

        return true;
    }

    @Override
    public void onValuePicked(int category, int position, Object value) {
        // Only category 1 with a non-null value is handled. The pending refresh is cancelled
        // because SaveRateTask posts its own, and the list panel closes without waiting for the
        // save.
        String code;
        // The position is passed on as the choice index to save.
        if (category == 1 && value != null) {
            code = value.toString();
            cancelMessage(10);
            new SaveRateTask(getMainActivity(), position, code).start();
            resetRotation();
            animateListPanel(false, false);
        }
    }

    @Override
    public void onClick(View v) {
        int code;
        // FIRST_ROW_BODY and SECOND_ROW_BODY open lookups 0 and 1, STAR_BUTTON opens the checkbox
        // list (code 100), and MENU_BUTTON swaps the pair.
        switch (v.getId()) {
            case FIRST_ROW_BODY:
                code = 0;
                break;
            case SECOND_ROW_BODY:
                openListPane(1, 1);
                return;
            case MENU_BUTTON:
                // Swapping needs a shown rate. The task receives the current target as the new
                // base and the current base as the new target.
                if (currentRate != null) {
                    cancelMessage(10);
                    new SwapRatesTask(getMainActivity(), currentRate.getTarget(), currentRate.getBase()).start();
                    rotateMenuButton();
                }
                return;
            case STAR_BUTTON:
                code = 100;
                break;
            default:
                // let the superclass handle this event
                super.onClick(v);
                return;
        }

        openListPane(1, code);
    }

    @Override
    public BaseMorphAdapter createResults(int category, int position) {
        // Position 100 builds the checkbox list with no exclusion. Positions 0 and 1 exclude the
        // currency that slot already holds. For example, with base EUR, picking for slot 0 leaves
        // EUR out.
        String exclude = null;
        FilterableListAdapter adapter;
        if (position == 100) {
            int parentColor = getUnitTypeStyle()[1];
            adapter = new CheckboxListAdapter(getContext(), category, null, parentColor);
        } else {
            if (position == 0 && currentRate != null && currentRate.getBase() != null) {
                exclude = currentRate.getBase().getCode();
            } else if (position == 1 && currentRate != null && currentRate.getTarget() != null) {
                exclude = currentRate.getTarget().getCode();
            }
            adapter = new FilterableListAdapter(getContext(), category, exclude, getUnitTypeStyle()[1]);
        }

        // onStart runs before reload, and the adapter is returned already filled.
        adapter.onStart();
        adapter.reload();
        return adapter;
    }


    /**
     * An adapter for showing conversion rates.
     */
    private static class RateAdapter extends BaseAdapter {
        /**
         * The full list from the database; visibleRates holds the filtered subset that the
         * ListView indexes through getCount and getItem.
         */
        private List<ConversionRate> rates;
        private final List<ConversionRate> visibleRates;
        private Context context;
        /**
         * Both ids are -1 until set, and -1 leaves every row visible in updateVisibleRates.
         */
        private long baseId;
        private long targetId;
        private double multiplier;
        /**
         * Starts at 0, so amounts format as "0.00" until setBaseCurrency runs with a known base.
         */
        private double inverseRate;
        /**
         * Holds each code's flag lookup so that repeated getView calls look up each code only
         * once.
         */
        private final HashMap<String, Integer> flagCache;

        /**
         * Creates a row view together with its view holder.
         */
        private View createRowView() {
            // Builds a row with a name column and a value column weighted 0.42 to 1, split by a
            // 1dp line. The holder is stored as the tag so recycled rows skip the lookups.
            LinearLayout container;
            TextView textView;
            View separator;
            RowHolder holder;

            holder = new RowHolder();
            int horPadding = ViewUtils.dpToPx(context, 12);
            int textPadding = ViewUtils.dpToPx(context, 5);

            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            // Full-width row, 59dp tall.
            container.setLayoutParams(new AbsListView.LayoutParams(-1, ViewUtils.dpToPx(context, 59)));

            textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 0.42f));
            textView.setTextColor(0xff2e2e2e);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine(true);
            FontUtils.applyRobotoRegular(textView);
            ViewUtils.applyTextSize(textView, 17);
            textView.setPadding(horPadding, 0, textPadding, 0);
            textView.setCompoundDrawablePadding(ViewUtils.dpToPx(context, 10));
            holder.nameView = textView;
            container.addView(textView);

            separator = new View(context);
            separator.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils.dpToPx(context, 1), -1));
            separator.setBackgroundColor(0x26000000);
            container.addView(separator);

            textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1));
            textView.setTextColor(0xff2e2e2e);
            FontUtils.applyRubikLight(textView);
            ViewUtils.applyTextSize(textView, 24);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(ViewUtils.dpToPx(context, 13), 0, horPadding, 0);
            textView.setSingleLine(true);
            holder.valueView = textView;
            container.addView(textView);

            container.setTag(holder);

            return container;
        }

        public RateAdapter(Context context) {
            this.rates = null;
            this.visibleRates = new ArrayList<>();
            this.context = context;
            this.baseId = -1;
            this.targetId = -1;
            this.multiplier = 1;
            this.inverseRate = 0;
            this.flagCache = new HashMap<>();
        }

        protected Integer getFlagResource(String currencyCode) {
            Integer flag = flagCache.get(currencyCode);
            if (flag == null) {
                flag = ViewUtils.getFlagResourceId(currencyCode);
                flagCache.put(currencyCode, flag);
            }

            return flag;
        }

        /**
         * Linear search for the rate whose target has the given id; returns -1 when no list is set
         * or nothing matches.
         */
        private double findRate(long targetId) {
            if (rates != null) {
                for (ConversionRate rate : rates) {
                    if (rate.getTarget().getUnitId() == targetId)
                        return rate.getRate();
                }
            }

            return -1;
        }

        public String formatAmount(ConversionRate rate) {
            // Converts a row into base units and then applies the multiplier. For example, with
            // the base's own rate at 0.9, a row at 0.8 and multiplier 10, the value is 0.8 ×
            // (1/0.9) × 10 = 8.889, shown as "8.89" with the locale's decimal separator.
            return String.format(Locale.getDefault(),"%.2f", rate.getRate() * inverseRate * multiplier);
        }

        /**
         * Filters base and target currencies from the conversion list.
         */
        public void updateVisibleRates() {
            long id;

            // Rebuilt from scratch on each call, so the caller must notify the ListView
            // afterwards.
            this.visibleRates.clear();
            if (rates != null) {
                for (ConversionRate rate : rates) {
                    id = rate.getTarget().getUnitId();

                    // skip base currency from rates list
                    // skip target currency from rates list
                    if (id != baseId && id != targetId)
                        this.visibleRates.add(rate);
                }
            }
        }

        public void setMultiplier(double multiplier) {
            this.multiplier = multiplier;
        }

        public void setBaseCurrency(Unit baseCurrency) {
            double rate;

            // A null unit keeps the previous base id. The inverse is recomputed only for a known
            // id, and a base missing from the list gives an inverse of 1. For example, a base rate
            // of 0.8 gives an inverse of 1.25.
            if (baseCurrency != null) baseId = baseCurrency.getUnitId();
            if (baseId != -1) {
                rate = this.findRate(baseId);
                inverseRate = (rate > -1) ? 1 / rate : 1;
            }
        }

        public void setRatesList(List<ConversionRate> rates) {
            this.rates = rates;
        }

        public long getBaseId() {
            return baseId;
        }

        public void setTargetCurrency(Unit targetCurrency) {
            // A null unit keeps the previous target id; the visible rows change only on the next
            // updateVisibleRates.
            if (targetCurrency != null) targetId = targetCurrency.getUnitId();
        }

        public long getTargetId() {
            return targetId;
        }

        @Override
        public int getCount() {
            return visibleRates.size();
        }

        @Override
        public Object getItem(int pos) {
            return visibleRates.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            // Ids are plain positions, which matches hasStableIds returning false.
            return pos;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            // A recycled view already carries its RowHolder tag, so only new views are built.
            ConversionRate rate = (ConversionRate) getItem(pos);
            RowHolder holder;
            if (view == null) {
                view = createRowView();
            }

            holder = (RowHolder) view.getTag();
            holder.nameView.setText(rate.getTarget().getCode());
            // The flag is drawn at the left of the currency code.
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(getFlagResource(rate.getTarget().getCode()), 0, 0, 0);
            holder.valueView.setText(formatAmount(rate));

            return view;
        }

        private static class RowHolder {
            TextView nameView;
            TextView valueView;
        }

    }

    /*
     * A S Y N C   T A S K S
     */

    /**
     * Fetches currency rates from database.
     */
    private static class FetchRatesTask extends RateUpdateThread {

        /**
         * When true, the stored default pair's rate is posted before the full list.
         */
        private final boolean preferFavourite;

        public FetchRatesTask(MainActivity activity, boolean preferFavourite) {
            super(activity);
            this.preferFavourite = preferFavourite;
        }

        @Override
        protected void doWork(WordLists db) {
            // Any exception ends the task without posting further messages.
            try {
                Unit[] defaults;
                ConversionRate bestRate;
                List<ConversionRate> rates;

                if (preferFavourite) {
                    defaults = UnitDao.getDefaultUnits(db);
                    if (defaults != null) {
                        // The pair is read as base and target, and its best stored rate is posted
                        // as message 12, possibly null.
                        bestRate = RateDao.getBestRate(db, defaults[0], defaults[1]);
                        postToActivity(12, bestRate, 0);
                    }
                }

                rates = RateDao.getAllRates(db);
                postToActivity(11, rates, 0);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Saves the restored currency choices to database and reloads the current rate.
     */
    private static class SelectCurrencyTask extends RateUpdateThread {

        private final int mainIndex;
        private final int secondaryIndex;

        public SelectCurrencyTask(MainActivity activity, int mainIndex, int secondaryIndex) {
            super(activity);
            this.mainIndex = mainIndex;
            this.secondaryIndex = secondaryIndex;
        }

        @Override
        protected void doWork(WordLists db) {
            // Applies indices restored from saved state. Out-of-range indices are skipped, and a
            // secondary index equal to the main one is not saved.
            String code0 = null, code1 = null;
            Unit[] defaults;
            ConversionRate bestRate;
            // Whatever happens in the try block, the finally block posts message 10, so the
            // refresh cycle starts even when saving fails.
            try {
                String[] codes = WordLists.getCurrencyCodes();
                defaults = null;
                // The old pair is read before saving only when the secondary is missing or repeats
                // the main one, so a clash with the stored target can be detected.
                if (mainIndex > -1 && (mainIndex == secondaryIndex || secondaryIndex < 0))
                    defaults = UnitDao.getDefaultUnits(db);

                if (mainIndex > -1 && mainIndex < codes.length) {
                    code0 = codes[mainIndex];
                    ChoiceDao.saveChoice(db, 0, 1, code0);
                }

                if (secondaryIndex > -1 && secondaryIndex < codes.length && secondaryIndex != mainIndex) {
                    code1 = codes[secondaryIndex];
                    ChoiceDao.saveChoice(db, 1, 1, code1);
                } else if (defaults != null && defaults.length > 1 &&
                        defaults[1] != null && !TextUtils.isEmpty(code0) &&
                        code0.equalsIgnoreCase(defaults[1].getCode()) && defaults[0] != null) {
                    code1 = defaults[0].getCode();
                    ChoiceDao.saveChoice(db, 1, 1, code1);
                }

                // Read again after saving, so the posted rate reflects the new choices.
                defaults = UnitDao.getDefaultUnits(db);
                if (defaults != null) {
                    bestRate = RateDao.getBestRate(db, defaults[0], defaults[1]);
                    postToActivity(12, bestRate, 0);
                }
            } catch (Exception e) {
            } finally {
                // trigger a rate refresh
                postToActivity(10, null, 0);
            }
        }
    }

    /**
     * Swaps the current target choice with base currency and re-reads current rate.
     */
    private static class SwapRatesTask extends RateUpdateThread {
        private final Unit newBase;
        private final Unit newTarget;

        public SwapRatesTask(MainActivity activity, Unit newBase, Unit newTarget) {
            super(activity);
            this.newBase = newBase;
            this.newTarget = newTarget;
        }

        @Override
        protected void doWork(WordLists db) {
            Unit[] defaults;
            ConversionRate bestRate;

            // swap base currency
            if (newBase != null && newTarget != null
                    && ChoiceDao.saveChoice(db, 0, 1, newBase.getCode()) != null) {
                ChoiceDao.saveChoice(db, 1, 1, newTarget.getCode());

                // reload rate from database
                defaults = UnitDao.getDefaultUnits(db);
                if (defaults != null) {
                    bestRate = RateDao.getBestRate(db, defaults[0], defaults[1]);
                    postToActivity(12, bestRate, 0);
                }
            }

            // trigger a rate refresh
            postToActivity(10, null, 0);
        }
    }

    /**
     * Saves current target choice and re-reads current rate.
     */
    private static class SaveRateTask extends RateUpdateThread {

        private final int index;
        private final String code;

        public SaveRateTask(MainActivity activity, int index, String code) {
            super(activity);
            this.index = index;
            this.code = code;
        }

        @Override
        protected void doWork(WordLists db) {
            Unit[] defaults;
            ConversionRate bestRate;

            // Writes the code at the given choice index, then rereads the pair so the title
            // updates before the network refresh.
            ChoiceDao.saveChoice(db, index, 1, code);

            // reload rate from database
            defaults = UnitDao.getDefaultUnits(db);
            if (defaults != null) {
                bestRate = RateDao.getBestRate(db, defaults[0], defaults[1]);
                postToActivity(12, bestRate, 0);
            }

            // trigger a rate refresh
            postToActivity(10, null, 0);
        }
    }

    /**
     * Refreshes currency rates.
     */
    private static class RefreshRatesTask extends RateUpdateTask {
        private final boolean forceRefresh;

        public RefreshRatesTask(MainActivity activity, boolean forceRefresh) {
            super(activity);
            this.forceRefresh = forceRefresh;
        }

        @Override
        protected boolean shouldUpdate(WordLists db) {
            // the update should be performed if the last update time was more than 3 hours ago
            long lastUpdateTime;
            long timeSinceLastUpdate;
            boolean shouldUpdate;
            Unit[] defaults;
            if (forceRefresh)
                return true;
            // Without a database or a stored pair, no update is made. A negative date, meaning
            // nothing is stored, counts as stale.
            if (db != null) {
                shouldUpdate = false;
                defaults = UnitDao.getDefaultUnits(db);
                if (defaults != null) {
                    // find out when the most recent update occurred
                    lastUpdateTime = RateDao.getRateDate(db, defaults[0].getUnitId(), defaults[1].getUnitId());
                    timeSinceLastUpdate = System.currentTimeMillis() - lastUpdateTime;

                    if (lastUpdateTime < 0 || timeSinceLastUpdate > 10800000L) {
                        // time since the last update exceeds the minimal interval
                        shouldUpdate = true;
                    }
                }

                return shouldUpdate;
            }

            return false;
        }

        /**
         * The age check repeats here because the task may also run when forced. For a rate 1 hour
         * old, message 14 reschedules the refresh after 10800000 − 3600000 = 7200000 ms, which is
         * 2 hours.
         */
        @Override
        protected void performUpdate(WordLists db) {
            long timeSinceLastUpdate;
            long lastUpdate;
            boolean shouldUpdate;
            Unit[] defaults;

            defaults = UnitDao.getDefaultUnits(db);
            if (defaults != null) {
                shouldUpdate = false;
                List<ConversionRate> rates;

                // find out when the most recent update occurred
                if (db != null) {
                    lastUpdate = RateDao.getRateDate(db, defaults[0].getUnitId(), defaults[1].getUnitId());
                    timeSinceLastUpdate = System.currentTimeMillis() - lastUpdate;
                    if (lastUpdate < 0 || timeSinceLastUpdate > 10800000L)
                        shouldUpdate = true;

                    // schedule the next automatic update for when the current rate expires
                    if (!shouldUpdate)
                        notifyActivity(14, 10800000L -
                                timeSinceLastUpdate, 0);
                }

                if (shouldUpdate || forceRefresh) {
                    // Shows the updating message before any network work.
                    notifyActivity(15, null, 0);
                    List<Unit> favoriteUnits;
                    Unit usdUnit;
                    String[] codes;
                    HashMap<String, Long> unitMap = new HashMap<>();

                    // The current pair is fetched only when stale. A forced refresh with a fresh
                    // pair skips straight to the favourites.
                    if (shouldUpdate) {
                        codes = new String[]{defaults[0].getCode(), defaults[1].getCode()};
                        unitMap.put(defaults[0].getCode(), defaults[0].getUnitId());
                        unitMap.put(defaults[1].getCode(), defaults[1].getUnitId());

                        // The rate is reposted only when updateRates reports success.
                        if (updateRates(db, codes, unitMap)) {
                            notifyActivity(12, RateDao.getRate(db, defaults[0], defaults[1]), 0);
                        }
                    }

                    // In a forced refresh, each favourite's USD rate older than 12 hours (43200000
                    // ms) or missing is fetched, with one retry when the first attempt returns
                    // false. A non-USD base is added so its USD rate is refreshed too.
                    if (forceRefresh) {
                        // fetch the rates of favorites
                        // determine the comparison currency to use
                        favoriteUnits = RateDao.getFavoriteUnits(db);
                        if (favoriteUnits != null && favoriteUnits.size() > 0) {
                            usdUnit = UnitDao.findUnitByCode(db, "USD", 1);

                            // also refresh the USD rate of the base currency
                            if (defaults != null && !"USD".equals(defaults[0].getCode()))
                                favoriteUnits.add(new Unit(defaults[0].getUnitId(), defaults[0].getCode()));

                            boolean updateResult;
                            for (int i = 0; i < favoriteUnits.size(); i++) {
                                lastUpdate = RateDao.getRateDate(db, usdUnit.getUnitId(), favoriteUnits.get(i).getUnitId());
                                timeSinceLastUpdate = System.currentTimeMillis() - lastUpdate;

                                if (timeSinceLastUpdate > 43200000L || lastUpdate < 0) {

                                    unitMap.clear();
                                    unitMap.put(usdUnit.getCode(), usdUnit.getUnitId());
                                    unitMap.put(favoriteUnits.get(i).getCode(), favoriteUnits.get(i).getUnitId());
                                    codes = new String[]{usdUnit.getCode(), favoriteUnits.get(i).getCode()};
                                    updateResult = updateRates(db, codes, unitMap);
                                    if (!updateResult)
                                        updateRates(db, codes, unitMap);
                                }
                            }

                            // notify display thread to show updated rates
                            rates = RateDao.getAllRates(db);
                            // Adds the USD-to-base rate to the list so the adapter can find the
                            // base when computing its inverse rate.
                            if (defaults != null && !"USD".equals(defaults[0].getCode()))
                                rates.add(RateDao.getRate(db, usdUnit, defaults[0]));
                            // Message 13 replaces the list; an empty favourites list posts
                            // nothing.
                            notifyActivity(13, rates, 0);
                        }
                    }
                }
            }
        }

    }

    /**
     * Writes favorite currencies to database.
     */
    private static class SaveFavouritesTask extends RateUpdateThread {

        /**
         * Codes taken from the favourites pane when the panel closes.
         */
        private final List<String> favouriteCodes;

        public SaveFavouritesTask(MainActivity activity, List<String> favouriteCodes) {
            super(activity);
            this.favouriteCodes = favouriteCodes;
        }

        @Override
        protected void doWork(WordLists db) {
            List<ConversionRate> rates;

            try {
                // After writing the favourites, this posts the reloaded list and then message 10
                // with payload 1, which onMessage treats as a forced refresh.
                RateDao.updateFavorites(db, favouriteCodes);

                rates = RateDao.getAllRates(db);
                postToActivity(11, rates, 0);

                // request a forced rate refresh
                postToActivity(10, 1, 0);
            } catch (Exception e) {
            }
        }

    }

}
