/*
 * Checks that VelvaniaApplication.onCreate switches between the BirthDay and Original launcher
 * components of the giftshop package according to the stored birthday. It also checks that another
 * package's components are left alone. Each call to start stores a birthday, reruns onCreate on
 * the same application, and reports the two component states and the shown-icon flag.
 */
package com.velvania.shopper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class VelvaniaApplicationTest {

    /** Another shop's build: only its package differs. */
    public static class VipBrandsApp extends VelvaniaApplication {
        @Override
        public String getPackageName() {
            return "com.velvania.vipbrands";
        }
    }

    private static final String PACKAGE = "com.example.giftshop";
    /**
     * Seconds since the epoch, the unit these tests store birthdays in.
     */
    private static final long TODAY = System.currentTimeMillis() / 1000;

    /**
     * Starts the app again with the stored birthday; gives the states of BirthDay and Original (1
     * enabled, 2 disabled, 0 untouched) and whether the birthday icon counts as shown.
     */
    private static String start(long birthday) {
        AppPreferences.INSTANCE.setCustomerBirthDay(birthday);
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        PackageManager pm = app.getPackageManager();
        return pm.getComponentEnabledSetting(new ComponentName(PACKAGE, PACKAGE + ".BirthDay")) + "/"
                + pm.getComponentEnabledSetting(new ComponentName(PACKAGE, PACKAGE + ".Original"))
                + "/" + AppPreferences.INSTANCE.getIsDisplayedBirthdayAppIcon();
    }

    @Test
    public void birthdayIconOnTheDayAndBackAfterwards() {
        AppPreferences.INSTANCE.setIsDisplayedBirthdayAppIcon(false);
        assertEquals("1/2/true", start(TODAY));
        // 40 * 24 * 3600 is 3,456,000 seconds, forty days back. The birthday is then not today, so
        // the original icon returns and the flag clears.
        assertEquals("2/1/false", start(TODAY - 40 * 24 * 3600));
        assertEquals("1/2/true", start(TODAY));
        // A birthday of 0 also restores the original icon.
        assertEquals("2/1/false", start(0));
    }

    @Test
    @Config(application = VipBrandsApp.class)
    public void otherShopsKeepTheirIcon() {
        AppPreferences.INSTANCE.setIsDisplayedBirthdayAppIcon(false);
        // For another package neither component is touched (0 is the default state), and the flag
        // stays false.
        assertEquals("0/0/false", start(TODAY));
        // Clears the birthday for later tests that share the preferences.
        AppPreferences.INSTANCE.setCustomerBirthDay(0);
    }
}
