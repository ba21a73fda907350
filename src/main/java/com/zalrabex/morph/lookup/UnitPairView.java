/*
 * Shows a two-unit converter for one unit category. Two rows name the left and right units, a
 * title shows the converted value for the current multiplier, and a list below gives a converted
 * value for each other unit of the category. restoreState must run before createContent, because
 * it reads the category from the saved bundle and creates the converter that createContent and
 * every later call use. Row taps, list clicks, swaps and picks from the lookup pane all lead into
 * updateUnits, which rebinds changed rows, refreshes the title and gives the list adapter the new
 * pair. Unit choices and the multiplier are saved per category through SettingsStore.
 */
package com.zalrabex.morph.lookup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.lookup.adapter.BaseMorphAdapter;
import com.zalrabex.morph.lookup.adapter.ResourceListAdapter;
import com.zalrabex.morph.settings.SettingsStore;
import com.zalrabex.morph.units.UnitCategory;
import com.zalrabex.morph.util.FontUtils;
import com.zalrabex.morph.util.MorphUtils;
import com.zalrabex.morph.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UnitPairView
        extends ConverterPanel
{
    /**
     * Created in restoreState from unitType, and null until then.
     */
    private UnitCategory converter;
    private UnitListAdapter adapter;

    /**
     * -1 means no unit is bound yet, so the first updateUnits call binds both rows whatever values
     * are stored.
     */
    private int leftUnit  = -1;
    private int rightUnit = -1;
    private int unitType  = -1;
    /**
     * The title and the list adapter share this one formatter.
     */
    private final DecimalFormat formatter = new DecimalFormat();

    public UnitPairView(Context context)
    {
        super(context);
    }

    /**
     * The list fills the container below ROWS and is styled before the adapter exists. The click
     * handlers check adapter because they are attached before it is created.
     */
    private void setupList(RelativeLayout root)
    {
        Context context = getContext();
        RelativeLayout.LayoutParams params;

        params = new RelativeLayout.LayoutParams(-1, -1);
        // below the keypad separator
        params.addRule(RelativeLayout.BELOW, ROWS);

        // The list is placed below ROWS, the rows that buildRows puts in the same container on
        // every screen size.
        listView = new ListView(context);
        listView.setLayoutParams(params);
        listView.setDivider(new ColorDrawable(0x26000000));
        listView.setDividerHeight(dp(1));
        ViewUtils.applySelector(listView);
        applyOrientation();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                if (adapter != null)
                {
                    // The tapped unit becomes the new left unit, the right unit is kept, and the
                    // choice is saved as the base unit for unitType. Because setSelection rebuilds
                    // the visible units, the tapped unit then leaves the list and the old left
                    // unit joins it.
                    int unit = (Integer) adapter.getItem(position);
                    SettingsStore.setBaseUnit(getContext(), unitType, unit);
                    updateUnits(unit, rightUnit);
                    resetRotation();
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                if (adapter == null)
                    return false;

                int unit = (Integer) adapter.getItem(position);
                // Copies the row's formatted value, the same text getView shows. Returning true
                // consumes the long press so no click follows.
                MorphUtils.copyToClipboard(UnitPairView.this, adapter.formatItem(unit));

                return true;
            }
        });

        adapter = new UnitListAdapter(context, converter, formatter);
        // createContent calls updateUnits before this method runs, while adapter is still null, so
        // the current pair and multiplier are pushed here.
        adapter.setSelection(leftUnit, rightUnit);
        adapter.setMultiplier(getMultiplier());
        listView.setAdapter(adapter);

        root.addView(listView);
    }

    /**
     * Each side is rebuilt only when its index changed, and a resource id of 0 means that string
     * is absent. The symbol text joins symbol and suffix: symbol "a" with suffix "b" gives "a
     * (b)", a missing symbol gives "(b)", and a missing suffix leaves the symbol as is. The title
     * is recomputed on every call, even when neither side changed.
     */
    private void updateUnits(int newLeft, int newRight)
    {
        Context context = getContext();

        if (leftUnit != newLeft)
        {
            String name = null;

            leftUnit = newLeft;

            int res = converter.getUnitSymbol(leftUnit);
            String symbol = res != 0 ? context.getResources().getString(res) : null;

            res = converter.getUnitSuffix(leftUnit);
            String suffix = res != 0 ? context.getResources().getString(res) : null;

            if (!TextUtils.isEmpty(suffix))
                symbol = (TextUtils.isEmpty(symbol) ? "(" : symbol + " (") + suffix + ")";

            res = converter.getUnitName(leftUnit);
            if (res != 0)
                name = context.getResources().getString(res);

            bindFirstRow(symbol, name, false);
        }

        if (rightUnit != newRight)
        {
            String name = null;

            rightUnit = newRight;

            int res = converter.getUnitSymbol(rightUnit);
            String symbol = res != 0 ? context.getResources().getString(res) : null;

            res = converter.getUnitSuffix(rightUnit);
            String suffix = res != 0 ? context.getResources().getString(res) : null;

            if (!TextUtils.isEmpty(suffix))
                symbol = (TextUtils.isEmpty(symbol) ? "(" : symbol + " (") + suffix + ")";

            res = converter.getUnitName(rightUnit);
            if (res != 0)
                name = context.getResources().getString(res);

            bindSecondRow(symbol, name, false);
        }

        // convert gets the right unit, the left unit and the multiplier in that order, the same
        // order formatItem uses with a list unit and the left unit.
        titleView.setText(MorphUtils.formatDoubleLocalized(getContext(), formatter, converter.convert(rightUnit, leftUnit, getMultiplier())));

        if (adapter != null)
            adapter.setSelection(leftUnit, rightUnit);
    }

    /**
     * Saves the factor under the current unitType, then refreshes the title and the list. The
     * adapter redraws only when the value actually differs.
     */
    @Override
    protected void setMultiplier(double multiplier)
    {
        super.setMultiplier(multiplier);

        Context context = getContext();
        SettingsStore.saveFactor(context, unitType, multiplier);
        titleView.setText(MorphUtils.formatDoubleLocalized(context, formatter, converter.convert(rightUnit, leftUnit, getMultiplier())));

        if (adapter != null)
            adapter.setMultiplier(multiplier);
    }

    @Override
    public void onValuePicked(int category, int position, Object value)
    {
        // value must be an Integer unit index, or the casts below throw.
        if (category != -1 && value != null)
        {
            // position 1 is the left unit, anything else the right one
            if (position == 1)
            {
                // Stored after updateUnits so the saved index is the one just applied. The
                // picker's category is used, not unitType.
                updateUnits(((Integer) value).intValue(), rightUnit);
                SettingsStore.setBaseUnit(getContext(), category, leftUnit);
            }
            else
            {
                updateUnits(leftUnit, ((Integer) value).intValue());
                SettingsStore.setSecondUnit(getContext(), category, rightUnit);
            }

            resetRotation();
            animateListPanel(false, false);
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState)
    {
        super.restoreState(savedInstanceState);

        // With no saved state, or no saved key, unitType stays -1.
        if (savedInstanceState != null)
            unitType = savedInstanceState.getInt("morph_bflag_unt_tp", -1);

        // createContent dereferences converter, so this must run before it.
        converter = MorphUtils.createUnitConverter(unitType);
    }

    /**
     * Order matters here. The stored units are read before the rows exist, and updateUnits then
     * binds the rows that buildRows created. setupList runs after that so the list starts with the
     * same pair, and the menu button is added to the container last.
     */
    @Override
    protected boolean createContent()
    {
        super.createContent();

        MainActivity context = getMainActivity();

        boolean xl = ViewUtils.isXLargeScreen(context);
        int[] unitStyle = getUnitTypeStyle();
        View separator;

        // The header uses the category's name and colour set; getUnitTypeStyle()[1] is also the
        // picker's colour in createResults.
        separator = buildHeader(converter.getCategoryName(), unitStyle);
        addView(separator);

        // On xlarge screens the separator goes above the resizable container; otherwise it goes
        // below ROWS, which setupList also anchors the list below.
        if (xl)
            addDivider(BASE_ID);

        int storedLeft = SettingsStore.getBaseUnit(context, unitType);
        int storedRight = SettingsStore.getSecondUnit(context, unitType);

        RelativeLayout container = getResizableContainer();
        separator = buildRows(unitStyle);
        container.addView(separator);

        if (!xl)
            addDivider(ROWS);

        updateUnits(storedLeft, storedRight);

        setupList(container);

        separator = buildMenuButton();
        container.addView(separator);

        return true;
    }

    /**
     * Called by the lookup pane. Position 1 preselects the stored base unit and any other position
     * the stored second unit, both read under the pane's category. The adapter is started and
     * given this converter as its resolver before it is returned.
     */
    @Override
    public BaseMorphAdapter createResults(int category, int position)
    {
        final Context context = getContext();
        int id = position == 1 ? SettingsStore.getBaseUnit(context, category) : SettingsStore.getSecondUnit(context, category);
        ResourceListAdapter picker = new ResourceListAdapter(getContext(), category, id, getUnitTypeStyle()[1]);

        picker.onStart();
        picker.setResolver(converter);

        return picker;
    }

    @Override
    public boolean handleBack()
    {
        // Always returns true, so back presses never pass beyond this panel; unless super consumes
        // it, the app navigates back to the category grid (type 0).
        if (!super.handleBack())
            getMainActivity().navigateTo(getViewTypeId(), 0, null);

        return true;
    }

    @Override
    public int getViewTypeId()
    {
        // handleBack passes this value to navigateTo as its first argument.
        return 3;
    }

    @Override
    protected int getViewUnitType()
    {
        return unitType;
    }

    /**
     * The left row opens the pane for side 1 and the right row for side 2, which matches how
     * onValuePicked and createResults read position. Any other id goes to the base class.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case FIRST_ROW_BODY: // left unit
                openListPane(unitType, 1);
                break;

            case SECOND_ROW_BODY: // right unit
                openListPane(unitType, 2);
                break;

            case MENU_BUTTON: // swap units
                // Swap example: with left 2 and right 5, 5 is saved as the base unit and 2 as the
                // second unit, then updateUnits(5, 2) rebinds both rows and the list.
                SettingsStore.setBaseUnit(getContext(), unitType, rightUnit);
                SettingsStore.setSecondUnit(getContext(), unitType, leftUnit);
                updateUnits(rightUnit, leftUnit);
                rotateMenuButton();

                break;

            default:
                super.onClick(view);

                break;
        }
    }

    /**
     * Lists every unit of the category except the current pair, each with its symbol, name and a
     * converted value. The pair comes from setSelection and the factor from setMultiplier, and
     * both cause a redraw.
     */
    private static class UnitListAdapter
            extends BaseAdapter
    {
        private final Context context;
        private final UnitCategory converter;
        private final DecimalFormat format;
        private int selectedIndex;
        /**
         * Unit indexes currently shown, in category order; list positions index into this list.
         */
        private final List<Integer> visibleUnits = new ArrayList<>();
        private double multiplier = 1.0d;

        public UnitListAdapter(Context context, UnitCategory converter, DecimalFormat format)
        {
            super();

            this.context = context;
            this.converter = converter;
            this.format = format;
        }

        /**
         * Builds one row 59dp tall: a text column of weight 0.42, a 1dp divider and a value of
         * weight 1. The text column therefore takes 0.42/1.42, about 30%, of the width left after
         * the divider. The holder is stored as the row's tag for getView.
         */
        private View createRow()
        {
            final ViewHolder holder = new ViewHolder();
            View row;
            TextView label;

            int pad = ViewUtils.dpToPx(context, 12);
            int pad2 = ViewUtils.dpToPx(context, 5);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(context, 59)));

            FrameLayout leftFrame = new FrameLayout(context);
            leftFrame.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.42f));
            root.addView(leftFrame);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
            params.leftMargin = pad;
            params.rightMargin = pad2;

            LinearLayout tmp2 = new LinearLayout(context);
            tmp2.setLayoutParams(params);
            tmp2.setOrientation(LinearLayout.VERTICAL);
            leftFrame.addView(tmp2);

            label = new TextView(context);
            label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            label.setTextColor(0xFF2E2E2E);
            FontUtils.applyRobotoRegular(label);
            ViewUtils.applyTextSize(label, 16);
            label.setMaxLines(2);
            label.setGravity(Gravity.LEFT);
            tmp2.addView(label);
            holder.title = label;

            label = new TextView(context);
            label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            label.setTextColor(0xFF2E2E2E);
            FontUtils.applyRobotoRegular(label);
            ViewUtils.applyTextSize(label, 11);
            label.setMaxLines(2);
            tmp2.addView(label);
            holder.subtitle = label;

            row = new View(context);
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils.dpToPx(context, 1), LinearLayout.LayoutParams.MATCH_PARENT));
            row.setBackgroundColor(0x26000000);
            root.addView(row);

            label = new TextView(context);
            label.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            label.setTextColor(0xFF2E2E2E);
            FontUtils.applyRubikLight(label);
            ViewUtils.applyTextSize(label, 24);
            label.setGravity(Gravity.CENTER_VERTICAL);
            label.setPadding(ViewUtils.dpToPx(context, 13), 0, pad, 0);
            label.setSingleLine(true);
            holder.value = label;
            root.addView(label);

            root.setTag(holder);

            return root;
        }

        /**
         * getView passes the symbol text as name and the unit name as category. If name is null,
         * the category text moves up into the title slot. Both views are hidden when the resulting
         * title is empty, and the tip shows only when its text is non-empty, upper-cased.
         * Visibility is set only when it differs from the current value.
         */
        private static void bindLabels(TextView label, TextView tip, String name, String category)
        {
            if (label == null || tip == null)
                return;

            if (name == null)
            {
                name = category;
                category = null;
            }

            if (TextUtils.isEmpty(name))
            {
                if (label.getVisibility() != View.GONE)
                    label.setVisibility(View.GONE);

                if (tip.getVisibility() != View.GONE)
                    tip.setVisibility(View.GONE);
            }
            else
            {
                if (label.getVisibility() != View.VISIBLE)
                    label.setVisibility(View.VISIBLE);

                label.setText(name);

                if (TextUtils.isEmpty(category))
                {
                    if (tip.getVisibility() != View.GONE)
                        tip.setVisibility(View.GONE);
                }
                else
                {
                    if (tip.getVisibility() != View.VISIBLE)
                        tip.setVisibility(View.VISIBLE);

                    tip.setText(category.toUpperCase());
                }
            }
        }

        /**
         * Example: six units with left 1 and right 3 give [0, 2, 4, 5]. When left and right are
         * equal, one unit is dropped; with -1 for both, none are dropped.
         */
        private void refreshVisible(int left, int right)
        {
            visibleUnits.clear();

            for (int i = 0, n = converter.getUnitCount(); i < n; i++)
            {
                if (i != left && i != right)
                    visibleUnits.add(i);
            }
        }

        /**
         * Converts with the list unit first and the left unit second, using the current
         * multiplier.
         */
        public String formatItem(int id)
        {
            return MorphUtils.formatDoubleLocalized(context, format, converter.convert(id, selectedIndex, multiplier));
        }

        public void setMultiplier(double multiplier)
        {
            if (this.multiplier != multiplier)
            {
                this.multiplier = multiplier;
                notifyDataSetChanged();
            }
        }

        /**
         * Only unitA becomes the reference unit for formatItem, while both units are removed from
         * the list.
         */
        public void setSelection(int unitA, int unitB)
        {
            selectedIndex = unitA;
            refreshVisible(unitA, unitB);
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return visibleUnits.size();
        }

        @Override
        public Object getItem(int position)
        {
            return visibleUnits.get(position);
        }

        /**
         * Ids are positions, which shift when the pair changes, and hasStableIds agrees by
         * returning false.
         */
        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public int getItemViewType(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Recycled rows are reused as they are, and the tag set by createRow supplies their
            // holder.
            View v = convertView != null ? convertView : createRow();
            int unitId = (Integer) getItem(position);
            ViewHolder holder = (ViewHolder) v.getTag();

            int res = converter.getUnitSymbol(unitId);
            String symbol = res != 0 ? context.getResources().getString(res) : null;

            res = converter.getUnitSuffix(unitId);
            String suffix = res != 0 ? context.getResources().getString(res) : null;

            // Same symbol and suffix joining as in updateUnits.
            if (!TextUtils.isEmpty(suffix))
                symbol = (TextUtils.isEmpty(symbol) ? "(" : symbol + " (") + suffix + ")";

            res = converter.getUnitName(unitId);
            String name = res != 0 ? context.getResources().getString(res) : null;

            bindLabels(holder.title, holder.subtitle, symbol, name);

            holder.value.setText(formatItem(unitId));

            return v;
        }

        @Override
        public int getViewTypeCount()
        {
            return 1;
        }

        @Override
        public boolean hasStableIds()
        {
            return false;
        }

        private static class ViewHolder
        {
            TextView title;
            TextView subtitle;
            TextView value;
        }
    }
}
