/*
 * Checks how RateParser reads a quote page, how DatabaseManager counts holders of the shared
 * helper, and how RateDao chooses between a direct rate and a cross rate through USD. Each test
 * opens a fresh WordLists and closes it afterwards. store writes a rate through saveRates and then
 * overwrites its date with SQL, so that each test controls which rate is newer.
 */
package com.zalrabex.morph.currency.rates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.database.sqlite.SQLiteDatabase;

import com.zalrabex.morph.currency.DatabaseManager;
import com.zalrabex.morph.currency.WordLists;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RateRulesTest {
    private WordLists db;

    @Before
    public void openDatabase() {
        db = new WordLists(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeDatabase() {
        db.close();
    }

    private static ExchangeRate parse(String page) throws IOException {
        // Codes are passed in lower case; the parsed rate carries them upper-cased.
        return RateParser.parseRate(new BufferedReader(new StringReader(page)), new String[]{"usd", "eur"});
    }

    private void store(String base, String target, double price, long date) {
        // The date that saveRates writes is replaced here, keyed by the two units' ids.
        RateDao.saveRates(db, List.of(new ExchangeRate(base, target, price)), null);
        SQLiteDatabase database = db.getWritableDatabase();
        database.execSQL("update unit_values set date=? where base_unit_id=? and sec_unit_id=?",
                new Object[]{date, unit(base).getUnitId(), unit(target).getUnitId()});
    }

    private Unit unit(String code) {
        // Lookups use type 1, so they find only currency rows.
        return UnitDao.findUnitByCode(db, code, 1);
    }

    @Test
    public void parserReadsTheRateAfterTheMarkerAndNothingElse() throws IOException {
        // Only a span with data-reactid="35" is read, and a lone comma is taken as the decimal
        // point, so "1,2345" gives 1.2345; marker 34 and a non-number both give null.
        ExchangeRate rate = parse("<p>x</p><span data-reactid=\"35\">1,2345 EUR</span>");
        assertEquals("USD", rate.getBase());
        assertEquals("EUR", rate.getTarget());
        assertEquals(1.2345, rate.getPrice(), 0);
        assertNull(parse("<span data-reactid=\"34\">1.5</span>"));
        assertNull(parse("<span data-reactid=\"35\">n/a</span>"));
    }

    @Test
    public void parserReadsARateCutByAReadBoundaryAndThousandsSeparators() throws IOException {
        String rate = "<span data-reactid=\"35\">1.2345</span>";
        // The first read ends inside the number, then inside the marker.
        assertEquals(1.2345, parse("x".repeat(997) + rate).getPrice(), 0);
        assertEquals(1.2345, parse("x".repeat(1005) + rate).getPrice(), 0);
        // With both a comma and a point present, the comma is dropped as a thousands separator:
        // 1,234.56 gives 1234.56.
        assertEquals(1234.56, parse("<span data-reactid=\"35\">1,234.56</span>").getPrice(), 0);
    }

    @Test
    public void theSharedDatabaseStaysOpenWhileAnyHolderRemains() {
        DatabaseManager manager = DatabaseManager.getInstance();
        // Two acquires and then one release leave one holder, so the next acquire(null) returns
        // the same helper; the last two releases balance all three acquires.
        manager.acquire(null);
        WordLists shared = manager.acquire(RuntimeEnvironment.getApplication());
        manager.release();
        assertSame(shared, manager.acquire(null));
        manager.release();
        manager.release();
    }

    @Test
    public void crossRateGoesThroughUsdAndTheNewerOfDirectAndCrossWins() {
        // Via USD, EUR to GBP is 0.5 / 0.8 = 0.625, and the cross rate takes the older of the two
        // dates, 1000.
        store("USD", "EUR", 0.8, 1000L);
        store("USD", "GBP", 0.5, 2000L);
        ConversionRate cross = RateDao.getRateViaUsd(db, unit("EUR"), unit("GBP"));
        assertEquals(0.625, cross.getRate(), 1e-9);
        assertEquals(1000L, cross.getDate());

        // A direct date of 500 is older than the cross rate's 1000, so the cross rate wins; at an
        // equal 1000 the direct 0.7 wins, so ties go to the direct rate.
        store("EUR", "GBP", 0.7, 500L);
        assertEquals(0.625, RateDao.getBestRate(db, unit("EUR"), unit("GBP")).getRate(), 1e-9);
        store("EUR", "GBP", 0.7, 1000L);
        assertEquals(0.7, RateDao.getBestRate(db, unit("EUR"), unit("GBP")).getRate(), 1e-9);

        // With no stored JPY rate, neither path exists and the result is -1.
        assertEquals(-1, RateDao.getBestRate(db, unit("EUR"), unit("JPY")).getRate(), 0);
    }
}
