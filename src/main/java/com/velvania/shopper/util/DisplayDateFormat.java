/*
 * One shared formatter for the whole app, reached through INSTANCE; callers format and parse
 * through getSdf.
 */
package com.velvania.shopper.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared date format for dates shown to the user, e.g. "31.12.2024 23:59". SimpleDateFormat is not
 * thread-safe: use it from the main thread only.
 */
public final class DisplayDateFormat {

    public static final DisplayDateFormat INSTANCE = new DisplayDateFormat();

    /**
     * A fixed Turkish locale keeps the output the same whatever the device language.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", new Locale("tr", "TR"));

    private DisplayDateFormat() {}

    public final SimpleDateFormat getSdf() {
        return sdf;
    }
}
