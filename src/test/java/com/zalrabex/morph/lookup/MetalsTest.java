/*
 * Opens MainActivity with the widget intent against a local QuoteServer, so MetalsView loads its
 * six metal prices from an empty database, and checks how the currency, the mass unit and the view
 * 31415907 change the rows. Before waits until the adapter exists and holds six rows, and After
 * gives morph.quote.url back its earlier value. prices reads each row's name and price text.
 */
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
import com.zalrabex.morph.Host;
import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.quotes.QuoteServer;

import org.junit.After;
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
    private QuoteServer server;

    @Before
    public void openMetalsFromAnEmptyDatabase() throws Exception {
        server = Host.startQuoteServer();
        // w_utid is 10, the same value that WordLists stores as the metal unit type.
        activity = start(new Intent("com.zalrabex.morph.from_widget").putExtra("w_utid", 10));
        metals = find(activity, MetalsView.class);
        // The adapter stays null until the prices have loaded, so both null and the count are
        // checked.
        waitFor(() -> metals.listView.getAdapter() != null && metals.listView.getAdapter().getCount() == 6);
    }

    @After
    public void stopQuoteServer() {
        Host.stopQuoteServer(server);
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
        // pickItem matches by equals, so pick("EUR") and pick(12) need a String and an Integer
        // item in the list.
        pickItem(metals.listPane.getListView(), item);
        waitFor(() -> metals.listPane == null);
    }

    @Test
    public void widgetIntentListsEveryMetalPerGramInUsdFromTheQuoteServer() {
        assertEquals(List.of("Silver $0.7395", "Aluminium $0.14", "Gold $65.266", "Copper $0.0006",
                "Palladium $32.7938", "Platinum $29.2572"), prices());
    }

    @Test
    public void pickingCurrencyAndMassUnitAndTogglingTheModeChangeTheList() {
        metals.findViewById(31415906).performClick();
        settle();
        pick("EUR");
        // The EUR prices may arrive after the pane closes, so the list is polled.
        waitFor(() -> prices().equals(List.of("Silver €0.6815", "Aluminium €0.129", "Gold €60.153",
                "Copper €0.0005", "Palladium €30.2247", "Platinum €26.9651")));

        metals.findViewById(31415905).performClick();
        settle();
        pick(12);
        // Unit 12 scales the prices by about 31.10, for example Gold 1870.9677 / 60.153 and Silver
        // 21.1982 / 0.6815, while Aluminium stays at 0.129.
        assertEquals(List.of("Silver €21.1982", "Aluminium €0.129", "Gold €1870.9677", "Copper €0.0164",
                "Palladium €940.0922", "Platinum €838.7097"), prices());

        metals.findViewById(31415907).performClick();
        settle();
        // 0.00053448 is 1 / 1870.9677, the amount of gold per euro.
        assertEquals("Gold 0.00053448 oz t", prices().get(2));
    }
}
