/*
 * Drives the Length panel, tile 8000, through typing a value, picking a unit, the view 31415907
 * and copying, then checks that a new start restores both the input and the result. On an xlarge
 * screen it checks that the copy message shows in the panel's bar and that the bar is removed
 * after four seconds. rows builds "symbol value" strings by walking a fixed child path in each
 * adapter row, so a change to the row layout breaks it.
 */
package com.zalrabex.morph.lookup;

import static com.zalrabex.morph.Host.openTile;
import static com.zalrabex.morph.Host.field;
import static com.zalrabex.morph.Host.findIn;
import static com.zalrabex.morph.Host.message;
import static com.zalrabex.morph.Host.settle;
import static com.zalrabex.morph.Host.start;
import static com.zalrabex.morph.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrabex.morph.AppTest;
import com.zalrabex.morph.MainActivity;

import org.junit.Test;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest extends AppTest {

    private static UnitPairView openLength(MainActivity activity) {
        return openTile(activity, 8000, UnitPairView.class);
    }

    private static List<String> rows(UnitPairView panel) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < panel.listView.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) panel.listView.getAdapter().getView(i, null, panel.listView);
            // The symbol sits three levels down the first child; the value is the row's third
            // child.
            TextView symbol = (TextView) ((ViewGroup) ((ViewGroup) row.getChildAt(0)).getChildAt(0)).getChildAt(0);
            rows.add(symbol.getText() + " " + ((TextView) row.getChildAt(2)).getText());
        }
        return rows;
    }

    @Test
    public void lengthConvertsTypedValuesToEveryUnitAndKeepsThePair() {
        MainActivity activity = start();
        UnitPairView length = openLength(activity);
        ((EditText) field(length, "inputField")).setText("2");
        assertEquals("1", length.titleView.getText().toString());
        // 1.8288 is 2 × 0.9144, so this row converts 0.9144 m per unit of the input.
        assertEquals("m 1.8288", rows(length).get(2));
        // The panel lists 28 units.
        assertEquals(28, rows(length).size());

        // View 31415905 opens listPane; picking row 2 closes it, which waitFor polls for, since
        // the pane is set to null.
        length.findViewById(31415905).performClick();
        settle();
        ListView picker = length.listPane.getListView();
        picker.performItemClick(null, 2, 2);
        waitFor(() -> length.listPane == null);
        assertEquals("1.0936133", length.titleView.getText().toString());

        length.findViewById(31415907).performClick();
        settle();
        // 3.6576 is 2 × 1.8288.
        assertEquals("3.6576", length.titleView.getText().toString());

        length.titleView.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("3.6576", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        UnitPairView again = openLength(start());
        // The restored input reads "2.0", not the typed "2".
        assertEquals("2.0", ((EditText) field(again, "inputField")).getText().toString());
        assertEquals("3.6576", again.titleView.getText().toString());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onAnExtraLargeScreenTheCopiedMessageGoesWithItsBar() {
        UnitPairView length = openLength(start());
        length.titleView.performLongClick();
        settle();
        // message returns the text that the bar is fading to, if any, else its current text.
        assertEquals("Copied to clipboard", message(length));
        // Four seconds of main looper time let the bar finish and be removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(findIn(length, AnimatedTextLayout.class));
    }
}
