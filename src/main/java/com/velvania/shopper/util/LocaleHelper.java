/*
 * Chooses the app language, saves it in the default shared preferences and applies it together
 * with the country code from AppPreferences. Both onAttach overloads read the saved language,
 * falling back to a given default, and then call setLocale. setLocale saves the language again
 * before updateResourcesLegacy sets the default Locale, updates the context's resources and
 * returns a newly configured context.
 */
package com.velvania.shopper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.velvania.shopper.AppPreferences;

import java.util.Locale;

public final class LocaleHelper {
    private static String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    public static final LocaleHelper INSTANCE = new LocaleHelper();

    private LocaleHelper() {
    }

    private final String getPersistedData(Context context, String defaultLanguage) {
        String persistedLanguage = PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE, defaultLanguage);
        // Reached when nothing is saved and the fallback passed in is null, so the result is never
        // null.
        if (persistedLanguage == null) persistedLanguage = "TR";
        return persistedLanguage;
    }

    private final void persist(Context context, String language) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(SELECTED_LANGUAGE, language);
        editor.apply();
    }

    private final Context updateResourcesLegacy(Context context, String language, String country) {

        Locale locale = new Locale(language, country);
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration config = res.getConfiguration();

        config.setLocale(locale);
        // Takes its direction from the US locale, so layout is left-to-right whatever language is
        // chosen.
        config.setLayoutDirection(Locale.US);
        res.updateConfiguration(config, res.getDisplayMetrics());

        return context.createConfigurationContext(config);
    }

    public final Context onAttach(Context context) {
        // Uses the current default language as the fallback; with nothing saved and a default of
        // "en", "en" is saved and paired with the country code.
        String lang = Locale.getDefault().getLanguage();
        return setLocale(context, getPersistedData(context, lang));
    }

    public final Context setLocale(Context context, String language) {
        persist(context, language);

        return updateResourcesLegacy(context, language, AppPreferences.INSTANCE.getCountryGeoCode());
    }

    public final Context onAttach(Context context, String defaultLanguage) {
        String lang = getPersistedData(context, defaultLanguage);
        return setLocale(context, lang);
    }
}
