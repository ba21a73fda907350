package com.zalrabex.morph.lookup;

import static com.zalrabex.morph.Host.pickItem;
import static com.zalrabex.morph.Host.find;
import static com.zalrabex.morph.Host.settle;
import static com.zalrabex.morph.Host.start;
import static com.zalrabex.morph.Host.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrabex.morph.AppTest;
import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.currency.DatabaseManager;
import com.zalrabex.morph.currency.WordLists;
import com.zalrabex.morph.currency.rates.ExchangeRate;
import com.zalrabex.morph.currency.rates.RateDao;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MetalsTest extends AppTest {
    private MainActivity activity;
    private MetalsView metals;

    @Before
    public void openMetalsWithStoredPrices() {
        WordLists db = DatabaseManager.getInstance().acquire(app);
        RateDao.saveRates(db, List.of(new ExchangeRate("XAU", "USD", 2000), new ExchangeRate("XAG", "USD", 25),
                new ExchangeRate("USD", "EUR", 0.5)), null);
        DatabaseManager.getInstance().release();
        activity = start(new Intent("com.zalrabex.morph.from_widget").putExtra("w_utid", 10));
        metals = find(activity, MetalsView.class);
        waitFor(() -> metals.listView.getAdapter() != null && metals.listView.getAdapter().getCount() == 2);
    }

    private List<String> prices() {
        ListAdapter adapter = metals.listView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ViewGroup row = (ViewGroup) adapter.getView(i, null, metals.listView);
            rows.add(((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(2)).getText());
        }
        return rows;
    }

    private void pick(Object item) {
        pickItem(metals.listPane.getListView(), item);
        waitFor(() -> metals.listPane == null);
    }

    @Test
    public void widgetIntentOpensMetalPricesPerGramInUsd() {
        assertEquals(List.of("Gold $64.3015", "Silver $0.8038"), prices());
    }

    @Test
    public void pickingCurrencyAndMassUnitAndTogglingTheModeChangeTheList() {
        metals.findViewById(31415906).performClick();
        settle();
        pick("EUR");
        waitFor(() -> prices().equals(List.of("Gold €32.1507", "Silver €0.4019")));

        metals.findViewById(31415905).performClick();
        settle();
        pick(12);
        assertEquals(List.of("Gold €1000.00", "Silver €12.50"), prices());

        metals.findViewById(31415907).performClick();
        settle();
        assertEquals(List.of("Gold 0.001 oz t", "Silver 0.08 oz t"), prices());
    }
}
