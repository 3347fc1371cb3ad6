/*
 * Drives MainActivity's account menu end to end under Robolectric against StandInShop. It covers
 * store settings reaching AppConfig, AppPreferences and the option singletons, the cart row
 * following the cart database and cart-count events, choosing a country, and logout with its error
 * and guest session. Menu rows are found by the start of their text after a layout pass, so the
 * titles serve as selectors. The singletons are shared across tests, so several tests reset or
 * restore what they change.
 */
package com.velvania.shopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity;
import com.velvania.shopper.app_modules.product_search.SearchActivity;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.db.dao.CartItem;
import com.velvania.shopper.event.CartCountEvent;
import com.velvania.shopper.event.EventBus;
import com.velvania.shopper.firebase.FirebaseDatabaseRepository;
import com.velvania.shopper.model.FirebaseProductModel;
import com.velvania.shopper.util.ColorsAndBackgrounds;
import com.velvania.shopper.util.IntentKeys;
import com.velvania.shopper.util.ProductDetailOptions;
import com.velvania.tantitoni.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final AppConfig CONFIG = AppConfig.INSTANCE;
    private static final AppPreferences PREFS = AppPreferences.INSTANCE;

    /**
     * One server for the whole class; start does nothing if it already runs.
     */
    @BeforeClass
    public static void server() {
        StandInShop.start();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The menu row whose text starts with prefix, after a layout pass; null if none. */
    private static TextView row(MainActivity activity, String prefix) {
        RecyclerView menu = activity.findViewById(R.id.menu);
        // Without a layout pass the RecyclerView has no children, and the tall layout makes every
        // row a child.
        Screens.layOut(menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView title = menu.getChildAt(i).findViewById(R.id.title);
            // Matching by prefix lets callers ignore a trailing count or country, so Sepetim
            // matches "Sepetim (2)".
            if (title.getText().toString().startsWith(prefix)) return title;
        }
        return null;
    }

    private static String text(MainActivity activity, String prefix) {
        TextView row = row(activity, prefix);
        return row == null ? null : row.getText().toString();
    }

    /**
     * The click goes to the title's parent, which is the whole row. When row returns null, the
     * cast line throws NullPointerException.
     */
    private static void click(MainActivity activity, String prefix) {
        ((View) row(activity, prefix).getParent()).performClick();
    }

    @Test
    public void storeSettingsLandWhereTheScreensReadThemAndTheDeviceIsRegistered() {
        // A fixed ANDROID_ID gives a known path under devices_tsm for the check at the end.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
        // Each of these starts opposite to what the settings deliver, so the assertions below
        // prove that the settings overwrote them.
        PREFS.setFirebaseRegisterDeviceActive(false);
        CONFIG.setTextSize(AppConfig.TextSize.small);
        PREFS.setGoogleLoginActive(false);
        ProductDetailOptions.INSTANCE.setProductDetailOption(ProductDetailOptions.detailOptions.Comment, "hide");
        ColorsAndBackgrounds.INSTANCE.setColor(null);
        // menu waits until the settings' languages arrive, so every value checked below has
        // already been applied.
        MainActivity activity = Screens.menu().get();

        assertEquals("English", CONFIG.getLanguageName("en"));
        assertEquals("Üye Ol", CONFIG.getLoginCustomize().getUyeKayitValue());
        assertEquals(AppConfig.TextSize.medium, CONFIG.getTextSize());
        assertTrue(PREFS.isGoogleLoginActive() && PREFS.isActiveLoginByPhone() && !PREFS.isDealerRegisterActive());
        assertEquals(1717200000L, PREFS.getKvkkLastChange());
        assertEquals("DE", PREFS.getCountryDefaults().get(1).getCode());
        assertEquals(ProductDetailOptions.detailShowSettings.ClassicClickable, ProductDetailOptions.INSTANCE.getCommentOption());
        assertEquals(0xFFC2185B, ColorsAndBackgrounds.INSTANCE.getAppMainColor());

        // with the registration switch of the settings on, the device is stored
        boolean[] stored = new boolean[1];
        // stored is a one-element array so the anonymous listener can write a result the test can
        // read. The assertion runs right after registration and sees only what the callback has
        // written by then.
        FirebaseDatabase.getInstance().getReference().child("devices_tsm/" + CONFIG.getDeviceId(activity))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        stored[0] = snapshot.exists();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        assertTrue(stored[0]);
    }

    /** A line put into the cart's database shows in the cart row, once its first read has come. */
    private static void addedLineCounts(MainActivity activity) throws InterruptedException {
        // Waiting for the view model's first cart read makes sure the count parsed next already
        // reflects the database.
        StandInShop.await(() -> new ViewModelProvider(activity).get(ShopViewModel.class).getItems().getValue() != null);
        // Dropping every non-digit turns "Sepetim (3)" into 3.
        int lines = Integer.parseInt(text(activity, "Sepetim").replaceAll("\\D", ""));
        // The insert runs on its own thread, and join waits for it to finish. The nanoTime id
        // keeps each added line distinct across runs.
        Thread insert = new Thread(() -> AppDataBase.Companion.getDatabase(RuntimeEnvironment.getApplication())
                .getCartDao().insert(new CartItem("menu-" + System.nanoTime(), "0", 1)));
        insert.start();
        insert.join();
        // The row must move from lines to lines + 1, for example from "Sepetim (3)" to "Sepetim
        // (4)".
        StandInShop.await(() -> ("Sepetim (" + (lines + 1) + ")").equals(text(activity, "Sepetim")));
    }

    @Test
    public void menuListsTheEntriesFollowsTheCartAndOpensScreens() throws Exception {
        // Signed out, the menu offers sign-in; the expected titles keep their trailing space.
        PREFS.reset();
        MainActivity activity = start();
        for (String title : new String[] {"Giriş Yap ", "Son Gezilen Ürünler ", "Hopi ", "KVKK Metni "}) {
            assertEquals(title, text(activity, title));
        }
        addedLineCounts(activity);

        click(activity, "Ürün Ara");
        // getNextStartedActivity reads and removes the next intent started from the activity.
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartRowShowsTheServersCountOnceSignInOrAddToCartPublishesIt() throws Exception {
        PREFS.reset();
        List<CartCountEvent> counts = new ArrayList<>();
        // Subscribing before the activity starts means no count event is missed; counts keeps the
        // events in arrival order.
        EventBus.INSTANCE.getEvents().ofType(CartCountEvent.class).subscribe(counts::add);
        MainActivity activity = start();
        addedLineCounts(activity);

        Screens.signIn("ayse@velvania.example", "Sifre123");
        // The first event is the one sign-in published, and its count becomes the expected row
        // text.
        long signedIn = (long) counts.get(0).getData().getCount();
        StandInShop.await(() -> ("Sepetim (" + signedIn + ")").equals(text(activity, "Sepetim")));

        Intent detail = new Intent(activity, ProductDetailActivity.class).putExtra(IntentKeys.PRODUCT_ID, "105");
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, detail).setup().get();
        // add_to_cart is clicked only after the product has loaded and the progress view is gone.
        StandInShop.await(() -> product.findViewById(R.id.progress).getVisibility() == View.GONE);
        product.findViewById(R.id.add_to_cart).performClick();
        StandInShop.await(() -> counts.size() == 2);
        // One more item gives the second event a count one higher, 4 after 3 for example, and the
        // row follows it.
        assertEquals(signedIn + 1, (long) counts.get(1).getData().getCount());
        StandInShop.await(() -> ("Sepetim (" + (signedIn + 1) + ")").equals(text(activity, "Sepetim")));
        // Leaves the shared preferences signed out for the next test.
        PREFS.reset();
    }

    @Test
    public void countryChosenFromTheList() {
        MainActivity activity = start();
        click(activity, "Ülke");
        StandInShop.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Three countries are offered. Position 1 is DE, the same entry that the settings' country
        // defaults list second.
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals("DE", PREFS.getCountryGeoCode());
        assertEquals("Ülke (Almanya)", text(activity, "Ülke"));
        // Restores the shared country for later tests.
        PREFS.setCountryName("Türkiye");
        PREFS.setCountryGeoCode("TR");
    }

    @Test
    public void logOutFailsWithTheErrorThenGivesAGuestSession() {
        // signed in as LoginPresenter leaves it after customer/login
        PREFS.setMobileToken("mt-logout");
        PREFS.setIsLoginEmail(true);
        PREFS.setFirebaseFavoritesActive(true);
        // The favorites listener for mt-logout feeds CONFIG; the wait below proves it is live
        // before the logout.
        FirebaseDatabaseRepository.INSTANCE.startFavoritesListener("mt-logout");
        StandInShop.await(() -> favoriteArrives("p0"));
        // With the wrong password the server rejects the first logout. pass was set by
        // StandInShop.start and is put back right after the click.
        String pass = System.getProperty("velvania.Marasmarket.pass");
        System.setProperty("velvania.Marasmarket.pass", "wrong");
        MainActivity activity = start();
        click(activity, "Çıkış Yap");
        System.setProperty("velvania.Marasmarket.pass", pass);
        StandInShop.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("LogoutService false API kullanıcı adı veya şifresi hatalı", ShadowToast.getTextOfLatestToast());
        // A failed logout keeps the customer signed in.
        assertTrue(PREFS.isLoggedIn());

        click(activity, "Çıkış Yap");
        StandInShop.await(() -> "Misafir oturumu açıldı".equals(ShadowToast.getTextOfLatestToast()));
        // The second logout gets a guest token with the gt- prefix and shows sign-in again.
        assertTrue(PREFS.getToken().startsWith("gt-"));
        assertFalse(PREFS.isLoggedIn());
        assertEquals("Giriş Yap ", text(activity, "Giriş Yap"));
        // once the listener is gone, a new favorite no longer reaches the app's list
        StandInShop.await(() -> !favoriteArrives("p" + System.nanoTime()));
    }

    /** Adds a favorite of the signed-out customer; tells whether the app's list took it in. */
    private static boolean favoriteArrives(String id) {
        // The check runs right after the write, so it is true only if the listener has already
        // delivered the new favorite. Inside await the looper runs between tries, which gives each
        // new write its chance.
        FirebaseDatabase.getInstance().getReference().child("favorites_tsm/mt-logout/" + id)
                .setValue(new FirebaseProductModel(id, 1L));
        return CONFIG.existProductInFirebase(id);
    }
}
