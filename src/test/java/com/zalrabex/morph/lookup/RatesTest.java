/*
 * Robolectric tests of the rates screen, run against a local QuoteServer that @Before starts and
 * @After stops around every test. Each test calls openRates to launch MainActivity and open tile 1
 * as a RatesFragment. It then clicks views, picks list rows, and reads the title through rate()
 * and the status line through message. The fields activity and rates stay null until openRates
 * runs, so rate() and pick() must come after it. Database checks sit between a DatabaseManager
 * acquire and its release.
 */
package com.zalrabex.morph.lookup;

import static com.zalrabex.morph.Host.pickItem;
import static com.zalrabex.morph.Host.openTile;
import static com.zalrabex.morph.Host.findIn;
import static com.zalrabex.morph.Host.message;
import static com.zalrabex.morph.Host.settle;
import static com.zalrabex.morph.Host.start;
import static com.zalrabex.morph.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.zalrabex.morph.AppTest;
import com.zalrabex.morph.Host;
import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.currency.DatabaseManager;
import com.zalrabex.morph.currency.WordLists;
import com.zalrabex.morph.currency.rates.ExchangeRate;
import com.zalrabex.morph.currency.rates.RateDao;
import com.zalrabex.morph.currency.rates.Unit;
import com.zalrabex.morph.currency.rates.UnitDao;
import com.zalrabex.morph.quotes.QuoteServer;
import com.zalrabex.morph.settings.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RatesTest extends AppTest {
    private QuoteServer server;
    private MainActivity activity;
    private RatesFragment rates;

    @Before
    public void startQuoteServer() throws Exception {
        // Each test gets its own server, and JUnit runs the @After stop even when the test fails.
        server = Host.startQuoteServer();
    }

    private void openRates() {
        activity = start();
        rates = openTile(activity, 1, RatesFragment.class);
    }

    @After
    public void stopQuoteServer() {
        Host.stopQuoteServer(server);
    }

    /**
     * Saves a USD to EUR rate of 0.5, then sets the date of every row in unit_values to age
     * milliseconds before now, so the stored rates look that old. It acquires and releases the
     * database itself, so callers need no open handle.
     */
    private void storeRateOfAge(Context context, long age) {
        WordLists db = DatabaseManager.getInstance().acquire(context);
        RateDao.saveRates(db, List.of(new ExchangeRate("USD", "EUR", 0.5)), null);
        db.getWritableDatabase().execSQL("update unit_values set date=?",
                new Object[]{System.currentTimeMillis() - age});
        DatabaseManager.getInstance().release();
    }

    @Test
    public void aStoredRateIsFetchedAgainOnlyOnceItIsThreeHoursOld() {
        Context app = RuntimeEnvironment.getApplication();
        SettingsStore.putLong(app, "com.zalrabex.morph.lbcu", System.currentTimeMillis());
        // 170 minutes is under the three hours in the test's name, so the stored 0.5 should show
        // as 0.50, and settle plus the second assert check that no fetch replaces it.
        storeRateOfAge(app, Duration.ofMinutes(170).toMillis());
        openRates();
        waitFor(() -> "0.50".equals(rate()));
        settle();
        assertEquals("0.50", rate());

        // 190 minutes is over three hours, and idling the main looper by three hours runs what the
        // screen posted with a delay, after which the server's quote replaces the stored rate.
        storeRateOfAge(activity, Duration.ofMinutes(190).toMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(3));
        waitFor(() -> "0.9217".equals(rate()));
    }

    private String rate() {
        return rates.titleView.getText().toString();
    }

    private void pick(String code) {
        pickItem(rates.listPane.getListView(), code);
    }

    @Test
    public void ratesShowTheDefaultPairRefreshedFromTheQuoteServer() {
        openRates();
        // The stored rate becomes 0.921659, and the title rounds it to four decimals, 0.9217.
        waitFor(() -> "0.9217".equals(rate()));
        waitFor(() -> "Updated just now".equals(message(rates)));
        WordLists db = DatabaseManager.getInstance().acquire(activity);
        Unit usd = UnitDao.findUnitByCode(db, "USD", 1);
        Unit eur = UnitDao.findUnitByCode(db, "EUR", 1);
        assertEquals(0.921659, RateDao.getRate(db, usd, eur).getRate(), 1e-6);
        DatabaseManager.getInstance().release();
    }

    @Test
    public void withoutNetworkTheRatesSaySo() {
        openRates();
        // The network goes away only after openRates, so the fetch on opening has already run and
        // only the later one finds no connection.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // These are the clicks the favourites test uses to open the checklist and confirm it,
        // which makes the screen refresh.
        rates.findViewById(31415908).performClick();
        settle();
        rates.findViewById(31).performClick();
        waitFor(() -> "No internet connection".equals(message(rates)));
    }

    @Test
    public void pickingAndSwappingCurrenciesChangeAndKeepThePair() {
        openRates();
        waitFor(() -> "0.9217".equals(rate()));
        rates.findViewById(31415906).performClick();
        settle();
        pick("GBP");
        waitFor(() -> "0.7874".equals(rate()));

        // Swapping gives GBP to USD, the inverse rate: 1 / 0.7874 ≈ 1.27.
        rates.findViewById(31415907).performClick();
        waitFor(() -> "1.27".equals(rate()));
        WordLists db = DatabaseManager.getInstance().acquire(activity);
        // The swapped pair is saved as the default, GBP first and USD second.
        Unit[] pair = UnitDao.getDefaultUnits(db);
        assertEquals("GBP", pair[0].getCode());
        assertEquals("USD", pair[1].getCode());
        DatabaseManager.getInstance().release();
    }

    @Test
    public void aCurrencyTheQuoteServerLacksGivesNoData() {
        openRates();
        rates.findViewById(31415906).performClick();
        settle();
        // The quote server answers 404 for AED, so no rate exists: the title falls back to "-" and
        // the status line reports the failure.
        pick("AED");
        waitFor(() -> "No rates could be fetched".equals(message(rates)));
        assertEquals("-", rate());
    }

    @Test
    public void favouritesChosenInTheChecklistAreListedAfterTheRefresh() {
        openRates();
        rates.findViewById(31415908).performClick();
        settle();
        waitFor(() -> rates.listPane instanceof FavouritesListView);
        pick("GBP");
        pick("JPY");
        settle();
        // Confirming the checklist refills the list with the two ticked favourites in the order
        // GBP, JPY, and RateDao then holds both.
        rates.listPane.findViewById(31).performClick();
        waitFor(() -> rates.listView.getAdapter() != null && rates.listView.getAdapter().getCount() == 2);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < rates.listView.getAdapter().getCount(); i++) {
            TextView name = findIn(rates.listView.getAdapter().getView(i, null, rates.listView), TextView.class);
            listed.add(name.getText().toString());
        }
        assertEquals(List.of("GBP", "JPY"), listed);
        WordLists db = DatabaseManager.getInstance().acquire(activity);
        assertEquals(2, RateDao.getFavoriteUnits(db).size());
        DatabaseManager.getInstance().release();
        // Confirming also closes the checklist, leaving listPane null.
        assertTrue(rates.listPane == null);
    }
}
