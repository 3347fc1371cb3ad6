/*
 * Keeps lists of objects in a private SharedPreferences file, with one Gson JSON array string per
 * key. putListObject serialises the whole list and replaces the earlier string. getListObject
 * parses the array back one element at a time into the class the caller names, so the writer and
 * the reader must agree on that class.
 */
package com.velvania.shopper.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * Stores lists of objects in SharedPreferences, each list as one JSON array string.
 */
public final class TinyDB {

    private static final String PREF_NAME = "tiny_db";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public TinyDB(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each element is read back as an instance of type. Nothing stored under key gives an empty
     * list.
     */
    public ArrayList<Object> getListObject(String key, Class<?> type) {
        ArrayList<Object> list = new ArrayList<>();
        String json = preferences.getString(key, null);
        if (json != null) {
            // Each element is converted on its own because the stored string carries no element
            // type; a key written from two items gives back two instances of type.
            for (JsonElement element : gson.fromJson(json, JsonArray.class)) {
                list.add(gson.fromJson(element, type));
            }
        }
        return list;
    }

    public void putListObject(String key, ArrayList<Object> list) {
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new string, so an immediate getListObject sees it.
        preferences.edit().putString(key, gson.toJson(list)).apply();
    }
}
