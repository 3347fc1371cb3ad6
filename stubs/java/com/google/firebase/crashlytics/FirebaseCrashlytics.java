// Stand-in for the Firebase Crashlytics client, which no registry here serves: one instance per
// process that keeps every recorded throwable in memory, with only the members this app calls.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recorded = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only keeps the throwable in memory, unlike the real client, which reports it as non-fatal.
     */
    public void recordException(Throwable throwable) {
        // A null throwable carries nothing to report, so it is skipped.
        if (throwable == null) return;
        synchronized (recorded) {
            recorded.add(throwable);
        }
    }
}
