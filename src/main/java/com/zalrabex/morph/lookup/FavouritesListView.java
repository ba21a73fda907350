/*
 * A search panel whose results are a CheckboxListAdapter: the constructor starts a
 * FavouritesLoader that reads favourite units through RateDao and posts them to the MainActivity.
 * Taps animate the check on the tapped row, and getFavouriteCodes returns the checked items.
 */
package com.zalrabex.morph.lookup;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.currency.WordLists;
import com.zalrabex.morph.currency.rates.RateDao;
import com.zalrabex.morph.currency.rates.RateUpdateThread;
import com.zalrabex.morph.lookup.adapter.CheckboxListAdapter;

import java.util.List;

public class FavouritesListView extends SearchPanel {

    public FavouritesListView(Context context) {
        super(context);
        (new FavouritesLoader((MainActivity) context)).start();
    }

    /**
     * Call only once resultList holds a CheckboxListAdapter; a null or different adapter makes the
     * cast or the call throw.
     */
    public List<String> getFavouriteCodes() {
        return ((CheckboxListAdapter) resultList).getCheckedItems();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (resultList != null) {
            ((CheckboxListAdapter) resultList).animateCheck(this, view, position);
        }
    }

    private static class FavouritesLoader extends RateUpdateThread {

        public FavouritesLoader(MainActivity activity) {
            super(activity);
        }

        @Override
        protected void doWork(WordLists db) {
            try {
                // If the favourites query throws, the exception is dropped and nothing is posted.
                postToActivity(300, RateDao.getFavoriteUnits(db), 0);
            } catch (Exception sqle) {
            }
        }

    }

}
