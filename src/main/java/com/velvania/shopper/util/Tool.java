/*
 * Collects static helpers that share no state: reading the device's ANDROID_ID, getting the
 * default locale's country code, percent-encoding Turkish letters inside a URL, and adding VAT to
 * a price.
 */
package com.velvania.shopper.util;

import android.app.Activity;
import android.net.Uri;
import android.provider.Settings;


import java.util.Locale;

/**
 * Static helpers for device data, URLs and prices.
 */
public final class Tool {

    private static final String TURKISH_CHARACTERS = "çÇğĞıİöÖşŞüÜ";

    private Tool() {}

    /**
     * The device's ANDROID_ID, or "" when the system gives none.
     */
    public static String getDeviceId(Activity activity) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /**
     * Upper-case ISO code of the default locale's country (e.g. "TR"). It needs no context, since
     * AppPreferences reads it while the application is still attaching.
     */
    public static String getCountryIso() {
        // Locale.ENGLISH keeps the upper-casing free of the default locale's rules, since a
        // Turkish locale would turn i into a dotted capital; an empty country stays empty.
        return Locale.getDefault().getCountry().toUpperCase(Locale.ENGLISH);
    }

    /**
     * Percent-encodes (UTF-8) only the Turkish letters; every other character stays as it is, so
     * an already encoded URL is not encoded twice.
     */
    public static String encodeTurkishCharactersInUrl(String url) {
        StringBuilder encoded = new StringBuilder(url.length());
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // A character in the set is encoded as its UTF-8 bytes, so ç becomes %C3%A7. Percent
            // signs are not in the set, so existing escapes pass through unchanged. A null url
            // fails at url.length().
            if (TURKISH_CHARACTERS.indexOf(c) >= 0) {
                encoded.append(Uri.encode(String.valueOf(c)));
            } else {
                encoded.append(c);
            }
        }
        return encoded.toString();
    }

    /**
     * The price with vat percent added: addVat(100.0, 18) is 118.0.
     */
    public static double addVat(double price, int vat) {
        // price * vat is computed as a double before the division: addVat(50.0, 8) is 50.0 + 400.0
        // / 100.0 = 54.0, and a vat of 0 returns the price unchanged.
        return price + price * vat / 100.0;
    }
}
