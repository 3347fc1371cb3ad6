// Stand-in for the Firebase Analytics client, which no registry here serves: one instance per
// process that keeps every logged event (name and a copy of its parameters) in memory, with only
// the members this app calls.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final List<LoggedEvent> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Only keeps the event in memory. The real client queues it for upload to Analytics.
     */
    public void logEvent(String name, Bundle params) {
        // The parameters are copied, so a caller reusing its Bundle does not change what was logged.
        LoggedEvent event = new LoggedEvent(name, params != null ? new Bundle(params) : new Bundle());
        synchronized (events) {
            events.add(event);
        }
    }

    private static final class LoggedEvent {
        final String name;
        final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
