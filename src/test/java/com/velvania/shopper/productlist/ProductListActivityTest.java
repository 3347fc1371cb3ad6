/*
 * Robolectric tests for ProductListActivity's list of last-viewed products. setUp copies the tag
 * settings from the server's init response into AppConfig, turns on the Firebase features and
 * signs a customer in. The helper view writes a viewed product to Firebase. open starts the screen
 * and waits until loading ends. row forces a layout so rows exist to inspect. AppConfig and
 * AppPreferences are process-wide singletons, so tearDown puts back the ratio, promo and decimal
 * values that one test changes.
 */
package com.velvania.shopper.productlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.Screens;
import com.velvania.shopper.StandInShop;
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity;
import com.velvania.shopper.firebase.FirebaseDatabaseRepository;
import com.velvania.shopper.model.InitModel;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.util.IntentKeys;
import com.velvania.tantitoni.R;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {

    @BeforeClass
    public static void startShop() {
        // The returned server is not kept; it only has to be running for the calls below.
        StandInShop.start();
    }

    /** The seed's tags (s2 hidden), Firebase switches on, a signed-in customer with nothing viewed. */
    @Before
    public void setUp() throws Exception {
        // Runs the init call synchronously with execute() and copies each tag from the response
        // into AppConfig, so rows have tag texts to place.
        InitModel.Settings.Tags tags = ApiClient.INSTANCE.getApiService().initMobile(AppConfig.INSTANCE.getParamsValues())
                .execute().body().getData().getSettings().getTags();
        AppConfig.INSTANCE.setNewTag(tags.getNew());
        AppConfig.INSTANCE.setS1Tag(tags.getS1());
        AppConfig.INSTANCE.setS2Tag(tags.getS2());
        AppConfig.INSTANCE.setStockTag(tags.getStock());
        AppConfig.INSTANCE.setStockOutTag(tags.getStockOut());
        AppConfig.INSTANCE.setFavoriteTag(tags.getFavorite());
        AppPreferences.INSTANCE.setFirebaseLastViewedProductsActive(true);
        AppPreferences.INSTANCE.setFirebaseFavoritesActive(true);
        AppPreferences.INSTANCE.reset();
        Screens.signIn("mehmet@velvania.example", "Parola456");
    }

    @After
    public void tearDown() {
        // Puts back the values vatRatioDecimalsDisplayOnlyAndHiddenTags changes. With 2 decimals
        // prices read like "900,00 TL"; with 0 they read like "120 TL".
        AppConfig.INSTANCE.setRatio(0);
        AppConfig.INSTANCE.setPromoEnabled(false);
        AppPreferences.INSTANCE.setVirguleChar(2);
    }

    @Test
    public void lastViewedShowNewestFirstWithoutMissingOnesAndOpenTheirDetail() {
        // Viewed order 103, 104, 101, 102. Newest first this is 102, 101, 104, 103. Product 104 is
        // dropped, which leaves three rows with 101 at position 1.
        view("103");
        view("104");
        view("101");
        view("102");
        ProductListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.products);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Deri Omuz Çantası", text(row(list, 0), R.id.title));
        assertEquals("Kırmızı Keten Elbise", text(row(list, 1), R.id.title));
        assertEquals("Yün Atkı", text(row(list, 2), R.id.title));

        // A row click must start ProductDetailActivity with the product's id as the PRODUCT_ID
        // extra.
        row(list, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra(IntentKeys.PRODUCT_ID));
    }

    @Test
    public void rowsShowPricesTagsAndDiscountAndTheFavoriteMarkWorks() {
        // 103 is viewed last, so it is row 0 (the sold-out product) and 101 is row 1 (the
        // discounted one).
        view("101");
        view("103");
        RecyclerView list = open().findViewById(R.id.products);
        View discounted = row(list, 1);
        // "H,1.0" keeps the photo square at the row's width.
        assertEquals("H,1.0", ((ConstraintLayout.LayoutParams) discounted.findViewById(R.id.photo).getLayoutParams()).dimensionRatio);
        assertEquals(13f, ((TextView) discounted.findViewById(R.id.title)).getTextSize(), 0.01);
        assertEquals("900,00 TL", text(discounted, R.id.price_sell));
        // The discount shown below fits these prices: (1200 − 900) / 1200 = 25%.
        assertEquals("1.200,00 TL", text(discounted, R.id.price_not_discounted));
        TextView old = discounted.findViewById(R.id.price_not_discounted);
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("%25", text(discounted, R.id.discount_percent));
        assertEquals(View.VISIBLE, vis(discounted, R.id.price_container));
        assertEquals("Yeni Kargo Bedava Stokta", text(discounted, R.id.new_product) + " " + text(discounted, R.id.s1) + " " + text(discounted, R.id.stock));
        // Expected corners: new at top left, s1 at bottom right, stock at bottom left, favorite
        // mark at top right.
        assertPlaced(discounted, R.id.new_product, false, false);
        assertPlaced(discounted, R.id.s1, true, true);
        assertPlaced(discounted, R.id.stock, false, true);
        assertPlaced(discounted, R.id.favorite, true, false);

        View soldOut = row(list, 0);
        assertEquals("220,00 TL", text(soldOut, R.id.price_sell));
        // The old price stays INVISIBLE and so keeps its space, while the discount and price
        // container are GONE.
        assertEquals(View.INVISIBLE, vis(soldOut, R.id.price_not_discounted));
        assertEquals(View.GONE, vis(soldOut, R.id.discount_percent));
        assertEquals(View.GONE, vis(soldOut, R.id.price_container));
        assertEquals("Tükendi", text(soldOut, R.id.stock));
        assertEquals(View.GONE, vis(soldOut, R.id.s1));

        // the favorite mark: through Firebase when signed in, "must login" once a bind when not
        row(list, 1).findViewById(R.id.favorite).performClick();
        // Waits until AppConfig reports product 101 as stored in Firebase.
        StandInShop.await(() -> AppConfig.INSTANCE.existProductInFirebase("101"));

        // Signs out. Two clicks must then add only one toast: with a count of n before, it must be
        // n + 1 after.
        AppPreferences.INSTANCE.reset();
        int toasts = ShadowToast.shownToastCount();
        View favorite = row(list, 0).findViewById(R.id.favorite);
        favorite.performClick();
        favorite.performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Bu özellik için giriş yapmalısınız", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vatRatioDecimalsDisplayOnlyAndHiddenTags() {
        ProductListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.products);
        // These are changed after open and take effect at the next bind. Setting the view model's
        // products LiveData directly replaces the list without asking the server.
        AppConfig.INSTANCE.setPromoEnabled(true);
        AppConfig.INSTANCE.setNewTag(null);
        ViewModelProviders.of(activity).get(ProductListViewModel.class).getProducts().setValue(Arrays.asList(item("{id:'7', price_sell:100, price_not_discounted:150, vat:20, display_vat:'0', target_currency:'TL',"
                + " is_discount_active:'1', discount_percent:33, in_stock:true, can_add_cart_in_list:true, s2:'1', is_new_product:'1'}"),
                item("{id:'8', price_sell:100, vat:20, display_vat:'1', target_currency:'TL', is_display_product:'1', in_stock:true}")));
        View row = row(list, 0);
        // display_vat '0' gives the bare price with a "+KDV" suffix.
        assertEquals("100,00 TL +KDV", text(row, R.id.price_sell));
        assertEquals("150,00 TL", text(row, R.id.price_not_discounted));
        assertEquals(View.VISIBLE, vis(row, R.id.add_to_cart_container));
        // s2 is hidden in the seed tags even though the item sets it to '1'. The new tag was set
        // to null, so new_product is gone too.
        assertEquals(View.GONE, vis(row, R.id.s2));
        assertEquals(View.GONE, vis(row, R.id.new_product));
        // Item 8 has is_display_product '1', and its row hides the price container.
        assertEquals(View.GONE, vis(row(list, 1), R.id.price_container));

        // With ratio 5 and no decimals, item 8's price reads 100 plus 20% VAT = 120 on the first
        // line. The second line holds 120 less 5% = 114.
        AppConfig.INSTANCE.setRatio(5);
        AppPreferences.INSTANCE.setVirguleChar(0);
        list.getAdapter().notifyDataSetChanged();
        String twoLines = text(row(list, 1), R.id.price_sell);
        assertTrue(twoLines, twoLines.startsWith("COD: 120 TL\n") && twoLines.contains(": 114 TL"));
        // With the ratio set, the old price is now GONE rather than INVISIBLE.
        assertEquals(View.GONE, vis(row(list, 0), R.id.price_not_discounted));
    }

    @Test
    public void unreadableLastViewedEntriesShowEmptyListAndEndLoading() {
        view("101");
        // Writes two entries under this device's token that hold a plain string instead of a
        // viewed-product record.
        for (String key : new String[]{"bad", "bad2"}) {
            FirebaseDatabase.getInstance().getReference()
                    .child("last_viewed_products_tsm/" + AppPreferences.INSTANCE.getMobileToken() + "/" + key).setValue("bozuk");
        }
        // Collects errors RxJava could not deliver to any subscriber; the list must stay empty. A
        // CopyOnWriteArrayList lets the handler add from any thread.
        List<Throwable> undelivered = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            ProductListActivity activity = open();
            // Product 101 was viewed too, yet the unreadable entries leave the list empty, and the
            // loading view must still go away.
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.products)).getAdapter().getItemCount());
            assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
            assertEquals(Collections.emptyList(), undelivered);
        } finally {
            // Puts RxJava's default global handling back so later tests are not affected.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    /** As the product detail does: the viewed product goes to Firebase, each at its own time. */
    private static void view(String id) {
        FirebaseDatabaseRepository.INSTANCE.addLastViewedProduct(item("{id:'" + id + "'}"));
        // Waits until reading the list back from Firebase shows this id, so the next view cannot
        // overtake it.
        StandInShop.await(() -> FirebaseDatabaseRepository.INSTANCE.getLastViewedProducts().blockingGet().stream()
                .anyMatch(viewed -> id.equals(viewed.getProductId())));
        // Waits until the clock has moved on, so the next product gets a strictly later time and
        // newest-first order has no ties.
        long time = System.currentTimeMillis();
        StandInShop.await(() -> System.currentTimeMillis() > time);
    }

    private static ProductItem item(String json) {
        // The strings use single quotes and unquoted names, which Gson's fromJson accepts because
        // it reads leniently.
        return new Gson().fromJson(json, ProductItem.class);
    }

    private static ProductListActivity open() {
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        ProductListViewModel viewModel = ViewModelProviders.of(activity).get(ProductListViewModel.class);
        // Only an explicit FALSE counts: a loading value of null means loading has not reported
        // yet.
        StandInShop.await(() -> Boolean.FALSE.equals(viewModel.getLoading().getValue()));
        return activity;
    }

    private static View row(RecyclerView list, int position) {
        // Robolectric does not lay out the RecyclerView on its own, and without a layout
        // findViewByPosition returns null. Measuring and laying out on each call also shows rows
        // rebound after notifyDataSetChanged. The 4000-pixel height lets every row used here fit
        // at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static int vis(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Visible and tied to the photo's top or bottom and left or right side. */
    private static void assertPlaced(View row, int id, boolean right, boolean bottom) {
        View tag = row.findViewById(id);
        assertEquals(View.VISIBLE, tag.getVisibility());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tag.getLayoutParams();
        // right picks the rightToRight constraint instead of leftToLeft, and bottom picks
        // bottomToBottom instead of topToTop; either must point at the photo.
        assertEquals(R.id.photo, right ? params.rightToRight : params.leftToLeft);
        assertEquals(R.id.photo, bottom ? params.bottomToBottom : params.topToTop);
    }
}
