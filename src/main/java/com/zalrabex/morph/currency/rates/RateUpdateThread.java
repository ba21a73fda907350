package com.zalrabex.morph.currency.rates;

import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.currency.WordLists;

import java.lang.ref.WeakReference;

/**
 * Base class for background threads that need to post results
 * back to a {@link com.zalrabex.morph.MainActivity}, which is held
 * through a {@link WeakReference}.
 */
public abstract class RateUpdateThread extends Thread {

    private final WeakReference<MainActivity> activityRef;

    public RateUpdateThread(MainActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Performs the actual background work using the database.
     * Called from {@link #run()} after the activity reference
     * is validated.
     */
    protected abstract void doWork(WordLists db);


    /**
     * Forwards the arguments to the activity if it is still alive;
     * no-op otherwise.
     *
     * @return {@code true} if the activity was reached, {@code false}
     * if the activity was already garbage-collected.
     */
    protected boolean postToActivity(int what, Object obj, int delay) {
        // Re-read on every call because the activity may be collected while the thread runs.
        MainActivity activity = activityRef.get();
        if (activity != null) {
            activity.sendDelayed(what, obj, delay);
            return true;
        }
        return false;
    }

    @Override
    public void run() {
        MainActivity activity = activityRef.get();
        // If the activity is already gone, doWork never runs.
        if (activity != null) {
            WordLists database = null;
            try {
                // releaseDatabase runs only when acquireDatabase returned a database, so each
                // successful get gets one release even if doWork throws.
                database = activity.acquireDatabase();
                if (database != null)
                    doWork(database);
            } finally {
                if (database != null)
                    activity.releaseDatabase();
                // After run ends, postToActivity always returns false.
                activityRef.clear();
            }
        }
    }
}
