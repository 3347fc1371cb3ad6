/*
 * Drives the product detail screen under Robolectric against the shop that StandInShop.start
 * brings up once for the class, checking texts, view models, variant rules, pager pages, the cart,
 * favorites, the image and personalization. Each test opens the activity through open, which
 * builds it with the product id extra and waits for the progress view to go away. text, texts and
 * html turn what is shown into strings compared with literals. defaults runs before and after
 * every test because the option, config and preference singletons outlive a single test, and click
 * and page wait for a toast or a page to show the wanted text.
 */
package com.velvania.shopper.app_modules.product_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.Screens;
import com.velvania.shopper.ShopViewModel;
import com.velvania.shopper.StandInShop;
import com.velvania.shopper.app_modules.product_detail.slidable.ProductDetailViewModel;
import com.velvania.shopper.app_modules.product_detail.slidable.ProductFilterViewModel;
import com.velvania.shopper.app_modules.product_detail.slidable.SelectedProductViewModel;
import com.velvania.shopper.app_modules.product_detail.slidable.SlidableFragmentAdapter;
import com.velvania.shopper.db.dao.CartItem;
import com.velvania.shopper.event.CartCountEvent;
import com.velvania.shopper.event.EventBus;
import com.velvania.shopper.firebase.FirebaseDatabaseRepository;
import com.velvania.shopper.model.InitModel;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.VariantItem;
import com.velvania.shopper.model.data.SlidableFragmentDataModel;
import com.velvania.shopper.model.data.SlidableFragmentDataModel.Type;
import com.velvania.shopper.model.response.GetCartResponseItem;
import com.velvania.shopper.model.response.GetCartResponseItem.DataBean.ProductsBean;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.util.IntentKeys;
import com.velvania.shopper.util.ProductDetailOptions;
import com.velvania.shopper.util.ProductDetailOptions.detailOptions;
import com.velvania.tantitoni.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    @BeforeClass
    public static void shop() {
        StandInShop.start();
    }

    @Before
    @After
    public void defaults() {
        // Every detail option goes back to "clickable" so an option hidden or auto-opened by one
        // test does not change the pages of the next.
        for (detailOptions option : detailOptions.values()) {
            ProductDetailOptions.INSTANCE.setProductDetailOption(option, "clickable");
        }
        // A null general setting is the starting point; general replaces it only for the test that
        // needs particular variant settings.
        AppConfig.INSTANCE.setGeneral(null);
        AppPreferences.INSTANCE.reset();
        AppPreferences.INSTANCE.setFirebaseFavoritesActive(false);
    }

    private static ProductDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra(IntentKeys.PRODUCT_ID, id);
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // setup returns before the product arrives, so callers get the activity only once the
        // progress view is GONE and the detail or error is laid out.
        StandInShop.await(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        return activity;
    }

    private static void general(String json) {
        // Gson reads the lenient literal (unquoted keys, single quotes) straight into the general
        // settings object that AppConfig hands to the screen.
        AppConfig.INSTANCE.setGeneral(new Gson().fromJson(json, InitModel.Settings.General.class));
    }

    private static String text(Activity activity, int id) {
        return texts(activity.findViewById(id));
    }

    private static void click(Activity activity, int id, String toast) {
        // The click only starts the work; waiting on the latest toast's text makes the call return
        // after the screen has answered, and it keeps waiting if a different toast appears.
        activity.findViewById(id).performClick();
        StandInShop.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String texts(View view) {
        // Only views that are shown count, each TextView followed by "|", so a hidden label drops
        // out and "Kırmızı|Mavi|" shows two visible names in layout order.
        String all = view instanceof TextView && view.isShown() ? ((TextView) view).getText() + "|" : "";
        // The loop condition carries the ViewGroup check, so a leaf view skips the loop and a
        // group adds its children's texts depth first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }

    /** Waits until the pager's shown page (a web view's page, or texts) has the text wanted. */
    private static void page(ProductDetailActivity activity, int index, String wanted) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(index, false);
        // Only the fragment the pager marks as visible and that has a view is checked, so text
        // left on a page that is no longer current does not satisfy the wait.
        StandInShop.await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getUserVisibleHint() && f.getView() != null).map(f -> f.getView())
                .anyMatch(v -> (v instanceof WebView ? html((WebView) v) : texts(v)).contains(wanted)));
    }

    private static String html(WebView webView) {
        String url = shadowOf(webView).getLastLoadedUrl();
        // The web view is given a data URL; everything after the first comma is Base64 decoded
        // back into the page text that is searched.
        return new String(Base64.decode(url.substring(url.indexOf(',') + 1), 0));
    }

    @Test
    public void showsProductWithVariantsKeepsItAndAddsItToLastViewed() {
        Screens.signIn("ayse@velvania.example", "Sifre123");
        // The last-viewed switch and the sign-in must both be set before open, because the visit
        // is recorded while the detail loads.
        AppPreferences.INSTANCE.setFirebaseLastViewedProductsActive(true);
        general("{varyantiFotografOlarakGoster:'1',onTanimliAltUrunTur1Secili:'1'}");
        ProductDetailActivity activity = open("101");
        assertEquals("Kırmızı Keten Elbise|", text(activity, R.id.title));
        assertEquals("900,00 TL|", text(activity, R.id.price));
        ProductDetailViewModel viewModel = ViewModelProviders.of(activity).get(ProductDetailViewModel.class);
        // Index 1 is the second filter; the next line checks that the filter view model holds the
        // same list the detail view model built.
        assertEquals("Kumaş", viewModel.getFilters().get(1).getName());
        assertEquals(viewModel.getFilters(), ViewModelProviders.of(activity).get(ProductFilterViewModel.class).getFilterListLiveData().getValue());
        ProductItem product = ViewModelProviders.of(activity).get(SelectedProductViewModel.class).getProductLiveData().getValue();
        assertEquals("101", product.getId());
        // The record is written in the background, so the store is polled until an entry for 101
        // appears.
        StandInShop.await(() -> FirebaseDatabaseRepository.INSTANCE.getLastViewedProducts().blockingGet().stream().anyMatch(p -> "101".equals(p.getProductId())));

        // Colours by their images, the first one chosen; its sizes as text, the sold out one not clickable.
        RecyclerView sizes = activity.findViewById(R.id.sub_variants);
        // Rows are created asynchronously; position 2 must have a holder before any row can be
        // clicked.
        StandInShop.await(() -> sizes.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Kırmızı|Mavi|", text(activity, R.id.variants));
        assertEquals("S|M|L|", texts(sizes));
        VariantItem red = product.getVariants().get(0);
        assertTrue(red.getSelected());
        // Position 2 is the sold-out size: the click leaves it unselected, while the click on
        // position 1 selects it.
        sizes.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertFalse(red.getChildren().get(2).getSelected());
        sizes.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(red.getChildren().get(1).getSelected());
    }

    @Test
    public void detailErrorPaths() {
        // Each id takes one of the error paths: 104 gives "Ürün bulunmuyor", 999 gives "Ürün
        // bulunamadı" and 106 gives "Ürün çekilemedi", all in the message view.
        assertEquals("Ürün bulunmuyor|", text(open("104"), R.id.message));
        assertEquals("Ürün bulunamadı|", text(open("999"), R.id.message));
        assertEquals("Ürün çekilemedi|", text(open("106"), R.id.message));
        // The server answers a malformed address with 400 and drops a request past its header limit.
        assertEquals("", text(open("[101]"), R.id.content));
        assertEquals("Bad Request", ShadowToast.getTextOfLatestToast());
        // The toast record is cleared so the next check sees only a toast from the very long id.
        ShadowToast.reset();
        open("1".repeat(500_000));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void variantStockAndPreselectionRules() {
        List<VariantItem> chosen = new ArrayList<>();
        // Shows how stock is worked out: a variant with a children list takes its stock from them,
        // so v[0] with one child in stock is true, v[1] with an empty list is false although
        // marked true, and v[2] with no list keeps its own true.
        List<VariantItem> v = variants("[{variant_id:'1',children:[{},{in_stock:true}]},{variant_id:'2',in_stock:true,children:[]},{variant_id:'3',in_stock:true}]");
        new VariantAdapter("2", v, chosen::add);
        assertEquals("[true, false, true]", v.stream().map(VariantItem::getIn_stock).toList().toString());
        // An id of "2" picks v[1] even though it is out of stock.
        assertEquals(List.of(v.get(1)), chosen);
        // "0" matches no variant and adds nothing, so the next choice lands at index 1; with an
        // empty id and the default settings, "4" is chosen.
        new VariantAdapter("0", variants("[{},{in_stock:true}]"), chosen::add);
        new VariantAdapter("", variants("[{variant_id:'4',in_stock:true},{in_stock:true}]"), chosen::add);
        assertEquals("4", chosen.get(1).getVariant_id());

        // Selection off: only a single variant in stock is chosen. Images on, but one is missing.
        general("{varyantiFotografOlarakGoster:'1'}");
        // Under these settings the matching id "5" chooses nothing because two variants are in
        // stock, while the single in-stock "6" is chosen, which puts it at index 2.
        new VariantAdapter("5", variants("[{variant_id:'5',in_stock:true},{in_stock:true}]"), chosen::add);
        new VariantAdapter("", variants("[{variant_id:'6',in_stock:true}]"), chosen::add);
        assertEquals("6", chosen.get(2).getVariant_id());
        // One variant has an image and one has an empty image, so the row must fall back to the
        // text view.
        VariantAdapter mixed = new VariantAdapter("", variants("[{type_image:'a'},{type_image:''}]"), chosen::add);
        VariantAdapter.VariantViewHolder holder = mixed.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        mixed.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.textView.getVisibility());
        holder.itemView.performClick();
        // Still three entries, so neither building the mixed adapter nor clicking its first row
        // added a choice.
        assertEquals(3, chosen.size());
    }

    private static List<VariantItem> variants(String json) {
        // The anonymous TypeToken subclass keeps the generic List<VariantItem> type, which Gson
        // needs to build VariantItem objects instead of maps.
        return new Gson().fromJson(json, new TypeToken<List<VariantItem>>() { }.getType());
    }

    @Test
    public void pagesFollowTheOptionsAndAFailingPage() {
        // The options are set before open because the pager is built from them when the screen is
        // created.
        ProductDetailOptions.INSTANCE.setProductDetailOption(detailOptions.Installment, "hide");
        ProductDetailOptions.INSTANCE.setProductDetailOption(detailOptions.Technicial, "autoOpen");
        ProductDetailActivity activity = open("101");
        ViewPager pager = activity.findViewById(R.id.pager);
        String titles = "";
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles += pager.getAdapter().getPageTitle(i) + "|";
        }
        // Installment is hidden, so four titles remain; auto-opening Technicial makes the last
        // one, index 3, the current page.
        assertEquals("Ürün Açıklaması|Belge Bilgisi|Yorumlar|Tüm Özellikler|", titles);
        assertEquals(3, pager.getCurrentItem());
        page(activity, 3, "Kumaş|Keten|");
        page(activity, 2, "Zeynep K.");
        page(activity, 0, "%100 keten");
        page(activity, 1, "Velvania Tekstil");

        // A product with id 999 and the real installment data shows a page that still renders next
        // to one whose request fails.
        ProductItem unknown = new Gson().fromJson("{id:'999'}", ProductItem.class);
        unknown.setCredit_card_installments(ViewModelProviders.of(activity).get(ProductDetailViewModel.class).getProduct().getCredit_card_installments());
        // Replacing the adapter yields exactly two pages, one installment list and one comment
        // list, with the same id, 999, passed to both.
        pager.setAdapter(new SlidableFragmentAdapter(activity.getSupportFragmentManager(), List.of(new SlidableFragmentDataModel("", Type.installmentList),
                new SlidableFragmentDataModel("", Type.commentList)), new SlidableFragmentAdapter.SlidableFragmentData("999", "", "", unknown, null)));
        // The installment page renders from the copied data, while the comment page for 999 shows
        // the not-found message instead of comments.
        page(activity, 0, "3 x 307.50");
        page(activity, 1, "Ürün bulunamadı");
    }

    @Test
    public void addToCartKeepsTheLineOrShowsTheRefusal() {
        List<Object> events = new ArrayList<>();
        // Every event from the bus is collected so the cart count event can be looked for
        // afterwards.
        EventBus.INSTANCE.getEvents().subscribe(events::add);
        List<CartItem> lines = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every list the view model publishes is
        // appended to lines.
        new ShopViewModel().getItems().observeForever(lines::addAll);

        // Product 101 has variants and none chosen, so adding is refused with a toast and nothing
        // reaches the cart.
        click(open("101"), R.id.add_to_cart, "Lütfen bir seçenek seçin");
        click(open("105"), R.id.add_to_cart, "Ürün sepetinize eklendi");
        // Product 105 is added together with the variant 1051, and the line arrives through the
        // view model later, so it is waited for.
        StandInShop.await(() -> lines.stream().anyMatch(line -> line.getProductId().equals("105") && line.getVariantId().equals("1051")));
        assertTrue(lines.stream().noneMatch(line -> line.getProductId().equals("101")));
        // The add also sends a cart count event with animate set.
        assertTrue(events.stream().anyMatch(e -> e instanceof CartCountEvent && ((CartCountEvent) e).getData().getAnimate()));
    }

    @Test
    public void favoriteAddAndRemove() {
        ProductDetailActivity activity = open("102");
        // Without a signed-in customer the favorite click only shows the sign-in toast and the
        // label stays as before.
        click(activity, R.id.favorite, "Bu özellik için giriş yapmalısınız");
        Screens.signIn("ayse@velvania.example", "Sifre123");
        // After sign-in the same activity toggles the favorite on and then off, and the button
        // text follows each state.
        click(activity, R.id.favorite, "Ürün favorilerinize eklendi");
        assertEquals("Favorilerden çıkar|", text(activity, R.id.favorite));
        click(activity, R.id.favorite, "Ürün favorilerinizden çıkarıldı");
        assertEquals("Favorilere ekle|", text(activity, R.id.favorite));
    }

    @Test
    public void favoriteThroughFirebaseWhereTheStoreKeepsThem() {
        // With the store switch on, favorites are expected in the store's list rather than from
        // the server.
        AppPreferences.INSTANCE.setFirebaseFavoritesActive(true);
        Screens.signIn("ayse@velvania.example", "Sifre123");
        ProductDetailActivity activity = open("102");
        activity.findViewById(R.id.favorite).performClick();
        StandInShop.await(() -> "Favorilerden çıkar|".equals(text(activity, R.id.favorite)));
        // The product id must now be in AppConfig's store list, which the next opening reads.
        assertTrue(AppConfig.INSTANCE.existProductInFirebase("102"));
        // The server was not asked: its answer has no favorite, the store's list has it.
        ProductDetailActivity again = open("102");
        assertEquals("Favorilerden çıkar|", text(again, R.id.favorite));
        again.findViewById(R.id.favorite).performClick();
        StandInShop.await(() -> "Favorilere ekle|".equals(text(again, R.id.favorite)));
        // Removing through the second screen empties AppConfig's store list again.
        assertTrue(AppConfig.INSTANCE.getFirebaseProducts().isEmpty());
    }

    @Test
    public void productImageFromTheServer() {
        ProductDetailActivity activity = open("101");
        // A loaded image ends up as a BitmapDrawable; the placeholder shown before is some other
        // drawable, so the type shows the download finished.
        StandInShop.await(() -> ((ImageView) activity.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void personalizationGoesWithTheCartLine() throws Exception {
        ProductDetailActivity activity = open("102");
        // The first add is refused because the required image field "Baskı Görseli" is still
        // empty.
        click(activity, R.id.add_to_cart, "Lütfen kişiselleştirme alanını doldurun: Baskı Görseli");
        ViewGroup inputs = activity.findViewById(R.id.personalization);
        ((EditText) inputs.getChildAt(1)).setText("Ayşe");
        inputs.getChildAt(0).performClick();
        Intent pick = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = new File(activity.getFilesDir(), "photo.jpeg");
        // A three-byte file is enough to stand for the picked image; its file Uri is returned as
        // the result of the pick.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        StandInShop.await(() -> "Görsel yüklendi".equals(ShadowToast.getTextOfLatestToast()));
        String value = ViewModelProviders.of(activity).get(SelectedProductViewModel.class).getProductLiveData().getValue().getPersonalization().get(0).getValue();
        // The uploaded value is a server path containing "/conn/uploads/102-", checked before the
        // second add.
        assertTrue(value, value.contains("/conn/uploads/102-"));
        click(activity, R.id.add_to_cart, "Ürün sepetinize eklendi");
        // The cart is read straight from the API with the customer id and the config parameters to
        // see what the server stored with the line.
        GetCartResponseItem cart = ApiClient.INSTANCE.getApiService().getCart(AppPreferences.INSTANCE.getCustomerId(), AppConfig.INSTANCE.getParamsValues()).execute().body();
        ProductsBean line = cart.getData().getProducts().stream().filter(l -> l.getId().equals("102")).findFirst().get();
        // Both personalization values travel with the line in the order of the fields: the image
        // path first, then "Ayşe".
        assertEquals(value + "|Ayşe", line.getPersonalization().get(0).getValue() + "|" + line.getPersonalization().get(1).getValue());
        // The line's personalization adds a price of 50.0, compared exactly with a delta of 0.
        assertEquals(50.0, cart.getData().getPrice_personalization(), 0);
    }
}
