/*
 * Home grid of unit-type tiles driven by unitTable, each tile's view id being its row's unit type
 * id. createContent builds the header row, a scroll view holding contentLayout and, before
 * Lollipop, two divider lines; it creates the tiles but lays them out only if column count, tile
 * width and margin are already known. onSizeChanged takes those values from a per-size cache or
 * computes and caches them, then posts showDivider, which arranges the tiles in rows and reveals
 * them. Scrolling lifts the header or fades in the dividers, and clicks navigate through the
 * MainActivity.
 */
package com.zalrabex.morph.lookup;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.R;
import com.zalrabex.morph.settings.Palettes;
import com.zalrabex.morph.settings.SettingsStore;
import com.zalrabex.morph.util.FontUtils;
import com.zalrabex.morph.util.ObservableScrollView;
import com.zalrabex.morph.util.ViewUtils;

public class UnitGridView extends ConverterPanel implements ObservableScrollView.OnScrollChangedListener {

    public UnitGridView(Context context){
        super(context);
    }

    //Grid of unit tiles: unit type id, title, icon
    public static final int[][] unitTable = new int[][] {
        {   1,  R.string.currencies, R.drawable.icon_currency},
        {   17000,  R.string.temperature, R.drawable.icon_temperature},
        {   11000,  R.string.mass, R.drawable.icon_massweight},
        {   8000,   R.string.length, R.drawable.icon_lenght},
        {   2000,  R.string.area, R.drawable.icon_area},
        {   16000,  R.string.speed, R.drawable.icon_speed},
        {   6000,  R.string.fuel, R.drawable.icon_fuel},
        {   18000,  R.string.volume, R.drawable.icon_volume},
        {   13000,  R.string.pressure, R.drawable.icon_pressure},
        {   3000,  R.string.energy, R.drawable.icon_energy},
        {   4000,  R.string.force, R.drawable.icon_force},
        {   12000,  R.string.power, R.drawable.icon_power},
        {   5000,  R.string.frequency, R.drawable.icon_frequency},
        {   15000,  R.string.sound, R.drawable.icon_sound},
        {   9000,  R.string.luminance, R.drawable.icon_luminance},
        {   10000,  R.string.luminous_int, R.drawable.icon_luminousintensity},
        {   7000,  R.string.illumination, R.drawable.icon_illumination},
        {   14000,  R.string.radiation, R.drawable.icon_radiation},
        {   1000,  R.string.angle, R.drawable.icon_angle},
        {   19000,  R.string.time, R.drawable.icon_time},
        {   20000,  R.string.digital_storage, R.drawable.icon_data},
    };

    /**
     * Holds the tiles inside the scroll view; it stays INVISIBLE until setMenuVisibility(true)
     * shows it, and showDivider clears and refills it on each layout.
     */
    private RelativeLayout contentLayout;

    /**
     * -1 marks "not known yet". isLayoutValid() treats the layout as unusable until all three
     * layout values are set.
     */
    private int lastWidth = -1;
    /**
     * Size handled by the last onSizeChanged; posted runnables compare against it to skip work for
     * a size that has since changed.
     */
    private int lastHeight = -1;
    private int columnCount = -1;
    private int tileWidth = -1;
    private int tileMargin = -1;

    /**
     * One tile per unitTable row, in the same order, so index i here matches row i; null until
     * hideDivider runs, which refreshTile checks.
     */
    private View[] tiles = null;

    /**
     * Created only before Lollipop, so they stay null on later versions and the scroll handler
     * checks for that.
     */
    private View topDivider;
    private View bottomDivider;

