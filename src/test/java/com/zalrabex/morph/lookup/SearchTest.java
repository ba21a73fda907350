/*
 * Robolectric tests of the search pane of UnitGridView. openSearch clicks the grid's search view
 * so that listPane and its searchField appear. Text typed there fills the list, and clicking a row
 * opens the matching converter or rates screen. results reads the rows back as strings, and
 * pickFirstResult types a query, waits for the expected first row and clicks position 0. The voice
 * test first registers a recognizer activity, so the pane's speech request has an activity to
 * resolve to.
 */
package com.zalrabex.morph.lookup;

import static com.zalrabex.morph.Host.find;
import static com.zalrabex.morph.Host.settle;
import static com.zalrabex.morph.Host.start;
import static com.zalrabex.morph.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrabex.morph.Host;
import com.zalrabex.morph.AppTest;
import com.zalrabex.morph.MainActivity;

import org.junit.Test;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {

    private static List<String> results(UnitGridView grid) {
        ListView list = grid.listPane.getListView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is cast straight to TextView, so rows must be bare TextViews, and
            // getView with a null old view builds a fresh view per row.
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    private static UnitGridView openSearch(MainActivity activity) {
        UnitGridView grid = find(activity, UnitGridView.class);
        grid.findViewById(31415901).performClick();
        settle();
        return grid;
    }

    /** Types the query, waits until its first result is the given one, and picks it. */
    private static void pickFirstResult(UnitGridView grid, String query, String firstResult) {
        grid.listPane.searchField.setText(query);
        // Waiting for the expected first row, not just any row, keeps the click from landing on
        // results left from before the query.
        waitFor(() -> results(grid).size() > 0 && firstResult.equals(results(grid).get(0)));
        grid.listPane.getListView().performItemClick(null, 0, 0);
    }

    @Test
    public void typedTextListsMatchesAndAPickOpensThatConverter() {
        MainActivity activity = start();
        UnitGridView grid = openSearch(activity);
        pickFirstResult(grid, "3 kilometer mile", "Length - 3.0 Kilometer (km) -> Mile (mi)");
        waitFor(() -> find(activity, UnitPairView.class) != null);
        // 3 km is 3 / 1.609344 ≈ 1.864113577 miles, shown as 1.8641136.
        assertEquals("1.8641136", find(activity, UnitPairView.class).titleView.getText().toString());
    }

    @Test
    public void aCurrencyPickOpensThatPair() {
        MainActivity activity = start();
        UnitGridView grid = openSearch(activity);
        pickFirstResult(grid, "gbp jpy", "Currencies - British Pound (GBP) -> Japanese Yen (JPY)");
        waitFor(() -> find(activity, RatesFragment.class) != null);
        RatesFragment rates = find(activity, RatesFragment.class);
        // Host.field reads the fields named firstTitle and secondaryTitle, and the pair keeps the
        // query's order, GBP first and JPY second.
        waitFor(() -> "GBP".equals(((TextView) Host.field(rates, "firstTitle")).getText().toString())
                && "JPY".equals(((TextView) Host.field(rates, "secondaryTitle")).getText().toString()));
    }

    @Test
    public void aVoiceResultFillsTheSearchField() {
        IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The default category is needed because an implicit intent started as an activity only
        // resolves to activities whose filter lists it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName recognizer = new ComponentName("com.example.voice", "com.example.voice.Recognizer");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(recognizer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(recognizer, filter);
        MainActivity activity = start();
        UnitGridView grid = openSearch(activity);
        grid.listPane.findViewById(32).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());

        ArrayList<String> spoken = new ArrayList<>(List.of("kilometer"));
        // Hands back a result list holding one phrase, which the pane must write into searchField.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, spoken));
        assertEquals("kilometer", grid.listPane.searchField.getText().toString());
    }
}
