/*
 * Sets up the process-wide application object. It applies the saved language to the base context
 * before anything else, then on creation sets up typefaces, vector resources, Facebook app events
 * and Firebase Analytics, and last swaps the launcher icon. The static instance gives other code
 * the application context. A flag kept in AppPreferences records which launcher alias is active,
 * so updateIcon switches aliases only when the birthday status differs from that flag.
 */
package com.velvania.shopper;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvania.shopper.custom_views.AppTypefaces;
import com.velvania.shopper.util.LocaleHelper;
import com.velvania.shopper.util.Logger;

import java.util.Calendar;

public class VelvaniaApplication extends Application {




    /**
     * The constructor overwrites this with the object the system creates, so getAppContext returns
     * that object's context.
     */
    private static VelvaniaApplication instance=new VelvaniaApplication();
    private static String logTag="VelvaniaApplication";

    public VelvaniaApplication() {
        instance = this;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    private static FirebaseAnalytics analytics;
    @Override
    protected void attachBaseContext(Context base) {
        // An empty saved language falls back to "tr". The locale is wrapped around the base
        // context before super is called, so resources load in that language.
        String language=AppPreferences.INSTANCE.getLanguage();
        if (language.equals(""))
            language="tr";
        super.attachBaseContext(LocaleHelper.INSTANCE.setLocale(base,language));
        MultiDex.install(this);
    }




    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("VelvaniaApplication","onCreate");
        AppManager.setPackageName(getPackageName());
        AppTypefaces.init();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        AppEventsLogger.activateApp(this);
        // getAnalytics returns null until this line has run.
        analytics = FirebaseAnalytics.getInstance(this);
        updateIcon();
    }

    private void updateIcon(){
        AppPreferences appPreferences=AppPreferences.INSTANCE;
        // Any other app type returns at once, leaving the launcher aliases untouched.
        if(AppManager.getInstance().getAppType() != AppManager.AppType.Marasmarket) {
            Logger.INSTANCE.d(logTag,"Sadece Kuzey bakkalda çalışacak. farklı müşteri isterse burayı değiştir.");
            return;
        }

        // A cleared birthday (0) with the birthday icon still shown restores the original icon;
        // the next check then returns.
        if(appPreferences.getCustomerBirthDay()==0L  && appPreferences.getIsDisplayedBirthdayAppIcon()){
            Logger.INSTANCE.d(logTag,"Doğum yok ama ikon doğum gününde kalmış. Original haline alınıyor.");
            setBirthdayIcon(false);
        }


        if(appPreferences.getCustomerBirthDay()==0L){
            Logger.INSTANCE.d(logTag,"Doğum günü hiç girilmemiş");
            return;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        // the stored birthday is in seconds
        birthday.setTimeInMillis(appPreferences.getCustomerBirthDay() * 1000);
        // Only day of month and month are compared, so the year of birth is ignored; both
        // calendars use the default time zone.
        if(now.get(Calendar.DAY_OF_MONTH)==birthday.get(Calendar.DAY_OF_MONTH)
            && now.get(Calendar.MONTH)==birthday.get(Calendar.MONTH)){
            // The stored flag stops the components being toggled again on every launch during the
            // same birthday.
            if(!appPreferences.getIsDisplayedBirthdayAppIcon()){
                Logger.INSTANCE.d(logTag,"Doğum günü tarihler aynı. Daha önce icon değiştirilmemiş, şimdi değiştirilecek.");
                setBirthdayIcon(true);
            }
            else{
                Logger.INSTANCE.d(logTag,"Doğum günü devam ediyor. Herhangi bir değişiklik yapılmayacak.");
            }
        }
        else{
            if(appPreferences.getIsDisplayedBirthdayAppIcon()){
                Logger.INSTANCE.d(logTag,"Doğum günü bitti. icon eski haline getiriliyor.");
                setBirthdayIcon(false);
            }
            else{
                Logger.INSTANCE.d(logTag,"Herhangi bir icon değişikliği operasyonu yapılmıyor.");
            }
        }
    }


    // Enables one launcher alias and disables the other
    private void setBirthdayIcon
            (Boolean birthdayIconActive){

        // The wanted alias is enabled before the other is disabled, so one launcher entry stays
        // enabled between the two calls; DONT_KILL_APP keeps the process running.
        getPackageManager()
                .setComponentEnabledSetting(new ComponentName("com.example.giftshop",
                                "com.example.giftshop" + (birthdayIconActive ? ".BirthDay" : ".Original")),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);

        getPackageManager()
                .setComponentEnabledSetting(new ComponentName("com.example.giftshop",
                                "com.example.giftshop" + (birthdayIconActive ? ".Original" : ".BirthDay")),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);

        // Saving the flag after the switch lets the next start compare against the alias now
        // enabled.
        AppPreferences.INSTANCE.setIsDisplayedBirthdayAppIcon(birthdayIconActive);
    }



    /**
     * Null if called before onCreate.
     */
    public static FirebaseAnalytics getAnalytics() {
        return analytics;
    }


}
