// Stand-in for the analytics service: it sends nothing and keeps the logged events in memory.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();
    private final List<Bundle> events = new ArrayList<>();

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String CONTENT_TYPE = "content_type";
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle event = new Bundle(params);
        event.putString("event", name);
        events.add(event);
    }

    /**
     * The real FirebaseAnalytics has no such method; this returns the stub's live list, not a
     * copy.
     */
    public List<Bundle> getLoggedEvents() {
        return events;
    }
}
