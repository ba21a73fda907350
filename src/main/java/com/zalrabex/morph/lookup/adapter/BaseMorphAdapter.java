/*
 * Serves as the shared base for list adapters that show search results. It holds the context and a
 * mode value, translates keys into localized text through an optional per-adapter cache, and
 * builds a default two-column row whose views are kept in a RowHolder tag. Subclasses supply
 * applyQuery, and search refreshes the list only when that call reports a change. handleMessage,
 * isSelectable and onStart do nothing here, so subclasses can override them. The adapter reports a
 * single view type.
 */
package com.zalrabex.morph.lookup.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrabex.morph.R;
import com.zalrabex.morph.util.FontUtils;
import com.zalrabex.morph.util.MorphUtils;
import com.zalrabex.morph.util.ViewUtils;

import java.util.HashMap;

public abstract class BaseMorphAdapter extends BaseAdapter
{
    protected final Context context;
    protected final int mode;

    /**
     * Null when caching is disabled, so translate and clearCache check for null before touching
     * it.
     */
    private final HashMap<String, String> cache;
    private final Drawable tickDrawable;

    public BaseMorphAdapter(Context context, int mode, boolean enableCache, int nIconColor)
    {
        this.context = context;
        this.mode = mode;

        if (enableCache)
            cache = new HashMap<>();
        else
            cache = null;

        // mutate gives this adapter its own drawable state, so the colour filter applied below
        // does not tint other users of the same tick resource. With a colour of zero no drawable
        // is loaded, and rows show an empty ImageView.
        if (nIconColor != 0)
            tickDrawable = ViewUtils.getDrawableCompat(context, R.drawable.tick).mutate();
        else
            tickDrawable = null;

        if (nIconColor != 0)
            tickDrawable.setColorFilter(nIconColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * The cache is keyed by key alone, not by mode. An empty result is looked up again on every
     * call, and every result is without a cache.
     */
    protected String translate(String key, int mode)
    {
        String ret = (cache != null) ? cache.get(key) : null;

        if (TextUtils.isEmpty(ret))
        {
            ret = MorphUtils.getLocalizedStringResource(context, key, mode);
            if (cache != null)
                cache.put(key, ret);
        }

        return ret;
    }

    public boolean handleMessage(Message msg)
    {
        return false;
    }

    public boolean isSelectable(Object item)
    {
        return false;
    }

    public void onStart()
    {
    }

    public void clearCache()
    {
        if (cache != null)
            cache.clear();
    }

    protected abstract boolean applyQuery(String query);

    /**
     * The list is refreshed here only when applyQuery returns true. A subclass that filters
     * asynchronously can return false and notify once its data arrives.
     */
    public void search(String query)
    {
        if (applyQuery(query))
            notifyDataSetChanged();
    }

    protected View createRowView()
    {
        final RowHolder h = new RowHolder();

        final int dpPadding = ViewUtils.dpToPx(context, 18);
        final int dpSmall = ViewUtils.dpToPx(context, 5);

        LinearLayout ll, heading;
        FrameLayout fl;
        TextView tv;
        ImageView img;

        ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // Each row is a horizontal strip with a fixed height of 59 dp. The title column and the
        // heading column split its width by weight, 0.42 to 1.0, so the title gets about 30
        // percent (0.42 / 1.42).
        ll.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, ViewUtils.dpToPx(context, 59)));

        fl = new FrameLayout(context);
        fl.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 0.42f));
        ll.addView(fl);

        tv = new TextView(context);
        tv.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        tv.setTextColor(0xFF2E2E2E);
        FontUtils.applyRobotoRegular(tv);
        ViewUtils.applyTextSize(tv, 18);
        tv.setMaxLines(2);
        tv.setGravity(Gravity.LEFT);
        tv.setPadding(dpPadding, 0, dpSmall, 0);
        tv.setCompoundDrawablePadding(ViewUtils.dpToPx(context, 10));
        fl.addView(tv);

        h.title = tv;

        heading = new LinearLayout(context);
        heading.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 1.0f));
        heading.setOrientation(LinearLayout.HORIZONTAL);
        ll.addView(heading);

        tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 1.0f));
        tv.setTextColor(0xFF656565);
        FontUtils.applyRobotoRegular(tv);
        ViewUtils.applyTextSize(tv, 16);
        tv.setMaxLines(2);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(dpSmall, 0, dpPadding, 0);

        heading.addView(tv);

        h.subtitle = tv;

        LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconLayout.gravity = Gravity.CENTER_VERTICAL;
        iconLayout.rightMargin = dpPadding;

        img = new ImageView(context);
        img.setLayoutParams(iconLayout);
        // tickDrawable is null when no icon colour was given, and the ImageView is then left
        // without an image.
        img.setImageDrawable(tickDrawable);
        heading.addView(img);

        h.icon = img;

        // The holder is stored as the row's tag, so later binding code can reach the title,
        // subtitle and icon without searching the view hierarchy.
        ll.setTag(h);

        return ll;
    }

    protected String translateText(String out)
    {
        return translate(out, mode);
    }

    @Override
    public int getViewTypeCount()
    {
        // Only one row layout is produced. Every position reports type 0, so any recycled view can
        // be reused for any row.
        return 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        return 0;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    protected static class RowHolder
    {
        TextView title;
        TextView subtitle;
        ImageView icon;

        View leftSpacer;
        View rightSpacer;
    }
}
