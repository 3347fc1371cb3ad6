package com.velvania.shopper.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared date format for dates shown to the user, e.g. "31.12.2024 23:59". SimpleDateFormat is not
 * thread-safe: use it from the main thread only.
 */
public final class T {

    public static final T INSTANCE = new T();

    private final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", new Locale("tr", "TR"));

    private T() {}

    public final SimpleDateFormat getSdf() {
        return sdf;
    }
}
