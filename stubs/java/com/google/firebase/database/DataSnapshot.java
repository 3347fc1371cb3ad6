// Stand-in for the Firebase Realtime Database client's DataSnapshot, which no registry here
// serves: the value a location or query held at one moment, with only the members this app calls.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;

    /**
     * Part of the stored tree (see TreeValues); null when nothing is there.
     */
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /**
     * The children in the order of the query that made this snapshot (key order by default).
     */
    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child(child.getKey()), child.getValue()));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    /**
     * The value read into valueType by its fields (stored fields the class lacks are skipped);
     * null when nothing is there. Throws DatabaseException when it does not fit valueType.
     */
    public <T> T getValue(Class<T> valueType) {
        // Gson fills the fields directly and needs no no-argument constructor, where Firebase
        // fills public fields and setters and throws DatabaseException for a class without such a
        // constructor.
        return TreeValues.toObject(value, valueType);
    }

    public DatabaseReference getRef() {
        return ref;
    }

    @Override
    public String toString() {
        String key = ref.path.isEmpty() ? null : ref.path.get(ref.path.size() - 1);
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
