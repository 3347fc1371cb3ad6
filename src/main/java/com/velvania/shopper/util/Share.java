/*
 * Wraps one lazily created SecurePreferences store behind static-style accessors on Companion,
 * which read and write booleans, numbers, strings, string lists and arbitrary Gson-serialised
 * objects by key. Every accessor first fetches the single Share through getOurInstance, whose
 * first call builds the store from the application context. Reads catch any exception, log its
 * message and return a zero, false or empty fallback instead of throwing. Writes open an editor,
 * put one value and apply it. Lists and other objects are stored as JSON strings, so a list
 * written by put can be read back with getStringList.
 */
package com.velvania.shopper.util;

import android.content.Context;
import android.util.Log;

import com.securepreferences.SecurePreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.velvania.shopper.VelvaniaApplication;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class Share {

    /**
     * All callers go through this object; Share itself exposes only the preferences getter and
     * setter.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Passed to SecurePreferences as the preference name, so every key written here lands in that
     * one store.
     */
    private static String PREF_NAME = "velvania.pref";
    private static String TAG = "SharedPreferences";

    /**
     * LazyKt.lazy uses synchronised initialisation by default, so createInstance runs at most once
     * even if several threads make the first call together.
     */
    private static final Lazy ourInstanceDelegate;
    private Context context;

    public final SecurePreferences getPreferences() {
        return preferences;
    }

    public final void setPreferences(SecurePreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Can be replaced or cleared through setPreferences; every accessor checks it for null, and a
     * null makes reads return their zero fallback and writes do nothing.
     */
    private SecurePreferences preferences;

    private Share() {}

    public Share(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    static {
        // Only registers the factory; no context is read until getOurInstance is first called.
        ourInstanceDelegate = LazyKt.lazy(new Function0<Share>() {
            public final Share invoke() {
                return Companion.createInstance();
            }
        });
    }

    public static final class Companion {

        /**
         * Runs once, from the lazy delegate. The application context is read here, so the first
         * preference call has to happen after VelvaniaApplication can supply it.
         */
        final Share createInstance() {
            Share instance = new Share();
            instance.context = VelvaniaApplication.getAppContext();
            instance.setPreferences( new SecurePreferences( instance.context , "bbpesw?-V,k89byBScSawDs2345", PREF_NAME ) );
            return instance;
        }

        // Reified type parameter: outside inlined Kotlin calls this always fails
        public final <T> T get(String key)
        {
            Intrinsics.checkParameterIsNotNull(key, "key");

            SecurePreferences pref = getOurInstance().getPreferences();
            String obj  = pref != null ? pref.getString(key,null) : null;
            Gson gson = new GsonBuilder().create();
            Intrinsics.reifiedOperationMarker(4, "T");
            throw null;
        }

        /**
         * The caller's default applies only when the key is missing: with no preferences object,
         * or when the read throws, the result is false even for getBoolean("x", true).
         */
        public final  boolean getBoolean(String key , boolean def)
        {
            Intrinsics.checkParameterIsNotNull(key, "key");

            boolean value = false;
            try {
                value = getOurInstance().getPreferences() != null ? getOurInstance().getPreferences().getBoolean(key, def) : false ;
            }
            catch (Exception exception )
            {
                String metni = exception.getMessage();
                Log.d(TAG,metni != null ? metni : "hata mesajı bilinmiyor ama büyük ihtimal null data" );
            }
            return  value;
        }

        /**
         * Returns def for a missing key but 0.0F when the preferences object is null or the read
         * fails.
         */
        public final float getFloat(String key , float def)
        {
            Intrinsics.checkParameterIsNotNull(key, "key");

            float value = 0.0F;
            try {
                SecurePreferences pref = getOurInstance().getPreferences();
                value = pref != null ? pref.getFloat(key,def) : 0.0F ;
            }
            catch (Exception exception )
            {
                String metni = exception.getMessage();
                Log.d(TAG,metni != null ? metni : "hata mesajı bilinmiyor ama büyük ihtimal null data" );
            }
            return  value;
        }

        /**
         * Returns def for a missing key but 0 when the preferences object is null or the read
         * fails.
         */
        public final int getInt(String key, int def)
        {
            Intrinsics.checkParameterIsNotNull(key, "key");

            int value = 0;
            try {
                SecurePreferences pref = getOurInstance().getPreferences();
                value = pref != null ? pref.getInt(key,def) : 0 ;
            }
            catch (Exception exception )
            {
                String metni = exception.getMessage();
                Log.d(TAG,metni != null ? metni : "hata mesajı bilinmiyor ama büyük ihtimal null data" );
            }
            return  value;
        }

        /**
         * Returns def for a missing key but 0 when the preferences object is null or the read
         * fails.
         */
        public final long getLong(String key , long def)
        {
            Intrinsics.checkParameterIsNotNull(key, "key");

            long value = 0;
            try {
                SecurePreferences pref = getOurInstance().getPreferences();
                value = pref != null ? pref.getLong(key,def) : 0 ;
            }
            catch (Exception exception )
            {
                String metni = exception.getMessage();
                Log.d(TAG,metni != null ? metni : "hata mesajı bilinmiyor ama büyük ihtimal null data" );
            }
            return  value;
        }

        /**
         * The default is a JSON string, not a list: a missing key makes def itself get parsed, so
         * def "[]" or "" both end up as an empty list, since Gson yields null for empty input and
         * null is replaced by a new list. A stored value that is not a JSON string array throws
         * inside the try and also gives an empty list.
         */
        public final ArrayList<String> getStringList (String key, String def)
        {
            Intrinsics.checkParameterIsNotNull(key, "key");
            Intrinsics.checkParameterIsNotNull(def, "defaultValue");

            ArrayList<String> list;
            try {
                Gson gson = new Gson();
                SecurePreferences pref = getOurInstance().getPreferences();
                String json = pref != null ? pref.getString(key,def) : null;
                // Gson builds an ArrayList for a List type, which is what lets the result be
                // assigned to ArrayList here.
                Type type = (new TypeToken<List<String>>() {}).getType();
                ArrayList<String> listArray = gson.fromJson(json, type);
                list =  listArray != null ? listArray : new ArrayList();
            }
            catch (Exception exception )
            {
                list = new ArrayList();
                String metni = exception.getMessage();
                Log.d(TAG,metni != null ? metni : "hata mesajı bilinmiyor ama büyük ihtimal null data" );
            }

            return  list;
        }

        /**
         * Never returns null: a stored null, a missing preferences object or a failed read all
         * give "", while a missing key gives def.
         */
        public final String  getString(String key , String def)
        {
            Intrinsics.checkParameterIsNotNull(key, "key");
            Intrinsics.checkParameterIsNotNull(def, "defaultValue");

            String result = "";
            try {
                SecurePreferences pref = getOurInstance().getPreferences();
                result = pref != null ? pref.getString(key, def) : "";
                if ( result == null )
                    result ="";
            }
            catch (Exception exception )
            {
                String metni = exception.getMessage();
                Log.d(TAG,metni != null ? metni : "hata mesajı bilinmiyor ama büyük ihtimal null data" );
            }
            return  result;
        }


        /**
         * A null Boolean is written as false, so a later getBoolean cannot tell it apart from a
         * stored false.
         */
        public final void put( String key, Boolean obj )
        {
            Intrinsics.checkParameterIsNotNull(key, "key");

            SecurePreferences pref  = getOurInstance().getPreferences();
            SecurePreferences.Editor prefEditor  = null;
            if (pref != null)
              prefEditor =  pref.edit();
            if ( prefEditor != null )
                prefEditor.putBoolean(key, obj != null ? obj.booleanValue() : false);
            if (prefEditor != null)
                prefEditor.apply();;
        }

        /**
         * A null Float is written as 0.0F.
         */
        public final void put( String key, Float obj )
        {
            Intrinsics.checkParameterIsNotNull(key, "key");

            SecurePreferences pref  = getOurInstance().getPreferences();
            SecurePreferences.Editor prefEditor  = null;
            if (pref != null)
                prefEditor =  pref.edit();
            if ( prefEditor != null )
                prefEditor.putFloat(key, obj != null ? obj.floatValue() : 0.0F );
            if (prefEditor != null)
                prefEditor.apply();;
        }

        /**
         * A null Long is written as 0.
         */
        public final void put( String key, Long obj )
        {
            Intrinsics.checkParameterIsNotNull(key, "key");

            SecurePreferences pref  = getOurInstance().getPreferences();
            SecurePreferences.Editor prefEditor  = null;
            if (pref != null)
                prefEditor =  pref.edit();
            if ( prefEditor != null )
                prefEditor.putLong(key, obj != null ? obj.longValue() : 0 );
            if (prefEditor != null)
                prefEditor.apply();;
        }

        /**
         * Takes a primitive, so unlike the boxed overloads there is no null case to map.
         */
        public final void put( String key, int obj )
        {
            Intrinsics.checkParameterIsNotNull(key, "key");

            SecurePreferences pref  = getOurInstance().getPreferences();
            SecurePreferences.Editor prefEditor  = null;
            if (pref != null)
                prefEditor =  pref.edit();
            if ( prefEditor != null )
                prefEditor.putInt(key, obj );
            if (prefEditor != null )
                prefEditor.apply();;
        }

        /**
         * Unlike the other writers, the value is checked too, so a null string fails here instead
         * of being stored.
         */
        public final  void put( String key, String obj ) {
            Intrinsics.checkParameterIsNotNull(key, "key");
            Intrinsics.checkParameterIsNotNull(obj, "value");

            SecurePreferences pref  = getOurInstance().getPreferences();
            SecurePreferences.Editor prefEditor  = null;
            if (pref != null)
                prefEditor =  pref.edit();
            if ( prefEditor != null )
                prefEditor.putString(key, obj );
            if (prefEditor != null)
                prefEditor.apply();;
        }

        /**
         * Stores the list as a JSON array string, for example ["a","b"], in the same slot a plain
         * string would use; getStringList parses it back.
         */
        public final void put( String key, List<String> list )
        {
            Intrinsics.checkParameterIsNotNull(key, "key");
            Intrinsics.checkParameterIsNotNull(list, "list");

            SecurePreferences pref  = getOurInstance().getPreferences();
            SecurePreferences.Editor prefEditor =  null;
            if (pref != null)
                prefEditor =  pref.edit();

            // Serialisation runs even when there is no editor, but the result is then discarded.
            Gson gson = new Gson();
            String json = gson.toJson(list);
            if ( prefEditor != null )
                prefEditor.putString( key, json);

            if (prefEditor != null)
                prefEditor.apply();;
        }

        /**
         * Handles any type without a more specific overload, storing Gson's JSON for obj; a null
         * obj is written as the text "null". The stored string can be read with getString and
         * parsed with Gson.
         */
        public final <T> void put(String key, T obj)
        {
            Intrinsics.checkParameterIsNotNull(key, "key");

            SecurePreferences pref  = getOurInstance().getPreferences();
            SecurePreferences.Editor prefEditor = null;
            if (pref != null)
                prefEditor =  pref.edit();

            Gson gson = new GsonBuilder().create();
            String json = gson.toJson(obj);
            if ( prefEditor != null )
                prefEditor.putString( key, json);

            if (prefEditor != null)
                prefEditor.apply();
        }

        /**
         * Every call returns the same Share. The first call runs createInstance through the lazy
         * delegate.
         */
        public final Share getOurInstance() {
            // The cast is needed because the delegate is an untyped Lazy; the value is always the
            // Share built by createInstance.
            return (Share)ourInstanceDelegate.getValue();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

}
