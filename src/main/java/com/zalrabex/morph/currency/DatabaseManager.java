package com.zalrabex.morph.currency;

import android.content.Context;

/**
 * Ref-counted singleton holding a WordLists database instance
 * shared between callers.
 *
 * Thread-safety is enforced by synchronising on {@code this}
 * inside {@link #acquire} and {@link #release}.
 */
public class DatabaseManager {

    private WordLists database;
    private int refCount = 0;


    private static DatabaseManager instance;

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        // Lazily creates the single instance under the class lock, so concurrent first calls share
        // one manager.
        synchronized (DatabaseManager.class) {
            if (instance == null)
                instance = new DatabaseManager();

            return instance;
        }
    }

    /**
     * Increments the use counter and returns the shared database
     * instance, opening it if necessary.
     *
     * @param context used only when the database is created; if it is
     *                {@code null} and no database is open, {@code null}
     *                is returned.
     */
    public WordLists acquire(Context context) {
        synchronized (this) {
            if (database == null
                    && context != null) {
                database = new WordLists(context);
            }

            // The count rises even when null is returned (null context, nothing open), so every
            // acquire must still be paired with one release.
            refCount++;
        }

        return database;
    }

    /**
     * Decrements the use counter.  When it reaches zero the
     * underlying database connection is closed and the reference
     * is cleared.
     */
    public void release() {
        synchronized (this) {
            refCount--;

            // Only the release that brings the count to exactly zero closes the database; the null
            // check skips closing when none was opened.
            if (refCount == 0
                    && database != null) {
                database.close();
                database = null;
            }
        }
    }
}
