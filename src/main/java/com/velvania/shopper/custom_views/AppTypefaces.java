/*
 * Holds the app's two typefaces in static fields, so every getter returns the current shared
 * instance. init swaps the fallbacks for the sans-serif family; views that read a typeface before
 * init has run keep the fallback face. getDefault is the only getter that ignores init.
 */
package com.velvania.shopper.custom_views;

import android.graphics.Typeface;

/**
 * The app's typefaces, from the system sans-serif family: regular and semi-bold (medium weight).
 * Until init has run, regular is Typeface.DEFAULT and semi-bold Typeface.DEFAULT_BOLD.
 */
public final class AppTypefaces {

    private static Typeface regular = Typeface.DEFAULT;
    private static Typeface semiBold = Typeface.DEFAULT_BOLD;

    private AppTypefaces() {}

    public static void init() {
        regular = Typeface.create("sans-serif", Typeface.NORMAL);
        // The medium weight comes from the "sans-serif-medium" family name with NORMAL style, not
        // from a bold style.
        semiBold = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static Typeface getTitleTypeface() {
        return semiBold;
    }

    public static Typeface getDetailTypeface() {
        return regular;
    }

    public static Typeface getDefault() {
        return Typeface.DEFAULT;
    }

    public static Typeface getRegular() {
        return regular;
    }

    public static Typeface getSemiBold() {
        return semiBold;
    }

    /**
     * For prices, tags and buttons.
     */
    public static Typeface primary() {
        return semiBold;
    }

    /**
     * For titles and secondary text of product rows.
     */
    public static Typeface secondary() {
        return regular;
    }
}
