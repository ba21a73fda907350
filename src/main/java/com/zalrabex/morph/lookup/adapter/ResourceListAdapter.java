/*
 * Adapter that lists the units of a UnitCategory by index, narrowed by a search query; its items
 * are Integer unit indices. setResolver installs the category and immediately rebuilds
 * visibleIndices through applyQuery, so it must come before any other use. Search labels start
 * from MainActivity's cached entry for the mode, or an empty array, and matchesAt fills them
 * lazily from each unit's symbol and name. getView builds the title from the symbol and suffix and
 * highlights the row at selectedIndex.
 */
package com.zalrabex.morph.lookup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.units.UnitCategory;
import com.zalrabex.morph.util.MorphUtils;

import java.util.ArrayList;
import java.util.List;

public class ResourceListAdapter extends BaseMorphAdapter
{
    private UnitCategory resolver;
    private final int selectedIndex;
    private final List<Integer> visibleIndices = new ArrayList<>(); // Indices of units that pass the current filter
    /**
     * Slot 2*i holds the sanitized symbol of unit i and slot 2*i+1 its sanitized name.
     */
    private String[] lowercaseLabels;

    public ResourceListAdapter(final Context context,
                               final int mode,
                               final int selectedIndex,
                               final int primaryColor)
    {
        super(context, mode, false, primaryColor);
        this.selectedIndex = selectedIndex;
    }

    private boolean matchesAt(final int index, final List<String> searchedWords)
    {
        String title = lowercaseLabels[index * 2];
        String subtitle = lowercaseLabels[(index * 2) + 1];

        // Labels are filled only when both slots are empty. A resource id of 0 means the unit has
        // no such text and leaves that slot null, so a unit with neither text is looked up again
        // on each query.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(subtitle))
        {
            final int unitSymbol = resolver.getUnitSymbol(index);
            if (unitSymbol != 0)
            {
                title = MorphUtils.sanitizeText(context.getResources().getString(unitSymbol), false);
            }
            lowercaseLabels[index * 2] = title;

            final int unitName = resolver.getUnitName(index);
            if (unitName != 0)
            {
                subtitle = MorphUtils.sanitizeText(context.getResources().getString(unitName), true);
            }
            lowercaseLabels[(index * 2) + 1] = subtitle;
        }

        // empty titles and subtitles do not match a filter;
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(subtitle))
        {
            return false;
        }

        // Every token must appear in the symbol or the name; the suffix is not searched.
        for (final String token : searchedWords)
        {
            final boolean matchesTitle = (title != null) && title.contains(token);
            final boolean matchesSubTitle = (subtitle != null) && subtitle.contains(token);
            final boolean matchesFilter = (matchesTitle || matchesSubTitle);
            if (!matchesFilter)
            {
                return false;
            }
        }

        // Every token matched
        return true;
    }

    public void setResolver(final UnitCategory resolver)
    {
        this.resolver = resolver;
        // Rebuilds the visible indices with a null query, so all units show until a filter is
        // applied.
        applyQuery(null);
    }

    @Override
    public boolean isSelectable(final Object item)
    {
        // Items here are Integer indices, so only an Integer equal to selectedIndex is selectable.
        return ((item != null) && (item instanceof Integer) && (selectedIndex == (Integer) item));
    }

    @Override
    public void clearCache()
    {
        lowercaseLabels = null;
        super.clearCache();
    }

    @Override
    protected boolean applyQuery(final String query)
    {
        visibleIndices.clear();
        final List<String> searchedWords = MorphUtils.splitWords(query);
        final boolean hasFilter = ((searchedWords != null) && (searchedWords.size() > 0));
        // resolver must be set before this runs; it supplies the unit count that bounds the loop
        // and sizes the label array.
        final int position = resolver.getUnitCount();

        if (lowercaseLabels == null)
        {
            final int unitCode = MorphUtils.indexOfUnitCode(mode);
            // Requires the context to be a MainActivity; a cached array found there is used, and
            // filled, in place.
            final String[] savedTranslations = ((MainActivity) context).getCachedEntry(unitCode);
            if (savedTranslations != null)
            {
                lowercaseLabels = savedTranslations;
            }
            // if no cached copy exists, start with an empty one;
            if (lowercaseLabels == null)
            {
                lowercaseLabels = new String[resolver.getUnitCount() * 2];
            }
        }

        for (int i = 0; i < position; i++)
        {
            if (!hasFilter || matchesAt(i, searchedWords))
            {
                visibleIndices.add(i);
            }
        }

        return true;
    }

    @Override
    public int getCount()
    {
        return visibleIndices.size();
    }

    @Override
    public Object getItem(final int position)
    {
        return visibleIndices.get(position);
    }

    @Override
    public long getItemId(final int position)
    {
        // Ids are positions in the filtered list, not unit indices.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup viewGroup)
    {
        final int index = (Integer) getItem(position);
        String item;

        View result = ((convertView != null) ? convertView : createRowView());
        final RowHolder holder = (RowHolder) result.getTag();

        // Resolve the unit symbol
        int unitRes = resolver.getUnitSymbol(index);
        final String unitSymbol = (unitRes != 0) ? context.getResources().getString(unitRes) : null;

        // Resolve the unit suffix
        unitRes = resolver.getUnitSuffix(index);
        final String unitSuffix = (unitRes != 0) ? context.getResources().getString(unitRes) : null;

        // Symbol "m" with suffix "s" gives "m (s)"; a suffix alone gives "(s)" and a symbol alone
        // gives "m". With neither, item stays null, which clears the text on a recycled row.
        item = unitSymbol;

        // If a unit suffix exists append it to the unit symbol in parentheses
        if (!TextUtils.isEmpty(unitSuffix))
        {
            item = ((!TextUtils.isEmpty(item)) ? (item + " (") : "(") + unitSuffix + ")";
        }

        if (!TextUtils.isEmpty(item))
        {
            holder.title.setText(item);
        }
        else
        {
            holder.title.setText(null);
        }
        final int unitName = resolver.getUnitName(index);
        holder.subtitle.setText((unitName != 0) ? context.getResources().getString(unitName) : null);
        // The selected unit shows holder.icon on a fixed 0xFFE3E3E3 background; other units hide
        // it and go transparent, so a recycled row loses an old highlight.
        if (index == selectedIndex)
        {
            if (holder.icon.getVisibility() != View.VISIBLE)
            {
                holder.icon.setVisibility(View.VISIBLE);
            }

            result.setBackgroundColor(0xFFE3E3E3);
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
