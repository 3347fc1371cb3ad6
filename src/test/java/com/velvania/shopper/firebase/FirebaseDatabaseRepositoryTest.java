/*
 * Tests the Firebase repository against the Realtime Database: favorites and last-viewed products
 * stored under the mobile token, the trim to the last-viewed count, the switches that block
 * writes, and the device record written when the app starts. startApp turns every switch on, signs
 * a customer in and builds MainActivity, which registers the device; each test then writes through
 * the repository and reads back with read and ref. FavoriteChangedEvent instances from the bus are
 * collected in events so tests can check their order. AppPreferences and AppConfig are singletons,
 * so each test sets its own token to keep paths apart.
 */
package com.velvania.shopper.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.StandInShop;
import com.velvania.shopper.event.EventBus;
import com.velvania.shopper.event.FavoriteChangedEvent;
import com.velvania.shopper.model.FirebaseDeviceNotificationModel;
import com.velvania.shopper.model.FirebaseProductModel;
import com.velvania.shopper.model.ProductItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseDatabaseRepositoryTest {

    private static final FirebaseDatabaseRepository REPOSITORY = FirebaseDatabaseRepository.INSTANCE;
    private static final AppPreferences PREFS = AppPreferences.INSTANCE;

    /**
     * Synchronized because the await conditions read the list while the subscription may still be
     * adding to it.
     */
    private final List<Object> events = Collections.synchronizedList(new ArrayList<>());
    private Disposable subscription;
    private MainActivity activity;

    @BeforeClass
    public static void startShop() {
        StandInShop.start();
    }

    /** The app starts with every switch on, as mobile/init leaves them, and a signed-in customer. */
    @Before
    public void startApp() {
        PREFS.setFirebaseFavoritesActive(true);
        PREFS.setFirebaseLastViewedProductsActive(true);
        PREFS.setFirebaseRegisterDeviceActive(true);
        PREFS.setFirebaseLastViewedProductCount(10);
        PREFS.setIsLoginEmail(true);
        PREFS.setCustomerName("Ayşe");
        PREFS.setCustomerEmail("ayse@velvania.example");
        PREFS.setFcmToken("fcm-1");
        // The device id is fixed before MainActivity is built, so the registration at start lands
        // under a known key.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only FavoriteChangedEvent instances are kept; other bus traffic does not affect the
        // counts.
        subscription = EventBus.INSTANCE.getEvents().ofType(FavoriteChangedEvent.class).subscribe(events::add);
    }

    @After
    public void stop() {
        // Disposing stops this test's list from receiving events sent during later tests.
        subscription.dispose();
    }

    @Test
    public void favoritesAreStoredAndFollowedNewestFirst() throws InterruptedException {
        PREFS.setMobileToken("tok-fav");
        // The listener fills AppConfig's store list from favorites_tsm/tok-fav; favorites() reads
        // that list, so adds and removes appear there.
        REPOSITORY.startFavoritesListener("tok-fav");
        REPOSITORY.addFavorite("102");
        StandInShop.await(() -> favorites().equals(Collections.singletonList("102")) && events.size() == 1);
        // A short pause gives the second favorite a later time, so it sorts first in the
        // newest-first list.
        Thread.sleep(5);
        REPOSITORY.addFavorite("101");
        StandInShop.await(() -> favorites().equals(Arrays.asList("101", "102")) && events.size() == 2);
        assertEquals("101", read("favorites_tsm/tok-fav/101").getValue(FirebaseProductModel.class).getProductId());

        REPOSITORY.removeFavorite("101");
        StandInShop.await(() -> favorites().equals(Collections.singletonList("102")) && events.size() == 3);
        REPOSITORY.removeFavorite("102");
        StandInShop.await(() -> favorites().isEmpty() && events.size() == 4);
        // Removing the last favorite leaves no node under the token at all.
        assertFalse(read("favorites_tsm/tok-fav").exists());
        assertEquals(Arrays.asList(new FavoriteChangedEvent("102", true), new FavoriteChangedEvent("101", true),
                new FavoriteChangedEvent("101", false), new FavoriteChangedEvent("102", false)), events);

        // After log out the list no longer follows the store.
        REPOSITORY.removeFavoritesListener("tok-fav");
        DatabaseReference probe = ref("favorites_tsm/tok-fav/probe");
        // The probe is written and removed on each poll; with the listener gone, favorites() stays
        // empty although the store briefly holds an entry.
        StandInShop.await(() -> {
            probe.setValue(new FirebaseProductModel("probe", 1L));
            boolean stopped = favorites().isEmpty();
            probe.removeValue();
            return stopped;
        });

        // No token: nothing to follow, the list is emptied.
        AppConfig.INSTANCE.getFirebaseProducts().add(new FirebaseProductModel("101", 1L));
        // With an empty token nothing is followed and the list is emptied at once, so the check
        // does not wait.
        REPOSITORY.startFavoritesListener("");
        assertTrue(favorites().isEmpty());
    }

    @Test
    public void lastViewedProductsComeNewestFirst() throws InterruptedException {
        PREFS.setMobileToken("tok-lv");
        REPOSITORY.addLastViewedProduct(product("102"));
        StandInShop.await(() -> read("last_viewed_products_tsm/tok-lv/102").exists());
        Thread.sleep(5);
        REPOSITORY.addLastViewedProduct(product("101"));
        StandInShop.await(() -> read("last_viewed_products_tsm/tok-lv/101").exists());

        // getLastViewedProducts returns a single; blockingGet waits for it, and 101, written last,
        // comes first.
        assertEquals(Arrays.asList("101", "102"), ids(REPOSITORY.getLastViewedProducts().blockingGet()));
    }

    @Test
    public void lastViewedTrimEmptyAndUnreadable() {
        PREFS.setMobileToken("tok-trim");
        // With a count of 3 and three entries at times 1000, 2000 and 3000, adding 104 drops p1,
        // the oldest, leaving 104, p3, p2.
        PREFS.setFirebaseLastViewedProductCount(3);
        for (int i = 1; i <= 3; i++) {
            ref("last_viewed_products_tsm/tok-trim/p" + i).setValue(new FirebaseProductModel("p" + i, 1000L * i));
        }
        REPOSITORY.addLastViewedProduct(product("104"));
        StandInShop.await(() -> read("last_viewed_products_tsm/tok-trim").getChildrenCount() == 3
                && read("last_viewed_products_tsm/tok-trim/104").exists());
        assertEquals(Arrays.asList("104", "p3", "p2"), ids(REPOSITORY.getLastViewedProducts().blockingGet()));

        PREFS.setMobileToken("tok-none");
        // A token with no node gives an empty list, not an error.
        assertTrue(REPOSITORY.getLastViewedProducts().blockingGet().isEmpty());

        PREFS.setMobileToken("tok-broken");
        ref("last_viewed_products_tsm/tok-broken/101").setValue(new FirebaseProductModel("101", 1L));
        // A plain string where a product is expected makes the whole read end in an error.
        ref("last_viewed_products_tsm/tok-broken/102").setValue("not a product");
        REPOSITORY.getLastViewedProducts().test().assertError(Throwable.class);
    }

    @Test
    public void switchesOffWriteNothing() {
        PREFS.setMobileToken("tok-off");
        ref("favorites_tsm/tok-off/101").setValue(new FirebaseProductModel("101", 1L));
        PREFS.setFirebaseFavoritesActive(false);
        // With favorites off, neither the add of 102 nor the removal of 101 changes the store.
        REPOSITORY.addFavorite("102");
        REPOSITORY.removeFavorite("101");
        PREFS.setFirebaseLastViewedProductsActive(false);
        REPOSITORY.addLastViewedProduct(product("101"));
        PREFS.setFirebaseLastViewedProductsActive(true);
        // The last-viewed switch is on again, but with email login off, 102 is still not written.
        PREFS.setIsLoginEmail(false);
        REPOSITORY.addLastViewedProduct(product("102"));
        PREFS.setFirebaseRegisterDeviceActive(false);
        REPOSITORY.registerDevice(true, "device-off");

        // A later write that is on, once done, follows any the switches let through.
        PREFS.setFirebaseFavoritesActive(true);
        REPOSITORY.addFavorite("103");
        StandInShop.await(() -> events.contains(new FavoriteChangedEvent("103", true)));
        assertEquals(Collections.singletonList(new FavoriteChangedEvent("103", true)), events);
        // Two children: the 101 written directly and the new 103, with 102 never added and 101
        // never removed.
        assertEquals(2, read("favorites_tsm/tok-off").getChildrenCount());
        assertTrue(read("favorites_tsm/tok-off/101").exists());
        assertFalse(read("last_viewed_products_tsm/tok-off").exists());
        assertFalse(read("devices_tsm/device-off").exists());
    }

    @Test
    public void deviceIsRegisteredAtStart() {
        // The record sits under devices_tsm with the id AppConfig derives for this activity,
        // written while MainActivity started.
        FirebaseDeviceNotificationModel device = read("devices_tsm/" + AppConfig.INSTANCE.getDeviceId(activity))
                .getValue(FirebaseDeviceNotificationModel.class);
        assertEquals("Ayşe", device.getName());
        assertEquals("ayse@velvania.example", device.getEmail());
        assertEquals("fcm-1", device.getFcmToken());
        assertEquals(NotificationManagerCompat.from(activity).areNotificationsEnabled(), device.getAllowedNotification());
        assertEquals("Android", device.getPlatform());
        // The launch date is kept as text of two-digit day and month, four-digit year, then hours
        // and minutes.
        assertTrue(device.getLastLaunchDate().matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d"));
    }

    private static ProductItem product(String id) {
        // Only id and title are set; the repository needs no more to store a product.
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"title\":\"Ürün " + id + "\"}", ProductItem.class);
    }

    private static List<String> favorites() {
        // The store list is copied before it is read.
        return ids(new ArrayList<>(AppConfig.INSTANCE.getFirebaseProducts()));
    }

    private static List<String> ids(List<FirebaseProductModel> products) {
        List<String> ids = new ArrayList<>();
        for (FirebaseProductModel product : products) {
            // Null entries stay null in place, so the positions of the result match the input.
            ids.add(product != null ? product.getProductId() : null);
        }
        return ids;
    }

    private static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance().getReference().child(path);
    }

    private static DataSnapshot read(String path) {
        // The one-element array lets the anonymous listener hand the snapshot back; the method
        // returns what onDataChange stored by the time addListenerForSingleValueEvent returns, and
        // null if it did not run or the read was cancelled.
        DataSnapshot[] snapshot = new DataSnapshot[1];
        ref(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                snapshot[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        return snapshot[0];
    }
}
