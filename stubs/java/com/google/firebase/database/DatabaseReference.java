// Stand-in for the Firebase Realtime Database client's DatabaseReference, which no registry here
// serves: a location of the in-memory tree that can be written and removed, with only the
// members this app calls. Writes complete at once, on the calling thread.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    /**
     * pathString may hold several levels ("a/b"); an empty one names this same location.
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(TreeValues.split(pathString));
        return new DatabaseReference(database, Collections.unmodifiableList(childPath));
    }

    /**
     * Replaces what is stored here with value (a string, number, boolean, map, list or an object
     * read field by field); null removes it.
     */
    public Task<Void> setValue(Object value) {
        // A value that cannot be stored fails the returned task, or reaches the listener as an
        // error; Firebase throws a DatabaseException from the call itself instead.
        return toTask(database.write(path, value));
    }

    public void setValue(Object value, CompletionListener listener) {
        DatabaseError error = database.write(path, value);
        if (listener != null) listener.onComplete(error, this);
    }

    public Task<Void> removeValue() {
        return toTask(database.write(path, null));
    }

    public void removeValue(CompletionListener listener) {
        setValue(null, listener);
    }

    private static Task<Void> toTask(DatabaseError error) {
        return error == null ? Tasks.<Void>forResult(null) : Tasks.<Void>forException(error.toException());
    }
}
