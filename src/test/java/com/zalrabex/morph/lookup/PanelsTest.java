/*
 * Checks panel behaviour from the grid: recolouring a category, the About screen's outgoing
 * intents, a long-press tooltip, the order in which back closes things, and relayout when an
 * extra-large screen rotates. Each test starts at the grid. openMoreMenuItem opens a panel's menu
 * through view 31415902 and returns one item, and it takes both UnitPairView and UnitGridView as a
 * ConverterPanel.
 */
package com.zalrabex.morph.lookup;

import static com.zalrabex.morph.Host.openTile;
import static com.zalrabex.morph.Host.field;
import static com.zalrabex.morph.Host.find;
import static com.zalrabex.morph.Host.findIn;
import static com.zalrabex.morph.Host.settle;
import static com.zalrabex.morph.Host.start;
import static com.zalrabex.morph.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.morph.AppTest;
import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.settings.Palettes;
import com.zalrabex.morph.settings.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PanelsTest extends AppTest {
    private MainActivity activity;

    @Before
    public void startAtTheGrid() {
        activity = start();
    }

    private UnitPairView openLength() {
        return openTile(activity, 8000, UnitPairView.class);
    }

    private static TextView openMoreMenuItem(ConverterPanel panel, int item) {
        panel.findViewById(31415902).performClick();
        settle();
        return (TextView) findIn(panel, MenuView.class).findViewById(item);
    }

    private static int tileColour(View tile) {
        // The tile background is a RippleDrawable whose layer 0 is a ShapeDrawable, and the fill
        // colour comes from that shape's Paint.
        return ((ShapeDrawable) ((RippleDrawable) tile.getBackground()).getDrawable(0)).getPaint().getColor();
    }

    @Test
    public void changeColourRecoloursThePanelItsTileAndIsKept() {
        UnitPairView length = openLength();
        TextView item = openMoreMenuItem(length, 1);
        assertEquals("Change colour", item.getText().toString());
        item.performClick();
        settle();
        // Colour choice 4 stores palette 3 for tile 8000, as the next assertion checks.
        findIn(length, ColorPickerView.class).findViewById(4).performClick();
        settle();

        assertEquals(3, SettingsStore.getUts(app, 8000));
        assertNull(findIn(length, ColorPickerView.class));
        int[] palette = Palettes.getPaletteColors(3);
        // The status bar takes palette[0] and the grid tile palette[1], and the picker is removed
        // once a colour is chosen.
        assertEquals(palette[0], activity.getWindow().getStatusBarColor());
        View tile = find(activity, UnitGridView.class).findViewById(8000);
        assertEquals(palette[1], tileColour(tile));
    }

    @Test
    public void aboutScreenStartsEachIntentAndClosesBackToTheGrid() {
        // Registers an activity for SENDTO mailto in Robolectric's package manager, so that the
        // mail item's intent has something to resolve to.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        IntentFilter mailFilter = new IntentFilter(Intent.ACTION_SENDTO);
        mailFilter.addCategory(Intent.CATEGORY_DEFAULT);
        mailFilter.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, mailFilter);

        TextView item = openMoreMenuItem(find(activity, UnitGridView.class), 2);
        assertEquals("About", item.getText().toString());
        item.performClick();
        waitFor(() -> find(activity, MenuScreen.class) != null);
        MenuScreen about = find(activity, MenuScreen.class);

        String[] expected = {
                "market://details?id=com.zalrabex.morph", Intent.ACTION_CHOOSER,
                "https://www.facebook.com/sampleapps/", "https://www.instagram.com/sampleapps/",
                "http://www.sampleapps.example/privacy-policy.html", "mailto:"};
        // Ids pair by index with expected; the data string is compared when present, else the
        // action, which is ACTION_CHOOSER for item 230.
        int[] items = {224, 230, 225, 226, 227, 229};
        for (int i = 0; i < items.length; i++) {
            about.findViewById(items[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(expected[i], started.getData() != null ? started.getData().toString() : started.getAction());
        }

        // View 222 closes the About screen; waitFor polls until it is removed, and then the grid
        // is visible again.
        about.findViewById(222).performClick();
        waitFor(() -> find(activity, MenuScreen.class) == null);
        assertEquals(View.VISIBLE, find(activity, UnitGridView.class).getVisibility());
    }

    @Test
    public void aLongPressTooltipFadesAndGoes() {
        // Long-pressing view 31415901 shows a FadingLabel reading "Search"; three settles run
        // three seconds of main looper time, after which the label is gone.
        find(activity, UnitGridView.class).findViewById(31415901).performLongClick();
        FadingLabel tooltip = find(activity, FadingLabel.class);
        assertEquals("Search", tooltip.getText().toString());
        settle();
        settle();
        settle();
        assertNull(find(activity, FadingLabel.class));
    }

    @Test
    public void backClosesThePaneThenThePanelThenFinishes() {
        UnitPairView length = openLength();
        // Back first closes this list pane, then the panel, and only then finishes the activity.
        length.findViewById(31415905).performClick();
        settle();
        assertNotNull(length.listPane);

        activity.onBackPressed();
        settle();
        assertNull(length.listPane);
        activity.onBackPressed();
        settle();
        assertNull(find(activity, UnitPairView.class));
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "xlarge-port")
    public void rotationReLaysTheOpenPanels() {
        UnitPairView length = openLength();
        RelativeLayout container = (RelativeLayout) field(length, "resizableContainer");
        assertEquals(0, ((RelativeLayout.LayoutParams) container.getLayoutParams()).leftMargin);

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // onConfigurationChanged is called directly, so the activity is not recreated and the same
        // panel instance is checked.
        activity.onConfigurationChanged(landscape);
        assertEquals(length.dp(200), ((RelativeLayout.LayoutParams) container.getLayoutParams()).leftMargin);
    }
}
