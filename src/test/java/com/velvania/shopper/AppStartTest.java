/*
 * Checks that Robolectric starts VelvaniaApplication and that the launcher activity reaches
 * RESUMED once setup returns. StandInShop.start does nothing when the server already runs, so this
 * class and the others share one server.
 */
package com.velvania.shopper;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() {
        // the launcher asks the server for the store settings
        StandInShop.start();
    }

    @Test
    public void appStartsAndLauncherActivityResumes() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof VelvaniaApplication);
        // setup drives create, start, postCreate, resume and visible in that order.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(Lifecycle.State.RESUMED, controller.get().getLifecycle().getCurrentState());
    }
}
