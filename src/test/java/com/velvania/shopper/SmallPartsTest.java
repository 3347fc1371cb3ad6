/*
 * Checks three small sources of values: AboutAppItem's fixed texts, OrderItem's first image taken
 * from Gson-parsed order details, and MyAnimationHelper's durations compared with the platform's
 * animation resources.
 */
package com.velvania.shopper;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.velvania.shopper.model.AboutAppItem;
import com.velvania.shopper.model.OrderItem;
import com.velvania.shopper.util.MyAnimationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {

    @Test
    public void smallPartsTakeTheirTextsImagesAndDurationsFromTheirSources() {
        AboutAppItem about = new AboutAppItem();
        assertEquals("Sürüm 2.9.0", about.getApp_version());
        assertEquals("velvania.example Android Uygulaması", about.getApp_desc());

        Gson gson = new Gson();
        assertEquals("a.jpg", gson.fromJson("{\"OrderDetails\":[{\"ImageUrl\":\"a.jpg\"},{\"ImageUrl\":\"b.jpg\"}]}",
                OrderItem.class).getFirstProductFirstImage());
        // Only the first detail is consulted. Without its ImageUrl the result is empty even though
        // the second detail has b.jpg, and an empty list also gives an empty string rather than an
        // error.
        assertEquals("", gson.fromJson("{\"OrderDetails\":[{},{\"ImageUrl\":\"b.jpg\"}]}", OrderItem.class)
                .getFirstProductFirstImage());
        assertEquals("", gson.fromJson("{\"OrderDetails\":[]}", OrderItem.class).getFirstProductFirstImage());

        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // The helper's durations come from the initializers' lazy reads, so they must equal the
        // resources read here directly.
        assertEquals(resources.getInteger(android.R.integer.config_shortAnimTime),
                MyAnimationHelper.INSTANCE.getMShortAnimationDuration());
        assertEquals(resources.getInteger(android.R.integer.config_longAnimTime),
                MyAnimationHelper.INSTANCE.getMLongAnimationDuration());
    }
}