    /**
     * Read from the restored bundle, defaulting to true when the bundle or key is missing;
     * createContent tints the status bar only when it is set.
     */
    private boolean useStatusBarColor = true;
    /**
     * Current fade step, kept between 0 and fadeTolerance, so the header shadow changes only while
     * scrolling through that range.
     */
    private int scrollProgress = 0;

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        if (bundle != null) {
            useStatusBarColor = bundle.getBoolean("morph_bflag_f_scr", true);
        }
    }

    /**
     * The shadow starts once the scroll passes tileMargin / 3, the first row's top margin, and
     * reaches full strength fadeTolerance pixels later. With tileMargin 30 and fadeTolerance 16, t
     * = 18 gives progress 8, elevation 4 and divider alpha 0.5, while t = 40 gives 16, full
     * strength. Before a layout is known tileMargin is -1, so the threshold is 0.
     */
    @Override
    public void onScrollViewChanged(ScrollView scrollView, int l, int t, int oldl, int oldt) {
        int fadeTolerance = dp(4) * 2;
        int startThreshold = tileMargin > 0 ? tileMargin / 3 : 0;
        if (t <= startThreshold) {
            // The reset runs only once, on the first event back at the top after having scrolled
            // down.
            if (scrollProgress > 0) {
                if (ViewUtils.isLollipopOrLater()) {
                    firstRow.setElevation(0f);
                } else if (topDivider != null && bottomDivider != null) {
                    topDivider.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.GONE);
                }
                scrollProgress = 0;
            }
        } else {
            // Keeps updating while not yet at full strength, so a fast fling straight past the
            // fade range still ends at full shadow instead of stopping part way.
            if (t <= startThreshold + fadeTolerance || scrollProgress < fadeTolerance) {
                scrollProgress = Math.min(t - startThreshold, fadeTolerance);
                if (ViewUtils.isLollipopOrLater()) {
                    firstRow.setElevation(scrollProgress / 2f);
                } else if (topDivider != null && bottomDivider != null){
                    if (topDivider.getVisibility() != View.VISIBLE) {
                        topDivider.setVisibility(View.VISIBLE);
                    }
                    if (bottomDivider.getVisibility() != View.VISIBLE) {
                        bottomDivider.setVisibility(View.VISIBLE);
                    }
                    float progF = ((float) scrollProgress) / fadeTolerance;
                    topDivider.setAlpha(progF);
                    bottomDivider.setAlpha(progF);
                }
            }
        }
    }

    @Override
    public void setPanelShown(boolean goingForward, boolean homeShown) {
        super.setPanelShown(goingForward, homeShown);
    }

    @Override
    public int getStatusBarColor() {
        return 0xFFA9A9A9;
    }

    @Override
    protected boolean createContent() {
        super.createContent();
        final MainActivity activity = getMainActivity();
        if (useStatusBarColor) {
            ViewUtils.setStatusBarColor(activity.getWindow(), getStatusBarColor());
        }
        // 0 is ViewGroup.LAYOUT_MODE_CLIP_BOUNDS, so children are aligned by their plain bounds.
        setLayoutMode(0);
        // The header (BASE_ID) is added first because the scroll view and the pre-Lollipop
        // dividers are laid out BELOW it.
        addView(buildSearchHeader());

        RelativeLayout.LayoutParams scrollViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Placed below the header, whose id BASE_ID is set in buildSearchHeader.
        scrollViewLayoutParams.addRule(RelativeLayout.BELOW, BASE_ID);
        ObservableScrollView scrollView = new ObservableScrollView(activity);
        scrollView.setLayoutParams(scrollViewLayoutParams);
        scrollView.setMyScrollChangeListener(this);
        addView(scrollView);

        contentLayout = new RelativeLayout(activity);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Kept hidden until showDivider finishes a layout and calls setMenuVisibility(true) when
        // there is no list pane.
        contentLayout.setVisibility(View.INVISIBLE);
        scrollView.addView(contentLayout);

        // Creates the tiles without attaching them; they are added once layout values are known,
        // here if an earlier size change already set them, otherwise from the runnable posted by
        // onSizeChanged.
        hideDivider();

        if (isLayoutValid()) {
            showDivider();
        }

        // Before Lollipop the header has no elevation, so two stacked 1dp lines, darker then
        // lighter, serve as its shadow; both start GONE and the scroll handler shows and fades
        // them.
        if (!ViewUtils.isLollipopOrLater()) {
            RelativeLayout.LayoutParams topDividerLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(1));
            topDividerLayoutParams.addRule(RelativeLayout.BELOW, BASE_ID);
            topDivider = new View(activity);
            topDivider.setId(51413);
            topDivider.setLayoutParams(topDividerLayoutParams);
            topDivider.setBackgroundColor(0x22000000);
            topDivider.setVisibility(View.GONE);
            addView(topDivider);
            RelativeLayout.LayoutParams shadowLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(1));
            // Anchored by the top divider's id 51413, so the two lines stay stacked.
            shadowLayoutParams.addRule(RelativeLayout.BELOW, 51413);
            bottomDivider = new View(activity);
            bottomDivider.setLayoutParams(shadowLayoutParams);
            bottomDivider.setBackgroundColor(0x11000000);
            bottomDivider.setVisibility(View.GONE);
            addView(bottomDivider);

        }

        return true;
    }

    private View buildSearchHeader() {
        final Context context = getContext();
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout firstRow = new RelativeLayout(context);
        firstRow.setId(BASE_ID);
        firstRow.setBackgroundColor(0xFFEEEEEE);
        firstRow.setLayoutParams(headerLayoutParams);
        // Stored in the inherited field so the scroll handler can set its elevation.
        this.firstRow = firstRow;

        int padding = dp(17);

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayoutParams.leftMargin = padding;
        String title = context.getResources().getString(R.string.app_name_trim).toUpperCase();
        SpannableString titleSpannable = new SpannableString(title);
        // The first three characters of the upper-cased title get Rubik Light, over the Rubik
        // Medium applied to the whole label below.
        FontUtils.applyTypeface(titleSpannable, FontUtils.getRubikLight(context), 0, 3);
        TextView titleLabel = new TextView(context);
        titleLabel.setLayoutParams(titleLayoutParams);
        titleLabel.setText(titleSpannable);
        FontUtils.applyRubikMedium(titleLabel);
        ViewUtils.applyTextSize(titleLabel, 22);
        titleLabel.setSingleLine(true);
        titleLabel.setTextColor(0xFF2D2D2D);
        firstRow.addView(titleLabel);

        Drawable moreDrawable = ViewUtils.getDrawableCompat(context, R.drawable.more).mutate();
        moreDrawable.setColorFilter(0xFF2D2D2D, PorterDuff.Mode.SRC_IN);
        Drawable searchDrawable = ViewUtils.getDrawableCompat(context, R.drawable.search).mutate();
        searchDrawable.setColorFilter(0xFF2D2D2D, PorterDuff.Mode.SRC_IN);
        int iconSize = ViewUtils.getMicButtonSize(context);

        RelativeLayout.LayoutParams moreButtonLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The id MORE_BUTTON routes clicks to showMoreMenu in onClick.
        View moreButton = ViewUtils.createIconButton(context, this, 0xFFEEEEEE,
                MORE_BUTTON, moreDrawable, iconSize);
        moreButton.setLayoutParams(moreButtonLayoutParams);
        firstRow.addView(moreButton);

        RelativeLayout.LayoutParams searchButtonLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchored by the more button's id, so the more button must keep MORE_BUTTON.
        searchButtonLayoutParams.addRule(RelativeLayout.LEFT_OF, MORE_BUTTON);
        // The id 31415901 routes clicks to showHistoryPane in onClick.
        View searchButton = ViewUtils.createIconButton(context, this, 0xFFEEEEEE,
                31415901, searchDrawable, iconSize);
        searchButton.setLayoutParams(searchButtonLayoutParams);
        searchButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (isActive()) {
                    getMainActivity().showTooltip(v, R.string.search, 0xEF5A5A5A);
                }
                // Returning true consumes the long press even when no tooltip is shown, which
                // happens only while the panel is active.
                return true;
            }

        });
        firstRow.addView(searchButton);
        firstRow.setVisibility(INVISIBLE);
        return firstRow;
    }

    /**
     * Builds one tile per unitTable row, with the row's unit type as view id and palette colour
     * index 1 as background; the tiles are not attached here.
     */
    private void hideDivider() {
        Context context = getContext();
        tiles = new View[unitTable.length];
        for (int i = 0; i < unitTable.length; i++) {
            int id = unitTable[i][0];
            int[] cols = SettingsStore.getPalette(context, id);
            View view = createTile(id, unitTable[i][1], unitTable[i][2], cols[1]);
            tiles[i] = view;
        }
    }

    /**
     * Lays tiles out row by row: the first tile of each row goes BELOW the first tile of the
     * previous row, and every other tile goes RIGHT_OF its predecessor. With 3 columns, tile 0 (id
     * 1) starts row one, and tiles 1 and 2 sit right of ids 1 and 17000. At i = 3 the count
     * reaches 3, so tile 3 (id 8000) goes below id 1 with no left neighbour. The final columnCount
     * tiles, indices 18 to 20 here, get the bottom margin.
     */
    private void showDivider() {
        if (contentLayout == null || !isLayoutValid()) {
            return;
        }
        // The same tile views are reused across layouts, and a view that already has a parent
        // cannot be added again, so the old children are removed first.
        contentLayout.removeAllViews();

        int rowId = 0;
        int lastRowFirstId = 0;
        int rowElementCount = 0;
        int id = 0;
        int lastId = 0;
        for (int i = 0, l = unitTable.length; i < l; i++) {
            id = unitTable[i][0];
            if (i == 0) {
                rowId = id;
            } else {
                rowElementCount++;
                // Every columnCount tiles a new row starts: the finished row's first id becomes
                // the anchor, and lastId is cleared so the new row's first tile gets no RIGHT_OF
                // rule.
                if (rowElementCount % columnCount == 0) {
                    lastRowFirstId = rowId;
                    rowId = id;
                    rowElementCount = 0;
                    lastId = 0;
                }
            }
            tiles[i].setLayoutParams(tileLayoutParams(lastRowFirstId, lastId,
                    i >= unitTable.length - columnCount, this.tileWidth, this.tileMargin));
            contentLayout.addView(tiles[i]);
            lastId = id;

        }
        // rowId ends as the first id of the last row; a transparent 1dp view is placed below it.
        if (rowId != 0) {
            RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(1));
            dividerLayoutParams.addRule(RelativeLayout.BELOW, rowId);
            View divider = new View(getContext());
            divider.setLayoutParams(dividerLayoutParams);
            divider.setBackgroundColor(0x00000000);

            contentLayout.addView(divider);
        }

        // Shows contentLayout when there is no list pane.
        if (!hasListPane()) {
            setMenuVisibility(true);
        }

    }

    /**
     * A margin of 0 is allowed, but columns and width must be positive; -1 in any field means not
     * yet known.
     */
    private boolean isLayoutValid() {
        return columnCount > 0 && tileWidth > 0 && tileMargin >= 0;
    }

    public static Drawable createTileBackground(Context context, int color) {
        final int cornerRadius = ViewUtils.dpToPx(context, 5);
        // Eight radii, an x and a y for each of the four corners, all 5dp.
        RoundRectShape roundRectShape = new RoundRectShape(new float[]{cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius}, null, null);
        // Lollipop and later get a ripple coloured with a deeply darkened tone; earlier versions
        // get a state list drawable built from the deep and plain darkened tones.
        if (ViewUtils.isLollipopOrLater()) {
            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            shapeDrawable.getPaint().setColor(color);
            return ViewUtils.createRippleDrawable(shapeDrawable,
                    null, ViewUtils.darkenColorDeep(color));
        } else {
            return ViewUtils.createStateListDrawable(roundRectShape, color,
                    ViewUtils.darkenColorDeep(color), ViewUtils.darkenColor(color),
                    0, 0, 0, 0);
        }
    }

    private View createTile(int unitType, int titleId, int imageId, int color) {
        Context context = getContext();
        BannerView tile = new BannerView(context);
        // The unit type id doubles as view id, which onClick switches on and showDivider uses as a
        // RelativeLayout anchor, so ids must be unique and nonzero; 0 means no anchor in
        // tileLayoutParams.
        tile.setId(unitType);
        tile.setHeader(titleId, imageId);
        tile.setFocusable(true);
        tile.setOnClickListener(this);

        if (ViewUtils.isLollipopOrLater()) {
            tile.setElevation(dp(1));
        }

        Drawable bgDrawable = createTileBackground(context, color);
        ViewUtils.setBackgroundCompat(tile, bgDrawable);

        return tile;
    }

    public static RelativeLayout.LayoutParams tileLayoutParams(int rowId, int adjacentId,
                boolean last, int tileWidth, int tileMargin) {

        // Height is width / 1.5, so 300 px wide gives 200 px high. Each tile has only a left
        // margin, so the width left over after the last tile stays empty on the right.
        RelativeLayout.LayoutParams ret = new RelativeLayout.LayoutParams(
                tileWidth, (int) (tileWidth / 1.5f));
        ret.leftMargin = tileMargin;
        // rowId 0 marks the first row: no BELOW rule and a third of the margin on top, which
        // matches the scroll threshold in onScrollViewChanged.
        if (rowId != 0) {
            ret.topMargin = tileMargin;
            ret.addRule(RelativeLayout.BELOW, rowId);
        } else {
            ret.topMargin = tileMargin / 3;
        }
        if (adjacentId != 0) {
            ret.addRule(RelativeLayout.RIGHT_OF, adjacentId);
        }
        // Tiles flagged last get half a margin below them.
        if (last) {
            ret.bottomMargin = tileMargin / 2;
        }
        return ret;
    }

    /**
     * Finds the tile by unit type id and replaces only the first match's background; an unknown id
     * changes nothing.
     */
    public void refreshTile(int unitType, int tileColor) {
        if (tiles == null) {
            return;
        }
        // Uses index 1 of the palette, as the tiles built with SettingsStore.getPalette() do.
        int[] cols = Palettes.getPaletteColors(tileColor);
        for (View tile: tiles) {
            if (tile.getId() == unitType) {
                ViewUtils.setBackgroundCompat(tile, createTileBackground(getContext(), cols[1]));
                tile.invalidate();
                break;
            }
        }
    }

    @Override
    protected void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // Hidden content uses GONE, not INVISIBLE, so it takes no space; the visibility checks
        // avoid redundant calls.
        if (visible) {
            if (contentLayout != null && contentLayout.getVisibility() != View.VISIBLE) {
                contentLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (contentLayout != null && contentLayout.getVisibility() != View.GONE) {
                contentLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int[] getMoreMenuItems() {
        return new int[] {
            MORE_ABOUT,
        };
    }

    @Override
    public int getViewTypeId() {
        return 0;
    }

    @Override
    protected int getViewUnitType() {
        return -1;
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide() {
        // Any open tooltip, such as the search button's, is dismissed before the panel hides.
        getMainActivity().dismissTooltip();
        super.onHide();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Ignored while animating. Id 1, the currency tile, and id 10 each go to a fixed target, and
     * the search and more buttons act in place. Any other id, such as another tile's, is sent as
     * the unit type, so the temperature tile puts 17000 under morph_bflag_unt_tp with target 3.
     */
    @Override
    public void onClick(View v) {
        if (!animating) {
            int id = v.getId();
            getMainActivity().dismissTooltip();
            Bundle args = null;
            switch (id) {
                case 1:
                    getMainActivity().navigateTo(getViewTypeId(), 1, null);
                    break;
                case 10:
                    getMainActivity().navigateTo(getViewTypeId(), 2, null);
                    break;
                case 31415901:
                    showHistoryPane();
                    break;
                case MORE_BUTTON:
                    showMoreMenu();
                    break;
                default:
                    args = new Bundle();
                    args.putInt("morph_bflag_unt_tp", id);
                    getMainActivity().navigateTo(getViewTypeId(), 3, args);
                    break;
            }
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int ow, int oh) {
        // Zero sizes and repeats of the last handled size are ignored, so a layout pass at the
        // same size does not redo the grid.
        if (w > 0 && h > 0 && (w != lastWidth || h != lastHeight)) {
            lastWidth = w;
            lastHeight = h;
            // Refills columnCount, tileWidth and tileMargin from the cache for this exact size, or
            // resets them to -1.
            loadCachedLayout(w, h);
            Runnable runnable;
            if (isLayoutValid()) {
                // With cached values, the grid is laid out as soon as the posted runnable sees
                // that the size is still current.
                runnable = new Runnable() {

                    @Override
                    public void run() {
                        if (lastWidth == w && lastHeight == h) {
                            showDivider();
                        }
                    }

                };
            } else {
                // no cached layout for this size: compute tile size and margins from the screen width
                final Context context = getContext();
                final boolean xLarge = ViewUtils.isXLargeScreen(context);
                final boolean large = ViewUtils.isLargeScreen(context);
                // The tile width is a screen-class multiplier times one icon's intrinsic width.
                // For example, w = 1000, width 300, minMargin 20 and maxMargin 16 give 3 columns
                // and 100 px of spare width. The 4 minimum gaps take 80, and the remaining 20 is
                // shared out at 6 per tile, making tiles 306 wide. The 82 px left give a 20 px
                // margin, which is not under maxMargin, so that result stands.
                float divider = xLarge ? 3.42f : (large ? 2.55f : 2.28f);
                int tileWidth = (int) (divider *
                        ViewUtils.getDrawableCompat(context, R.drawable.icon_massweight)
                                .getIntrinsicWidth());
                int minMargin = ViewUtils.dpToPx(context, xLarge ? 20 : 15);
                int maxMargin = ViewUtils.dpToPx(context, !xLarge ? 8 : 15);
                int columnCount = w / tileWidth;
                int tileMargin;
                // When the width is narrower than one tile, a single column gets w / 15 on each
                // side, so w = 150 gives margin 10 and width 130.
                if (columnCount < 1)  {
                    tileWidth = w - (tileMargin = w / 15) * 2;
                    columnCount = 1;
                } else {
                    int marginSum = w - tileWidth * columnCount;
                    int minMarginSum = minMargin * (columnCount + 1);
                    if (minMarginSum <= marginSum) {
                        int availableMarginSum = marginSum - minMarginSum;
                        tileWidth += availableMarginSum / columnCount;
                        marginSum = w - tileWidth * columnCount;
                    }
                    tileMargin = marginSum / (columnCount + 1);
                    // Margins below maxMargin are raised to it and the tile width is shrunk to
                    // fit: w = 1000, 3 columns and maxMargin 30 give width round(880 / 3) = 293
                    // and margin (1000 - 879) / 4 = 30.
                    if (tileMargin < maxMargin) {
                        marginSum = maxMargin * (columnCount + 1);
                        tileWidth = Math.round(((float) (w - marginSum)) / columnCount);
                        tileMargin = (w - tileWidth * columnCount) / (columnCount + 1);
                    }
                }
                // Final copies for the anonymous runnable; the fields are set only inside it,
                // after the size is rechecked.
                final int f_tileMargin = tileMargin;
                final int f_columnCount = columnCount;
                final int f_tileWidth = tileWidth;

                runnable = new Runnable() {

                    @Override
                    public void run() {
                        if (lastWidth == w && lastHeight == h) {
                            UnitGridView.this.tileMargin = f_tileMargin;
                            UnitGridView.this.columnCount = f_columnCount;
                            UnitGridView.this.tileWidth = f_tileWidth;
                            // Cached per exact width_height under three keys; apply() writes in
                            // the background, and the next onSizeChanged at this size reads them
                            // back.
                            String key = w + "_" + h;
                            SharedPreferences.Editor editor = SettingsStore.getSecondaryPrefs(getContext()).edit();
                            editor.putInt("mvp_tm_" + key, UnitGridView.this.tileMargin);
                            editor.putInt("mvp_tc_" + key, UnitGridView.this.columnCount);
                            editor.putInt("mvp_tw_" + key, UnitGridView.this.tileWidth);
                            editor.apply();
                            showDivider();
                        }
                    }

                };
            }
            // Posting defers the work until after the current layout pass; the runnable does
            // nothing if another size arrived meanwhile.
            post(runnable);
        }
    }

    /**
     * Reads the three values for this size with -1 defaults; if any is out of range, all three are
     * reset to -1, so isLayoutValid fails and onSizeChanged computes fresh values.
     */
    private void loadCachedLayout(final int w, final int h) {
        String key = w + "_" + h;
        SharedPreferences sharedPreferences = SettingsStore.getSecondaryPrefs(getContext());
        tileMargin = sharedPreferences.getInt("mvp_tm_" + key, -1);
        columnCount = sharedPreferences.getInt("mvp_tc_" + key, -1);
        tileWidth = sharedPreferences.getInt("mvp_tw_" + key, -1);
        if (tileMargin < 0 || columnCount < 1 || tileWidth < 1) {
            tileMargin = -1;
            columnCount = -1;
            tileWidth = -1;
        }
    }

}
