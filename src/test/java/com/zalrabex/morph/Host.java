package com.zalrabex.morph;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalrabex.morph.lookup.UnitGridView;
import com.zalrabex.morph.quotes.QuoteServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers that run MainActivity and its background work as Android would. */
public final class Host {

    private static final List<ActivityController<MainActivity>> started = new ArrayList<>();
    private static final String quoteUrl = System.getProperty("morph.quote.url");

    public static MainActivity start(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        settle();
        return controller.get();
    }

    /** Hands a started activity a new intent, as Android does for an activity already open. */
    public static void newIntent(MainActivity activity, Intent intent) {
        for (ActivityController<MainActivity> controller : started) {
            if (controller.get() == activity) {
                controller.newIntent(intent);
            }
        }
        settle();
    }

    /** Ends the started activities, so that the shared database closes before the next test. */
    public static void stopAll() {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    public static MainActivity start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    /** Runs the main looper's tasks, animations included, for a second of its clock. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Lets background threads and the main looper run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** The topmost child of the activity's root layout of the given type, or null. */
    public static <T extends View> T find(MainActivity activity, Class<T> type) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(root.getChildAt(i))) {
                return type.cast(root.getChildAt(i));
            }
        }
        return null;
    }

    /** The first view of the given type under parent, depth first, or null. */
    public static <T extends View> T findIn(View parent, Class<T> type) {
        if (type.isInstance(parent)) {
            return type.cast(parent);
        }
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findIn(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a category tile of the grid and returns the panel that it opens. */
    public static <T extends View> T openTile(MainActivity activity, int tile, Class<T> panel) {
        find(activity, UnitGridView.class).findViewById(tile).performClick();
        waitFor(() -> find(activity, panel) != null);
        return find(activity, panel);
    }

    /** Clicks the row of a list that holds the given item. */
    public static void pickItem(ListView list, Object item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no " + item + " in the list");
    }

    /** Reads a private field, declared on the object's class or a superclass. */
    public static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** The text that a panel's message bar shows or is fading to, or null without a bar. */
    public static String message(View panel) {
        Object bar = field(panel, "displayBar");
        if (bar == null) {
            return null;
        }
        Object text = field(bar, "textView");
        Object next = field(text, "nextText");
        return (String) (next != null ? next : field(text, "currentText"));
    }

    /** Starts the quote server replacement on a free port and points the morph.quote.url setting at it. */
    public static QuoteServer startQuoteServer() throws IOException {
        QuoteServer server = new QuoteServer(0, QuoteServer.VALUES);
        System.setProperty("morph.quote.url", server.quoteUrl());
        return server;
    }

    /** Stops it and gives the setting back the build's value. */
    public static void stopQuoteServer(QuoteServer server) {
        server.stop();
        System.setProperty("morph.quote.url", quoteUrl);
    }

    private Host() {
    }
}
