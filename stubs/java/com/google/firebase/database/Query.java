// Stand-in for the Firebase Realtime Database client's Query, which no registry here serves: a
// location of the in-memory tree, optionally with its children ordered by one child's value and
// cut to the first few, with only the members this app calls.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;

    /**
     * Path of the child whose value orders the children; null keeps them in key order.
     */
    private final List<String> orderByChild;

    /**
     * How many children to keep from the start of the order; null keeps all.
     */
    private final Integer limitToFirst;

    Query(FirebaseDatabase database, List<String> path, List<String> orderByChild, Integer limitToFirst) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
        this.limitToFirst = limitToFirst;
    }

    public Query orderByChild(String path) {
        // An order already set is silently replaced here; Firebase throws IllegalArgumentException
        // when a second orderBy call is made on one query.
        return new Query(database, this.path, TreeValues.split(path), limitToFirst);
    }

    public Query limitToFirst(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        // A limit already set is replaced here; Firebase throws IllegalArgumentException when a
        // limit is set on a query that already has one.
        return new Query(database, path, orderByChild, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // The listener runs before this returns, on the calling thread; Firebase calls it later,
        // on the main thread.
        listener.onDataChange(database.snapshot(this));
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(this, listener);
    }

    DatabaseReference ref() {
        return new DatabaseReference(database, path);
    }

    boolean isPlain() {
        return orderByChild == null && limitToFirst == null;
    }

    boolean sameParams(Query other) {
        return Objects.equals(orderByChild, other.orderByChild) && Objects.equals(limitToFirst, other.limitToFirst);
    }

    /**
     * What this query sees of the stored node: the node itself for a plain location; otherwise its
     * children in the query's order and number (a value without children gives nothing).
     */
    @SuppressWarnings("unchecked")
    Object view(Object node) {
        if (isPlain()) return node;
        if (!(node instanceof Map)) return null;

        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) node).entrySet());
        if (orderByChild != null) {
            Collections.sort(children, TreeValues.byChild(orderByChild));
        }
        int count = limitToFirst != null ? Math.min(limitToFirst, children.size()) : children.size();
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children.subList(0, count)) {
            result.put(child.getKey(), child.getValue());
        }
        return Collections.unmodifiableMap(result);
    }
}
