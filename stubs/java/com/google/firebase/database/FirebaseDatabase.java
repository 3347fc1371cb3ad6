// Stand-in for the Firebase Realtime Database client, which no registry here serves: an in-memory
// JSON-like tree (see TreeValues) shared by all references of the process, with value listeners
// told of every change, and only the members this app calls.
//
// Writes, reads and listener calls run on the calling thread, one at a time under one lock; a
// listener may itself read or write (the lock is re-entrant).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Object lock = new Object();

    /**
     * The whole tree; null while nothing is stored. Replaced on every write, never changed in
     * place, so snapshots can keep the part they were given.
     */
    private Object root;

    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        // Works without an initialized FirebaseApp, unlike Firebase, whose getInstance throws
        // IllegalStateException when the default app has not been initialized.
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    /**
     * Stores value (null removes) at path and tells the listeners whose data changed. Returns the
     * error when the value cannot be turned into stored data; nothing is written then.
     */
    DatabaseError write(List<String> path, Object value) {
        Object tree;
        try {
            tree = TreeValues.toTree(value);
        } catch (RuntimeException e) {
            return new DatabaseError("cannot store a value of " + value.getClass().getName() + ": " + e.getMessage(), e);
        }
        synchronized (lock) {
            root = TreeValues.put(root, path, 0, tree);
            for (Registration registration : new ArrayList<>(registrations)) {
                // An earlier listener of this loop may have removed it.
                if (registrations.contains(registration) && related(registration.query.path, path)) {
                    deliver(registration);
                }
            }
        }
        return null;
    }

    DataSnapshot snapshot(Query query) {
        synchronized (lock) {
            return new DataSnapshot(query.ref(), query.view(TreeValues.get(root, query.path)));
        }
    }

    /**
     * The listener is told the current value at once, then again each time it changes.
     */
    void addListener(Query query, ValueEventListener listener) {
        // Nothing here ever refuses a read, so onCancelled is never called; Firebase calls it when
        // the server's rules deny access to the location.
        synchronized (lock) {
            Registration registration = new Registration(query, listener);
            registrations.add(registration);
            deliver(registration);
        }
    }

    /**
     * Removing through a plain reference detaches the listener from every query at that
     * location; removing through an ordered or limited query detaches it only from an equal one.
     */
    void removeListener(Query query, ValueEventListener listener) {
        synchronized (lock) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                Registration registration = registrations.get(i);
                if (registration.listener == listener && registration.query.path.equals(query.path)
                        && (query.isPlain() || registration.query.sameParams(query))) {
                    registrations.remove(i);
                }
            }
        }
    }

    private void deliver(Registration registration) {
        Object view = registration.query.view(TreeValues.get(root, registration.query.path));
        if (registration.delivered && Objects.equals(view, registration.lastView)) return;
        registration.delivered = true;
        registration.lastView = view;
        registration.listener.onDataChange(new DataSnapshot(registration.query.ref(), view));
    }

    /**
     * A write can change what is seen at a location when one path lies at or below the other.
     */
    private static boolean related(List<String> a, List<String> b) {
        int common = Math.min(a.size(), b.size());
        return a.subList(0, common).equals(b.subList(0, common));
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        boolean delivered;
        Object lastView;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
