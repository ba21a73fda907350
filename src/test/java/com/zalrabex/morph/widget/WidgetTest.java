/*
 * Robolectric tests of the home screen widget, drawn with native graphics so that real pixels can
 * be read from the bitmap. configure creates a widget in ShadowAppWidgetManager, runs
 * WidgetConfigActivity on it and clicks the chosen type. picture reads the bitmap in w_img, and
 * tap clicks that image and returns the activity it started. The tests check the saved w_type_
 * setting, the colour of pixel (3, 3) against the category palette, WidgetProvider's update and
 * delete, where a tap leads, and what a colour change does.
 */
package com.zalrabex.morph.widget;

import static com.zalrabex.morph.Host.find;
import static com.zalrabex.morph.Host.findIn;
import static com.zalrabex.morph.Host.settle;
import static com.zalrabex.morph.Host.start;
import static com.zalrabex.morph.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zalrabex.morph.Host;
import com.zalrabex.morph.AppTest;
import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.R;
import com.zalrabex.morph.lookup.MetalsView;
import com.zalrabex.morph.lookup.RatesFragment;
import com.zalrabex.morph.lookup.UnitPairView;
import com.zalrabex.morph.settings.Palettes;
import com.zalrabex.morph.settings.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest extends AppTest {
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    private int configure(int type) {
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        WidgetConfigActivity config = Robolectric.buildActivity(WidgetConfigActivity.class, intent).setup().get();
        settle();
        // The type number doubles as the view id in WidgetTypeGridView, and after the click the
        // activity must finish with RESULT_OK and echo the widget id.
        findIn(config.getWindow().getDecorView(), WidgetTypeGridView.class).findViewById(type).performClick();
        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals(id, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        return id;
    }

    private Bitmap picture(int id) {
        ImageView image = widgets.getViewFor(id).findViewById(R.id.w_img);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private Intent tap(int id) {
        widgets.getViewFor(id).findViewById(R.id.w_img).performClick();
        // The started activity is read from the application's shadow, not from any activity's.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void configuringSavesTheTypeAndRendersTheTintedWidget() {
        int id = configure(8000);
        assertEquals(8000, SettingsStore.getPrefs(app).getInt("w_type_" + id, -1));
        // getUts gives the category's palette index, and entry 1 of that palette is the colour
        // expected at pixel (3, 3).
        int[] palette = Palettes.getPaletteColors(SettingsStore.getUts(app, 8000));
        assertEquals(palette[1], picture(id).getPixel(3, 3));

        // Without EXTRA_APPWIDGET_ID there is no widget to set up, so the activity finishes at
        // once with RESULT_CANCELED.
        WidgetConfigActivity unplaced = Robolectric.buildActivity(WidgetConfigActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)).setup().get();
        assertTrue(unplaced.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unplaced).getResultCode());
    }

    @Test
    public void updateReRendersAndDeleteForgets() {
        int id = configure(8000);
        // After palette 3 is stored for the category, onUpdate must redraw the widget in that
        // palette's colour.
        SettingsStore.setUts(app, 8000, 3);
        new WidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{id});
        assertEquals(Palettes.getPaletteColors(3)[1], picture(id).getPixel(3, 3));

        new WidgetProvider().onDeleted(app, new int[]{id});
        // onDeleted removes the w_type_ setting, so the lookup falls back to its default of -1.
        assertEquals(-1, SettingsStore.getPrefs(app).getInt("w_type_" + id, -1));
    }

    @Test
    public void aTapOpensTheAppOnThatUnitAtStartAndWhenOpen() {
        Intent toRates = tap(configure(1));
        assertEquals("com.zalrabex.morph.from_widget", toRates.getAction());
        // Type 1 opens the rates screen at start, and a w_utid of 10 sent later through newIntent
        // switches the running activity to MetalsView.
        MainActivity activity = start(toRates);
        waitFor(() -> find(activity, RatesFragment.class) != null);

        Host.newIntent(activity, new Intent(toRates).putExtra("w_utid", 10));
        assertTrue(find(activity, MetalsView.class) != null);

        Host.newIntent(activity, tap(configure(17000)));
        UnitPairView temperature = find(activity, UnitPairView.class);
        // A tap on a second widget of type 17000 also reaches the open activity and shows a
        // UnitPairView of that type.
        assertTrue(temperature.isUnitType(17000));
    }

    @Test
    public void aColourChangeOfTheCategoryUpdatesItsWidgets() {
        int id = configure(8000);
        MainActivity activity = start(new Intent("com.zalrabex.morph.from_widget").putExtra("w_utid", 8000));
        // Choosing colour 5 in the open converter repaints that category's widget with no onUpdate
        // call from the test.
        find(activity, UnitPairView.class).onColorSelected(5);
        assertEquals(Palettes.getPaletteColors(5)[1], picture(id).getPixel(3, 3));
    }
}
