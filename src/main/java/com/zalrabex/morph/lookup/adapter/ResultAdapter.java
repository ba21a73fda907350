/*
 * Runs unit and category search on a background thread and lists the matches as one-line text
 * labels. onStart starts a FilterThread and clearCache stops it. Queries reach the thread through
 * setQuery, or wait in pendingQuery while no thread exists; a waiting query is handed over once
 * the activity's cached word lists can be read. The thread matches query words against sorted
 * category names and per-category pairs of unit name and description, and builds ResultItem
 * entries. It posts them through the activity's sendDelayed with code 102, and the 102 branch of
 * handleMessage replaces the item list. getView turns each item into text: a category name, an
 * optional amount, and one or two unit names with their symbols.
 */
package com.zalrabex.morph.lookup.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.currency.WordLists;
import com.zalrabex.morph.lookup.UnitGridView;
import com.zalrabex.morph.units.UnitCategory;
import com.zalrabex.morph.util.FontUtils;
import com.zalrabex.morph.util.MorphUtils;
import com.zalrabex.morph.util.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ResultAdapter extends BaseMorphAdapter
{
    private final List<ResultItem> items = new ArrayList<>();

    private FilterThread filterThread = null;
    private String pendingQuery = null;
    private UnitCategory[] formCache = null;

    public ResultAdapter(Context context)
    {
        // Uses mode -1, enables the translation cache and passes no icon colour, so the inherited
        // tick drawable stays null.
        super(context, -1, true, 0);
    }

    private void startFilter()
    {
        // Only one filter thread runs at a time; calling this while one exists does nothing.
        if (filterThread == null)
        {
            MainActivity act = (MainActivity)context;
            String[][] lists = act.getCachedLists();

            // When there are no cached lists yet, the thread still starts, with null entries, and
            // the activity is sent code 100. pendingQuery is kept so that the code 101 branch of
            // handleMessage can forward it together with the lists.
            if (lists == null)
                act.sendDelayed(100, null, 0);

            // Categories are ordered alphabetically by name, and each Category keeps its unitTable
            // row index as its id.
            filterThread = new FilterThread(this, buildCategories(), lists);
            filterThread.start();

            if ((lists != null) && !TextUtils.isEmpty(pendingQuery))
            {
                filterThread.setQuery(pendingQuery);
                pendingQuery = null;
            }
        }
    }

    private void stopFilter()
    {
        if (filterThread != null)
        {
            // cancel only sets a flag that the thread reads at the top of its loop. Clearing the
            // field lets a later startFilter create a fresh thread.
            filterThread.cancel();
            filterThread = null;
        }
    }

    /**
     * Builds one Category per unitTable row, named with the sanitized string of the resource id in
     * column 1, then sorts the array by that name. Example: if row 0 is named B and row 1 is named
     * A, the result is A (id 1) followed by B (id 0).
     */
    private Category[] buildCategories()
    {
        Resources res = context.getResources();
        Category[] ret = new Category[UnitGridView.unitTable.length];

        for (int i = 0; i < UnitGridView.unitTable.length; i++)
        {
            int[] row = UnitGridView.unitTable[i];
            String sName = MorphUtils.sanitizeText(res.getString(row[1]), true);

            ret[i] = new Category(i, sName);
        }

        Arrays.sort(ret);

        return ret;
    }

    public void clearQuery()
    {
        // Goes through applyQuery, and the thread's setQuery turns the null into an empty string.
        applyQuery(null);
    }

    public void postMessage(int what, Object obj)
    {
        ((MainActivity)context).sendDelayed(what, obj, 0);
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        // On code 101 the activity's cached word lists are read again and replace the thread's
        // entries. A query that was stored while the lists were missing is sent now.
        if (msg.what == 101)
        {
            String[][] lists = ((MainActivity)context).getCachedLists();

            if (filterThread != null)
            {
                filterThread.setEntries(lists);

                if (!TextUtils.isEmpty(pendingQuery))
                {
                    filterThread.setQuery(pendingQuery);
                    pendingQuery = null;
                }
            }

            return true;
        }
        else if (msg.what == 102)
        {
            // Code 102 carries a results list from the filter thread. A null payload simply
            // empties the list. This branch falls through to return false.
            items.clear();

            if (msg.obj != null)
            {
                @SuppressWarnings("unchecked")
                List<ResultItem> olist = (List<ResultItem>)msg.obj;

                // The thread drops its own reference after posting, so this list is not rebuilt
                // while the adapter copies it.
                items.addAll(olist);
            }

            notifyDataSetChanged();
        }

        return false;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // formCache holds one UnitCategory per unitTable row, created on first use. getView
        // indexes it by categoryIndex, so it must exist before rows with unit forms are drawn;
        // clearCache sets it back to null.
        formCache = new UnitCategory[UnitGridView.unitTable.length];

        startFilter();
    }

    @Override
    public void clearCache()
    {
        stopFilter();
        formCache = null;

        super.clearCache();
    }

    @Override
    protected boolean applyQuery(String query)
    {
        // Without a running thread the query is stored, and startFilter or the code 101 branch of
        // handleMessage sends it later. Returning false keeps search from notifying now, because
        // the new items arrive later through code 102.
        if (filterThread != null)
            filterThread.setQuery(query);
        else
            pendingQuery = query;

        return false;
    }

    @Override
    protected View createRowView()
    {
        final LabelHolder h = new LabelHolder();
        final int dpPadding = ViewUtils.dpToPx(context, 15);
        final TextView tv;

        tv = new TextView(context);
        // The whole row is a single full-width TextView with 15 dp padding on every side. Its
        // LabelHolder tag is what getView reads back.
        tv.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setTextColor(0xFF757575);
        tv.setPadding(dpPadding, dpPadding, dpPadding, dpPadding);
        tv.setGravity(Gravity.LEFT);
        ViewUtils.applyTextSize(tv, 18);
        FontUtils.applyRobotoRegular(tv);

        h.label = tv;
        tv.setTag(h);

        return tv;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int idx)
    {
        return items.get(idx);
    }

    @Override
    public long getItemId(int idx)
    {
        // Ids are just positions, which matches hasStableIds returning false.
        return idx;
    }

    @Override
    public View getView(int idx, View v, ViewGroup parent)
    {
        StringBuilder sb = new StringBuilder();
        LabelHolder h;
        View vCur = v;
        ResultItem item = (ResultItem)getItem(idx);

        if (vCur == null)
            vCur = createRowView();

        h = (LabelHolder)vCur.getTag();

        // Items with at least one unit form get a detailed label. Category-only items, with both
        // forms at -1, show just the category name from unitTable column 1.
        if ((item.firstForm > -1) || (item.secondForm > -1))
        {
            // Each category's converter is created once and reused for later rows of that
            // category.
            if (formCache[item.categoryIndex] == null)
                formCache[item.categoryIndex] = MorphUtils.createUnitConverter(UnitGridView.unitTable[item.categoryIndex][0]);

            UnitCategory cat = formCache[item.categoryIndex];
            String sName;
            String sSymbol = null;
            String sSuffix = null;
            String sRes = null;
            int nRes;

            // A null converter means the category is labelled from word lists of codes instead of
            // from unit resources.
            if (cat != null)
            {
                sb.append(context.getResources().getString(cat.getCategoryName()));
                sb.append(" - ");

                // An amount of -1 means there is none. Only positive values are printed, and they
                // print as a double, so an amount of 5 shows as 5.0.
                if (item.amount > 0)
                {
                    sb.append(item.amount);
                    sb.append(" ");
                }

                nRes = cat.getUnitName(item.firstForm);

                if (nRes != 0)
                    sb.append(context.getResources().getString(nRes));

                nRes = cat.getUnitSymbol(item.firstForm);

                if (nRes != 0)
                    sSymbol = context.getResources().getString(nRes);

                nRes = cat.getUnitSuffix(item.firstForm);

                if (nRes != 0)
                    sSuffix = context.getResources().getString(nRes);

                // Symbol and suffix are joined with a comma, or whichever one is non-empty is used
                // alone. Example: symbol m with suffix x gives (m, x), while suffix x alone gives
                // (x).
                if (!TextUtils.isEmpty(sSuffix))
                    sSymbol = (!TextUtils.isEmpty(sSymbol)) ? (sSymbol + ", " + sSuffix) : (sSuffix);

                if (!TextUtils.isEmpty(sSymbol))
                {
                    sb.append(" (");
                    sb.append(sSymbol);
                    sb.append(")");
                }

                if (item.secondForm > -1)
                    sb.append(" -> ");

                nRes = cat.getUnitName(item.secondForm);

                if (nRes != 0)
                    sb.append(context.getResources().getString(nRes));

                nRes = cat.getUnitSymbol(item.secondForm);

                if (nRes != 0)
                    sRes = context.getResources().getString(nRes);

                nRes = cat.getUnitSuffix(item.secondForm);

                // The else branch clears sSuffix, so the first unit's suffix is not repeated for
                // the second unit.
                if (nRes != 0)
                    sSuffix = context.getResources().getString(nRes);
                else
                    sSuffix = null;

                if (!TextUtils.isEmpty(sSuffix))
                    sRes = (!TextUtils.isEmpty(sRes)) ? (sRes + ", " + sSuffix) : (sSuffix);

                if (!TextUtils.isEmpty(sRes))
                {
                    sb.append(" (");
                    sb.append(sRes);
                    sb.append(")");
                }
            }
            else
            {
                String[] lookup = null;
                // This local mode comes from unitTable column 0 and shadows the adapter's mode of
                // -1. It selects currency codes when it is 1 and metal codes otherwise, and
                // firstForm and secondForm index into that code array.
                int mode = UnitGridView.unitTable[item.categoryIndex][0];

                if (1 == mode)
                    lookup = WordLists.getCurrencyCodes();
                else
                    lookup = WordLists.getMetalCodes();

                sb.append(context.getResources().getString(UnitGridView.unitTable[item.categoryIndex][1]));
                sb.append(" - ");

                if (item.amount > 0)
                {
                    sb.append(item.amount);
                    sb.append(" ");
                }

                if (item.firstForm > -1)
                {
                    sName = lookup[item.firstForm];
                    // Each code is shown translated, with the raw code in brackets. Example: codes
                    // A and B that translate to X and Y give "Name - 5.0 X (A) -> Y (B)".
                    sb.append(translate(sName, mode));
                    sb.append(" (");
                    sb.append(sName);
                    sb.append(")");
                }

                if (item.secondForm > -1)
                {
                    sName = lookup[item.secondForm];
                    sb.append(" -> ");
                    sb.append(translate(sName, mode));
                    sb.append(" (");
                    sb.append(sName);
                    sb.append(")");
                }
            }
        }
        else
            sb.append(context.getResources().getString(UnitGridView.unitTable[item.categoryIndex][1]));

        h.label.setText(sb.toString());

        return vCur;
    }

    private static class LabelHolder
    {
        public TextView label;
    };

    /**
     * Pairs a unitTable row index with its display name. Ordering compares names only, and an
     * instance sorts before a null one.
     */
    private static class Category implements Comparable
    {
        private final int id;
        private final String name;

        public Category(int id, String name)
        {
            this.id = id;
            this.name = name;
        }

        public int getId()
        {
            return id;
        }

        public int compareToCategory(Category other)
        {
            if (other == null)
                return -1;

            return name.compareTo(other.getName());
        }

        public String getName()
        {
            return name;
        }

        @Override
        public int compareTo(Object o)
        {
            return compareToCategory((Category)o);
        }
    };

    /**
     * Background worker for the search. cancelled, query, entries and lastProcessed are read and
     * written under lock, because the UI side calls the setters. The match lists and results are
     * touched only by this thread until a results list is posted.
     */
    private static class FilterThread extends Thread
    {
        /**
         * Scratch state reused across categories. matchIndexes holds the unit indexes hit in the
         * current category. matchedCategories accumulates, over the whole query, the ids of
         * categories matched both by name and by units. matchedWords holds the query words that
         * hit anything in the current category.
         */
        private final List<Integer> matchIndexes = new ArrayList<>();
        private final List<Integer> matchedCategories = new ArrayList<>();
        private final List<String> matchedWords = new ArrayList<>();

        private Category[] categories = null;
        private String[][] entries = null;

        /**
         * A weak reference, so a running thread does not keep the adapter reachable. If the
         * adapter has been collected, no results are posted.
         */
        private WeakReference<ResultAdapter> owner = null;

        private final Object lock = new Object();

        private boolean cancelled = false;
        private String lastProcessed = null;
        private String query = null;

        /**
         * Rebuilt by each buildResults call and set to null once posted, so a list already handed
         * to the adapter is never modified here.
         */
        private List<ResultItem> results = null;

        public FilterThread(ResultAdapter adp, Category[] categories, String[][] entries)
        {
            this.categories = categories;
            this.entries = entries;
            owner = new WeakReference<>(adp);
        }

        /**
         * Returns the positions of words that start with a digit and parse as a number above zero.
         * Example: [5, m, 0, 7x] gives [0], because 0 is not positive and 7x fails to parse.
         */
        private List<Integer> numericIndexes(List<String> words)
        {
            List<Integer> ret = new ArrayList<>();

            if (words != null)
            {
                for (int i = 0; i < words.size(); i++)
                {
                    String sWord = words.get(i);

                    if (sWord.length() > 0 && Character.isDigit(sWord.charAt(0)))
                    {
                        try
                        {
                            double d = Double.parseDouble(sWord);

                            if (d > 0)
                                ret.add(i);
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }
            }

            return ret;
        }

        /**
         * Walks the categories in name order and decides, for each one, whether the query words
         * select it and which of its units they name. It then appends ResultItems: a category-only
         * item, a first-to-second pair, or single or anchor-paired units. catWords holds flat name
         * and description pairs for each category id, so unit i sits at positions 2i and 2i+1.
         */
        private void buildResults(List<String> words, List<String> origWords, String[][] catWords)
        {
            results = new ArrayList<>();

            matchedCategories.clear();
            Category[] tmpCategories = categories;

            // With no words, every category keeps bHasCategory true and skips matching, so each
            // one yields a category-only item.
            boolean bContainsWords = words != null && words.size() > 0;
            List<Integer> idxDigits = numericIndexes(words);

            for (Category category : tmpCategories)
            {
                String sWord;
                matchIndexes.clear();
                matchedWords.clear();

                int nCurFirst = -1, nCurSecond = -1;
                boolean bHasCategory = true, bSingleFirst = false;
                int iMatchedDigit = -1;

                if (bContainsWords)
                {
                    bHasCategory = false;
                    String sCategory = category.getName();
                    // A query word matches the category when some whitespace-separated word of the
                    // category name starts with it; for example, len matches length.
                    String[] origCategory = sCategory.split("\\s");

                    if (!TextUtils.isEmpty(sCategory))
                    {
                        for (String realWord : words)
                        {
                            if (matchesAny(origCategory, realWord))
                            {
                                bHasCategory = true;

                                if (!matchedWords.contains(realWord))
                                    matchedWords.add(realWord);
                            }
                        }
                    }

                    if (catWords != null)
                    {
                        String[] tmpCatWords = catWords[category.getId()];
                        boolean bForceExclude = true;
                        int nType = 0, nOldIdx = -1, nOldFirst = -1;

                        for (int i = 0; i < words.size(); i++)
                        {
                            sWord = words.get(i);
                            nOldIdx = -1;
                            bForceExclude = true;
                            nType = 0;

                            // A unit matches when its name contains the word anywhere, or when a
                            // word of its description starts with it. nType counts how many units
                            // this word hit, and nOldIdx keeps the last one.
                            for (int k = 0; k < tmpCatWords.length; k += 2)
                            {
                                String name = tmpCatWords[k];
                                String desc = tmpCatWords[k + 1];
                                int nIdx = k / 2;

                                if ((name != null && name.contains(sWord)) || matchesText(desc, sWord))
                                {
                                    bForceExclude = false;

                                    if (!matchIndexes.contains(nIdx))
                                        matchIndexes.add(nIdx);

                                    nOldIdx = nIdx;
                                    nType++;
                                }
                            }

                            if (!bForceExclude && !matchedWords.contains(sWord))
                                matchedWords.add(sWord);

                            // A word that hits no unit, in a category whose name did not match
                            // either, is tolerated once if it is a positive number, so it can
                            // serve as the amount. Any other such word rejects the category and
                            // ends the scan.
                            if (bForceExclude && !bHasCategory)
                            {
                                if (idxDigits.contains(i) && iMatchedDigit < 0)
                                    iMatchedDigit = i;
                                else
                                {
                                    matchIndexes.clear();
                                    nCurFirst = nCurSecond = iMatchedDigit = -1;
                                    bHasCategory = false;

                                    break;
                                }
                            }
                            else if (nType == 1)
                            {
                                // Only words that name exactly one unit fix the ends of a
                                // conversion. The first such word becomes nCurFirst, and the next
                                // different single unit becomes nCurSecond. bSingleFirst records
                                // whether that first unit was also the only match so far, which
                                // later keeps the query's word order in anchor pairs.
                                if (nCurFirst == -1)
                                {
                                    nCurFirst = nOldIdx;
                                    nOldFirst = nCurFirst;
                                    bSingleFirst = (matchIndexes.size() == 1);
                                }
                                else if ((nCurSecond == -1) && (nOldFirst != nOldIdx))
                                {
                                    nCurSecond = nOldIdx;
                                }
                            }
                        }

                        // Every word must have matched something, except that one numeric amount
                        // may stay unmatched. Example: for the words 5, a and b, where a and b
                        // each hit a unit, matchedWords holds 2 of 3 and iMatchedDigit is 0, so
                        // the category survives.
                        if (matchedWords.size() < words.size())
                        {
                            if (!(iMatchedDigit >= 0 && matchedWords.size() == words.size() - 1))
                            {
                                matchIndexes.clear();
                                nCurFirst = nCurSecond = iMatchedDigit = -1;
                                bHasCategory = false;
                            }
                        }

                        // Only categories matched both by name and by units are recorded here.
                        // Once any category is recorded, later categories matched only through
                        // units are no longer emitted, and removeUnmatched drops the ones emitted
                        // earlier.
                        if (bHasCategory && matchIndexes.size() > 0)
                            matchedCategories.add(category.getId());
                    }
                }

                if ((matchedCategories.size() == 0) || bHasCategory)
                {
                    // matched single or double
                    int nCatId = category.getId();
                    double amount = -1;
                    ResultItem oResult = null;
                    int nIdx = matchIndexes.size();
                    int nAnchor;

                    // A category that matched by name but has no unit matches yields a
                    // category-only item.
                    if (bHasCategory && !(nIdx > 0))
                    {
                        oResult = new ResultItem();
                        oResult.setCategory(nCatId);
                        results.add(oResult);
                    }

                    if ((iMatchedDigit >= 0) && origWords != null)
                    {
                        try
                        {
                            // The amount uses the original spelling of the numeric word with its
                            // comma turned into a dot, so 2,5 gives 2.5. A parse failure leaves
                            // the amount at -1.
                            amount = Double.parseDouble(origWords.get(iMatchedDigit).replace(',', '.'));
                        }
                        catch (Exception e)
                        {
                        }
                    }

                    // Two single-unit words produce one pair item that carries the amount.
                    if ((nCurFirst > -1) && (nCurSecond > -1))
                    {
                        oResult = new ResultItem();
                        oResult.setAll(nCatId, nCurFirst, nCurSecond, amount);
                        results.add(oResult);

                        nAnchor = -1;
                    }
                    else if (nCurFirst > -1)
                    {
                        // a single matched unit becomes the anchor that the other matches pair up with
                        nAnchor = nCurFirst;
                        nCurFirst = -1;
                    }
                    else
                        nAnchor = -1;

                    // When a pair was found and only its two units matched, nothing else is added.
                    // Otherwise every other matched unit is emitted: paired with the anchor if
                    // there is one, or else as a single form without an amount. Example: the first
                    // word hits only unit 2 and the second hits units 3, 4 and 5; anchor 2 gives 2
                    // alone, then 2->3, 2->4 and 2->5. With the words in reverse order,
                    // bSingleFirst is false and the pairs become 3->2, 4->2 and 5->2.
                    if ((nCurFirst < 0) || (nIdx != 2))
                    {
                        for (Integer nID : matchIndexes)
                        {
                            if ((nID != nCurFirst) && (nID != nCurSecond))
                            {
                                oResult = new ResultItem();

                                if ((nAnchor > -1) && (nID != nAnchor))
                                    oResult.setAll(nCatId, (bSingleFirst) ? (nAnchor) : (nID), (bSingleFirst) ? (nID) : (nAnchor), amount);
                                else
                                    oResult.setForms(nCatId, nID);

                                results.add(oResult);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Splits a description on whitespace and checks whether any of its words starts with the
         * query word. A null description never matches.
         */
        private boolean matchesText(String sWord, String sOrig)
        {
            return matchesAny((sWord != null) ? ((sWord.split("\\s"))) : (null), sOrig);
        }

        /**
         * A null word array never matches.
         */
        private boolean matchesAny(String[] origWords, String sOrig)
        {
            if (origWords != null)
            {
                for (String match : origWords)
                {
                    if (match.startsWith(sOrig))
                        return true;
                }
            }

            return false;
        }

        /**
         * If any category was recorded, results from all other categories are dropped. Then, if
         * any remaining result names a unit, category-only results are dropped as well. Example: a
         * pair in category 3 and a category-only item in category 5, with category 3 recorded,
         * leave only the pair.
         */
        private void removeUnmatched()
        {
            boolean bContainsWord = matchedCategories.size() > 0;
            ResultItem res;
            boolean bHasUnit = false;

            for (int i = results.size() - 1; i >= 0; i--)
            {
                res = results.get(i);

                if (bContainsWord && !matchedCategories.contains(res.categoryIndex))
                    results.remove(i);
                else if (!bHasUnit && res.firstForm > -1)
                    bHasUnit = true;
            }

            if (bHasUnit)
            {
                for (int i = results.size() - 1; i >= 0; i--)
                {
                    if (results.get(i).firstForm == -1)
                        results.remove(i);
                }
            }
        }

        /**
         * Only sets the flag; run returns at the start of its next pass.
         */
        public void cancel()
        {
            synchronized (lock)
            {
                cancelled = true;
            }
        }

        public void setQuery(String query)
        {
            synchronized (lock)
            {
                // A null query becomes an empty string, so a cleared search is processed instead
                // of being skipped the way a null query is.
                this.query = (query == null) ? ("") : (query);
            }
        }

        public void setEntries(String[][] entries)
        {
            synchronized (lock)
            {
                this.entries = entries;
            }
        }

        @Override
        public void run()
        {
            String curQuery = null;
            String[][] lists = null;
            boolean bCancelled, bDuplicate;

            // Each pass takes a snapshot of the shared state under the lock. A query equal to the
            // last one processed is skipped; any other query is marked as processed together with
            // the entries to use, so the matching itself runs outside the lock.
            while (true)
            {
                lists = null;

                synchronized (lock)
                {
                    bCancelled = cancelled;
                    bDuplicate = ((lastProcessed != null) && lastProcessed.equals(query));
                    curQuery = (bDuplicate) ? (null) : (query);

                    if (!bDuplicate)
                    {
                        lastProcessed = curQuery;
                        lists = entries;
                    }
                }

                if (bCancelled)
                    return;

                if (curQuery != null)
                {
                    ArrayList<String> origWords = new ArrayList<>();
                    List<String> words = MorphUtils.splitWordsAndOriginals(curQuery, origWords);

                    buildResults(words, origWords, lists);

                    removeUnmatched();
                    Collections.sort(results);

                    synchronized (lock)
                    {
                        // If the query changed during matching, these results are stale and are
                        // discarded. The next pass builds a new list for the new query.
                        if (!curQuery.equals(query))
                            continue;
                    }

                    if (owner != null)
                    {
                        ResultAdapter adp = owner.get();

                        if (adp != null)
                        {
                            // Posting hands the list to the adapter, and clearing the field keeps
                            // this thread from touching it again.
                            adp.postMessage(102, results);
                            results = null;
                        }
                    }
                }
            }
        }
    };
};
