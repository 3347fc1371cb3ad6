// Part of the stand-in for the Firebase Realtime Database client, which no registry here serves:
// turns objects into the stored JSON-like tree and back (through Gson), and orders keys and
// child values.
//
// The tree holds only null (absent), Boolean, String, Long (whole numbers), Double and
// unmodifiable maps from key to tree kept in key order. A map is never empty: a node without
// children does not exist. Arrays are stored as maps keyed "0", "1", ... and read back as arrays.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class TreeValues {

    private static final Gson GSON = new Gson();

    /**
     * Keys that are whole numbers in plain form ("0", "7", "-3", not "07") come first in numeric
     * order, then all other keys in string order.
     */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = intKey(a);
            Integer ib = intKey(b);
            if (ia != null && ib != null) return Integer.compare(ia, ib);
            if (ia != null) return -1;
            if (ib != null) return 1;
            return a.compareTo(b);
        }
    };

    private TreeValues() {
    }

    /**
     * "a/b//c" gives [a, b, c]: empty parts are dropped, so "" names the same place.
     */
    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) parts.add(part);
        }
        return parts;
    }

    static Object toTree(Object value) {
        if (value == null) return null;
        // Gson writes every non-transient field, private ones included, and never calls getters;
        // Firebase reads public fields and getters instead and skips members marked @Exclude.
        return fromJson(GSON.toJsonTree(value));
    }

    static <T> T toObject(Object tree, Class<T> valueType) {
        if (tree == null) return null;
        try {
            // Gson also reads a stored number into a String field and a numeric string into a
            // number field, both of which Firebase refuses with a DatabaseException.
            return GSON.fromJson(toJson(tree), valueType);
        } catch (RuntimeException e) {
            throw new DatabaseException("Failed to convert a value to " + valueType.getName(), e);
        }
    }

    /**
     * The tree with value placed at path below node; a null value removes what is there, and maps
     * left empty disappear with it. Maps along the path are copied, never changed, so trees
     * already handed out stay as they were.
     */
    @SuppressWarnings("unchecked")
    static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        if (value == null && !(node instanceof Map)) return node;

        Map<String, Object> children = node instanceof Map ? (Map<String, Object>) node : Collections.<String, Object>emptyMap();
        String key = path.get(index);
        Object child = put(children.get(key), path, index + 1, value);

        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        copy.putAll(children);
        if (child == null) copy.remove(key);
        else copy.put(key, child);
        return copy.isEmpty() ? null : Collections.unmodifiableMap(copy);
    }

    @SuppressWarnings("unchecked")
    static Object get(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(key);
        }
        return node;
    }

    /**
     * Orders children by the value at childPath below each: absent first, then false, true,
     * numbers (by value), strings (in string order) and maps; equal values by key.
     */
    static Comparator<Map.Entry<String, Object>> byChild(final List<String> childPath) {
        return new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> x, Map.Entry<String, Object> y) {
                int result = compareValues(get(x.getValue(), childPath), get(y.getValue(), childPath));
                return result != 0 ? result : KEY_ORDER.compare(x.getKey(), y.getKey());
            }
        };
    }

    private static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) return Integer.compare(rankA, rankB);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof String) return 3;
        return 4;
    }

    private static Integer intKey(String key) {
        if (key.length() > 11 || !key.matches("-?(0|[1-9][0-9]*)")) return null;
        long number = Long.parseLong(key);
        return number >= Integer.MIN_VALUE && number <= Integer.MAX_VALUE ? (int) number : null;
    }

    private static Object fromJson(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) return primitive.getAsBoolean();
            if (primitive.isString()) return primitive.getAsString();
            return number(primitive.getAsNumber());
        }

        TreeMap<String, Object> children = new TreeMap<>(KEY_ORDER);
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                Object child = fromJson(entry.getValue());
                if (child != null) children.put(entry.getKey(), child);
            }
        } else {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                Object child = fromJson(array.get(i));
                if (child != null) children.put(String.valueOf(i), child);
            }
        }
        return children.isEmpty() ? null : Collections.unmodifiableMap(children);
    }

    /**
     * Whole numbers become Long (so 3, 3L and 3.0 are stored alike), others Double.
     */
    private static Object number(Number number) {
        if (number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return number.longValue();
        }
        BigDecimal decimal;
        try {
            decimal = new BigDecimal(number.toString());
        } catch (NumberFormatException e) {
            return number.doubleValue();
        }
        try {
            return decimal.longValueExact();
        } catch (ArithmeticException e) {
            return decimal.doubleValue();
        }
    }

    @SuppressWarnings("unchecked")
    private static JsonElement toJson(Object tree) {
        if (tree == null) return JsonNull.INSTANCE;
        if (tree instanceof Boolean) return new JsonPrimitive((Boolean) tree);
        if (tree instanceof String) return new JsonPrimitive((String) tree);
        if (tree instanceof Number) return new JsonPrimitive((Number) tree);

        Map<String, Object> children = (Map<String, Object>) tree;
        int last = arrayEnd(children);
        if (last >= 0) {
            JsonArray array = new JsonArray();
            for (int i = 0; i <= last; i++) {
                array.add(toJson(children.get(String.valueOf(i))));
            }
            return array;
        }
        JsonObject object = new JsonObject();
        for (Map.Entry<String, Object> entry : children.entrySet()) {
            object.add(entry.getKey(), toJson(entry.getValue()));
        }
        return object;
    }

    /**
     * The highest index when every key is a non-negative whole number and at least half of the
     * indexes up to it are present (so the node reads back as an array), otherwise -1.
     */
    private static int arrayEnd(Map<String, Object> children) {
        int last = -1;
        for (String key : children.keySet()) {
            Integer index = intKey(key);
            if (index == null || index < 0) return -1;
            last = Math.max(last, index);
        }
        return last < 2 * children.size() ? last : -1;
    }
}
