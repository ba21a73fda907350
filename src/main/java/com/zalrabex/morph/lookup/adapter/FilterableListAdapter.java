/*
 * Adapter for a list of code strings chosen by mode and narrowed by a search query. applyQuery
 * rebuilds visibleItems from items, keeping an item only when every query token is found in one of
 * its two lowercased labels. Those labels live in a flat array that starts as MainActivity's
 * cached entry for the mode, or empty, and matchesFilter fills it lazily. getView shows each item
 * with a flag icon and its translation, and highlights the selected item.
 */
package com.zalrabex.morph.lookup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.currency.WordLists;
import com.zalrabex.morph.util.MorphUtils;
import com.zalrabex.morph.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterableListAdapter extends BaseMorphAdapter
{
    private final HashMap<String, Integer> iconIds = new HashMap<>();
    private final String selectedItem;
    protected String[] items;
    /**
     * Two slots per item: slot 2*i holds the sanitized item text and slot 2*i+1 the sanitized
     * translation; empty slots are computed on first use.
     */
    private String[] lowercaseLabels;
    private final List<String> visibleItems = new ArrayList<>(); // Items that pass the current filter
    /**
     * Static, so one value is shared by every adapter instance.
     */
    public static int highlightColor = 0xFFE3E3E3;

    public FilterableListAdapter(final Context context, final int mode,
                                 final String selectedItem, final int primaryColor)
    {
        super(context, mode, true, primaryColor);
        this.selectedItem = selectedItem;
    }

    private boolean matchesFilter(final int index, final String item, final List<String> searchedWords)
    {
        // index is already 2*i, the item's first slot. Writes go into the array held here, which
        // is the cached entry itself when one was found, since it is assigned and not copied.
        String engLabel = lowercaseLabels[index];
        String persianLabel = lowercaseLabels[index + 1];

        if (TextUtils.isEmpty(engLabel))
        {
            engLabel = MorphUtils.sanitizeText(item, false);
            lowercaseLabels[index] = engLabel;
        }
        if (TextUtils.isEmpty(persianLabel))
        {
            // The second label translates the already sanitized first label, not the raw item.
            persianLabel = MorphUtils.sanitizeText(translateText(engLabel), true);
            lowercaseLabels[index + 1] = persianLabel;
        }

        // Tokens combine with AND: for tokens "us" and "dol", an item is kept only if each token
        // appears in at least one of its two labels. A single failing token rejects the item.
        for (final String token : searchedWords)
        {
            final boolean matchesTitle = (engLabel != null) && engLabel.contains(token);
            final boolean matchesSubTitle = (persianLabel != null) && persianLabel.contains(token);
            final boolean matchesFilter = (matchesTitle || matchesSubTitle);
            if (!matchesFilter)
            {
                return false;
            }
        }
        return true;
    }

    private String[] getItemsForMode(final int mode)
    {
        // Only modes 1 and 10 yield a list; any other mode returns null.
        switch (mode)
        {
            case 1:
            {
                return WordLists.getCurrencyCodes();
            }
            case 10:
            {
                return WordLists.getMetalCodes();
            }
        }
        return null;
    }

    protected Integer getIconId(final String item)
    {
        // Flag resource ids are cached per item string, so ViewUtils is asked only once per item.
        Integer imageResId = iconIds.get(item);
        if (imageResId == null)
        {
            imageResId = ViewUtils.getFlagResourceId(item);
            iconIds.put(item, imageResId);
        }
        return imageResId;
    }

    public void reload()
    {
        items = getItemsForMode(mode);
        // Applies a null query; whenever splitWords yields null or no tokens, every item is kept.
        applyQuery(null);
    }

    @Override
    public boolean isSelectable(final Object item)
    {
        return ((selectedItem != null) && selectedItem.equals(item));
    }

    @Override
    public void clearCache()
    {
        // Dropping the labels makes the next applyQuery fetch the cached entry again or start a
        // fresh array.
        lowercaseLabels = null;
        super.clearCache();
    }

    @Override
    protected boolean applyQuery(final String query)
    {
        visibleItems.clear();
        final List<String> searchedWords = MorphUtils.splitWords(query);
        // No tokens means no filter, and the loop below keeps every item.
        final boolean hasFilter = ((searchedWords != null) && (searchedWords.size() > 0));

        if (lowercaseLabels == null)
        {
            final int unitCode = MorphUtils.indexOfUnitCode(mode);
            // The cast requires the context to be a MainActivity. items must already be set by
            // reload, since its length sizes the fresh array and bounds the loop.
            final String[] savedTranslations = ((MainActivity) context).getCachedEntry(unitCode);
            if (savedTranslations != null)
            {
                lowercaseLabels = savedTranslations;
            }

            // if no cached copy exists, start with an empty one;
            if (lowercaseLabels == null)
            {
                lowercaseLabels = new String[items.length * 2];
            }
        }

        for (int i = 0; i < items.length; i++)
        {
            final String item = items[i];
            if (!hasFilter || matchesFilter(i * 2, item, searchedWords))
            {
                visibleItems.add(item);
            }
        }

        return true;
    }

    @Override
    public int getCount()
    {
        return visibleItems.size();
    }

    @Override
    public Object getItem(final int position)
    {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(final int i)
    {
        // Ids are positions within the filtered list, so they change when the filter changes.
        return i;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup viewGroup)
    {
        final String item = getItem(position).toString();

        View result = ((convertView != null) ? convertView : createRowView());
        final RowHolder holder = (RowHolder) result.getTag();

        holder.title.setText(item);
        holder.title.setCompoundDrawablesWithIntrinsicBounds(getIconId(item), 0, 0, 0);
        holder.subtitle.setText(translateText(item));
        // The selected item shows holder.icon on the highlightColor background; other items hide
        // the icon and go transparent, which also clears a highlight left on a recycled row.
        if ((selectedItem != null) && selectedItem.equals(item))
        {
            if (holder.icon.getVisibility() != View.VISIBLE)
            {
                holder.icon.setVisibility(View.VISIBLE);
            }

            result.setBackgroundColor(highlightColor);
        }
        else
        {
            if (holder.icon.getVisibility() != View.GONE)
            {
                holder.icon.setVisibility(View.GONE);
            }

            result.setBackgroundColor(Color.TRANSPARENT);
        }

        return result;
    }
}
