/*
 * Loads one product through ProductDetailPresenter. When showProduct is called back, it fills the
 * header, the variant lists, the personalization inputs and the pager of detail pages. The pages
 * and the data they need are handed on through ProductDetailViewModel and two shared view models,
 * and the observer on getSlidableFragments rebuilds the pager. Adding to the cart collects the
 * chosen variant id and the personalization values. Favorites go either to Firebase, whose changes
 * come back on the EventBus, or to the presenter, whose callbacks flip the product's flag. An
 * image personalization is picked on the device, copied to the cache and uploaded, and the address
 * returned becomes its value.
 */
package com.velvania.shopper.app_modules.product_detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velvania.shopper.AppConfig;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.app_modules.product_detail.slidable.ProductDetailViewModel;
import com.velvania.shopper.app_modules.product_detail.slidable.ProductFilterViewModel;
import com.velvania.shopper.app_modules.product_detail.slidable.SelectedProductViewModel;
import com.velvania.shopper.app_modules.product_detail.slidable.SlidableFragmentAdapter;
import com.velvania.shopper.event.EventBus;
import com.velvania.shopper.event.FavoriteChangedEvent;
import com.velvania.shopper.firebase.FirebaseDatabaseRepository;
import com.velvania.shopper.model.PersonalizationItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.VariantItem;
import com.velvania.shopper.model.data.AddCartData;
import com.velvania.shopper.model.data.FavoriteData;
import com.velvania.shopper.model.data.ProductDetailFilterItem;
import com.velvania.shopper.model.data.SlidableFragmentDataModel;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.IntentKeys;
import com.velvania.shopper.util.ProductDetailOptions;
import com.velvania.shopper.util.ProductDetailOptions.detailShowSettings;
import com.velvania.shopper.util.Tool;
import com.velvania.tantitoni.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okio.BufferedSink;
import okio.Okio;

/**
 * The product detail screen, opened with the product's id (IntentKeys.PRODUCT_ID): the product's
 * title, price, image, variants and pages; it goes to the cart, with the values given to its
 * personalization items (a picked image, a text), or to the favorites.
 */
public class ProductDetailActivity extends AppCompatActivity implements ProductDetailView, VariantAdapter.OnVariantSelectedListener {

    /**
     * The request code of the image picker, checked in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;

    private ProductDetailPresenter presenter;
    private ProductDetailViewModel viewModel;
    /**
     * Null until showProduct runs; the cart and favorite buttons and the favorite events read it.
     */
    private ProductItem product;
    /** The chosen variant, or the chosen child of it. */
    private VariantItem variant;
    /** The image item whose file is being picked. */
    private PersonalizationItem imagePersonalization;
    /** The page that opens first: the first one set to AutoOpen. */
    private int openPage;

    private View progress;
    private View content;
    private TextView message;
    private ImageView image;
    private TextView title;
    private TextView price;
    private RecyclerView variants;
    private RecyclerView subVariants;
    private Button favorite;
    private LinearLayout personalization;
    private ViewPager pager;
    /**
     * The subscription to favorite events, disposed in onDestroy.
     */
    private Disposable favoriteChanges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        progress = findViewById(R.id.progress);
        content = findViewById(R.id.content);
        message = findViewById(R.id.message);
        image = findViewById(R.id.image);
        title = findViewById(R.id.title);
        price = findViewById(R.id.price);
        variants = findViewById(R.id.variants);
        variants.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        subVariants = findViewById(R.id.sub_variants);
        subVariants.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        favorite = findViewById(R.id.favorite);
        personalization = findViewById(R.id.personalization);
        pager = findViewById(R.id.pager);

        viewModel = ViewModelProviders.of(this).get(ProductDetailViewModel.class);
        // The id is kept in the view model so the pages get it through SlidableFragmentData.
        viewModel.setProductId(getIntent().getStringExtra(IntentKeys.PRODUCT_ID));
        viewModel.getSlidableFragments().observe(this, pages -> {
            pager.setAdapter(new SlidableFragmentAdapter(getSupportFragmentManager(), pages, new SlidableFragmentAdapter.SlidableFragmentData(
                    viewModel.getProductId(), viewModel.getDetailUrl(), viewModel.getDocumentInfoUrl(), viewModel.getProduct(), viewModel.getFilters())));
            // pages() computes openPage before the list is set, so it indexes this same list.
            pager.setCurrentItem(openPage);
        });

        // The quantity is always 1.0, and variantId gives an empty string when no variant was
        // chosen.
        findViewById(R.id.add_to_cart).setOnClickListener(v -> presenter.addToCart(new AddCartData(product.getId(), variantId(), 1.0, personalizationValues())));
        favorite.setOnClickListener(v -> toggleFavorite());
        // The Firebase favorites are written off the main thread; the button follows once they land.
        favoriteChanges = EventBus.INSTANCE.getEvents().ofType(FavoriteChangedEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Only events for the product on screen redraw the button.
                    if (product != null && event.getProductId().equals(product.getId())) {
                        showFavorite();
                    }
                });

        presenter = new ProductDetailPresenter(this);
        // The presenter answers through showProduct, showEmptyState or showError.
        presenter.loadProductDetail(viewModel.getProductId());
    }

    @Override
    public void showProduct(ProductItem product, List<ProductDetailFilterItem> filters) {
        this.product = product;
        message.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        title.setText(product.getTitle());
        // The Turkish locale writes a comma decimal separator: a value of 12.5 from Tool.addVat
        // shows as "12,50" followed by the currency.
        price.setText(String.format(new Locale("tr", "TR"), "%.2f %s", Tool.addVat(product.getPrice_sell(), product.getVat()), product.getTarget_currency()));
        ExtensionKt.loadUrlWithPlaceHolder(image, product.getImage() != null ? product.getImage().getDefaultImageSizeDetail() : null);
        showFavorite();

        // A new product drops the chosen variant and the children list. VariantAdapter is
        // preselected with the product's own variant id, or with an empty one.
        variant = null;
        subVariants.setAdapter(null);
        String selectedVariantId = product.getVariant_id() != null ? product.getVariant_id() : "";
        variants.setAdapter(new VariantAdapter(selectedVariantId, product.getVariants() != null ? product.getVariants() : new ArrayList<>(), this));

        showPersonalization(product);

        // The pages read the product and filters from these shared view models.
        ViewModelProviders.of(this).get(ProductFilterViewModel.class).getFilterListLiveData().setValue(filters);
        ViewModelProviders.of(this).get(SelectedProductViewModel.class).getProductLiveData().setValue(product);
        viewModel.setProduct(product);
        viewModel.setFilters(filters);
        viewModel.setDetailUrl(htmlUrl(product.getDetail()));
        viewModel.setDocumentInfoUrl(htmlUrl(product.getDocument_info()));
        // The pages are set last, so the observer builds its adapter from the values just stored.
        viewModel.getSlidableFragments().setValue(pages(product));

        // Recorded on every showProduct call.
        FirebaseDatabaseRepository.INSTANCE.addLastViewedProduct(product);
    }

    /**
     * The pages that ProductDetailOptions does not hide; the document page only for a product that
     * has one.
     */
    private List<SlidableFragmentDataModel> pages(ProductItem product) {
        ProductDetailOptions options = ProductDetailOptions.INSTANCE;
        List<SlidableFragmentDataModel> pages = new ArrayList<>();
        // -1 means no AutoOpen page has been found yet. With description shown and installments
        // and comments both AutoOpen, openPage ends at 1; with no AutoOpen page it stays -1 and is
        // raised to 0 below.
        openPage = -1;
        addPage(pages, options.getDescriptionOption(), R.string.product_detail_description, SlidableFragmentDataModel.Type.description);
        if (product.getDocument_info() != null && !product.getDocument_info().isEmpty()) {
            // The document page follows the description's option.
            addPage(pages, options.getDescriptionOption(), R.string.product_detail_document, SlidableFragmentDataModel.Type.technicalDescription);
        }
        addPage(pages, options.getInstallmentOption(), R.string.product_detail_installments, SlidableFragmentDataModel.Type.installmentList);
        addPage(pages, options.getCommentOption(), R.string.product_detail_comments, SlidableFragmentDataModel.Type.commentList);
        addPage(pages, options.getTechnicialSpecifications(), R.string.product_detail_features, SlidableFragmentDataModel.Type.allFeatures);
        openPage = Math.max(openPage, 0);
        return pages;
    }

    private void addPage(List<SlidableFragmentDataModel> pages, detailShowSettings show, int title, SlidableFragmentDataModel.Type type) {
        if (show == detailShowSettings.HideOption) {
            return;
        }
        if (show == detailShowSettings.AutoOpen && openPage < 0) {
            // The index this page gets when it is added below.
            openPage = pages.size();
        }
        pages.add(new SlidableFragmentDataModel(getString(title), type));
    }

    /** The server's HTML as a data URL for the description pages; empty for none. */
    private static String htmlUrl(String html) {
        if (html == null || html.isEmpty()) {
            return "";
        }
        // NO_WRAP keeps the base64 on one line; the default would insert line breaks, which do not
        // belong in a URL.
        return "data:text/html;charset=utf-8;base64," + Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** An input for each personalization item: a picked image's upload, or a text field. */
    private void showPersonalization(ProductItem product) {
        personalization.removeAllViews();
        for (PersonalizationItem item : product.getPersonalization() != null ? product.getPersonalization() : new ArrayList<PersonalizationItem>()) {
            // Items of any other type get no input.
            if ("image".equals(item.getType())) {
                Button pick = new Button(this);
                pick.setText(getString(R.string.product_detail_pick_image) + " (" + item.getName() + ")");
                pick.setOnClickListener(v -> {
                    // Remembers which item the picked file belongs to; uploadImage reads it back.
                    imagePersonalization = item;
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
                });
                personalization.addView(pick);
            } else if ("text".equals(item.getType())) {
                EditText field = new EditText(this);
                field.setHint(item.getName());
                field.setText(item.getValue());
                // The tag lets personalizationValues write the typed text back into this item.
                field.setTag(item);
                personalization.addView(field);
            }
        }
    }

    /** The product's personalization items with the texts typed in. */
    private List<PersonalizationItem> personalizationValues() {
        // Only the text fields are read here. Image items keep whatever value uploadImage set.
        for (int i = 0; i < personalization.getChildCount(); i++) {
            View input = personalization.getChildAt(i);
            if (input instanceof EditText) {
                ((PersonalizationItem) input.getTag()).setValue(((EditText) input).getText().toString());
            }
        }
        return product.getPersonalization() != null ? product.getPersonalization() : new ArrayList<>();
    }

    @Override
    public void onVariantSelected(VariantItem variantItem) {
        variant = variantItem;
        List<VariantItem> children = variantItem.getChildren();
        // A variant without children removes the second list. Choosing a child replaces variant,
        // so variantId then gives the child's id.
        subVariants.setAdapter(children != null ? new VariantListAdapter(children, child -> variant = child) : null);
    }

    private String variantId() {
        return variant != null && variant.getVariant_id() != null ? variant.getVariant_id() : "";
    }

    /**
     * As the gallery rows' favorite button: signed-in customers only, and through Firebase where the
     * store keeps its favorites there.
     */
    private void toggleFavorite() {
        if (!AppPreferences.INSTANCE.isLoggedIn()) {
            showMessage(getString(R.string.must_login_to_this_feature));
        } else if (AppPreferences.INSTANCE.getFirebaseFavoritesActive()) {
            if (favoriteActive()) {
                FirebaseDatabaseRepository.INSTANCE.removeFavorite(product.getId());
            } else {
                FirebaseDatabaseRepository.INSTANCE.addFavorite(product.getId());
            }
        } else {
            // On the presenter path, onAddSuccess and onRemoveSuccess set the product's flag and
            // redraw the button.
            FavoriteData data = new FavoriteData(product.getId(), variantId(), product.getTitle());
            if (favoriteActive()) {
                presenter.removeFavorite(data);
            } else {
                presenter.addFavorite(data);
            }
        }
    }

    /** From the store the button writes to. */
    private boolean favoriteActive() {
        // Reads the state from the same place the toggle writes to: Firebase as AppConfig reports
        // it, or the product's own flag.
        return AppPreferences.INSTANCE.getFirebaseFavoritesActive() ? AppConfig.INSTANCE.existProductInFirebase(product.getId()) : product.getFavoriteActive();
    }

    private void showFavorite() {
        favorite.setText(favoriteActive() ? R.string.product_detail_favorite_remove : R.string.product_detail_favorite_add);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, is ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadImage(data.getData());
        }
    }

    /**
     * The picked file is copied to the cache, sent, and the address the server returns becomes the
     * personalization's value.
     */
    private void uploadImage(Uri uri) {
        // The file is named after the uri's last path segment in the cache directory, so a later
        // pick with the same segment writes over it.
        File file = new File(getCacheDir(), uri.getLastPathSegment());
        // Both streams are closed by try-with-resources. A failed copy shows the upload error and
        // nothing is sent.
        try (InputStream in = getContentResolver().openInputStream(uri); BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeAll(Okio.source(in));
        } catch (IOException e) {
            showMessage(getString(R.string.product_detail_upload_failed));
            return;
        }
        // Captured now, so a pick started before this answer arrives cannot move the value to a
        // different item.
        PersonalizationItem item = imagePersonalization;
        showLoading();
        new ImageUploadRepository().uploadImage(product.getId(), product.getUrl(), file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideLoading();
                    if (response.getSuccess() && response.getData() != null) {
                        // The returned data is turned into text with String.valueOf.
                        item.setValue(String.valueOf(response.getData()));
                    }
                    String apiMessage = ExtensionKt.getApiMessage(response.getMessage());
                    // A message is shown whether or not the upload succeeded. The upload-failed
                    // text appears only when the server sent no message.
                    showMessage(apiMessage != null ? apiMessage : getString(R.string.product_detail_upload_failed));
                }, error -> {
                    hideLoading();
                    showMessage(error.getMessage() != null ? error.getMessage() : getString(R.string.product_detail_upload_failed));
                });
    }

    @Override
    protected void onDestroy() {
        // Ends the event subscription so that later events cannot reach this screen's views.
        favoriteChanges.dispose();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showError(String text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showEmptyState() {
        // The empty state reuses showError's message view.
        showError(getString(R.string.product_detail_empty));
    }

    @Override
    public void onAddCartSuccess(AddCartData data, String text) {
        showMessage(text);
    }

    @Override
    public void onAddCartFailed(AddCartData data, String text) {
        showMessage(text);
    }

    @Override
    public void onAddSuccess(FavoriteData favoriteData, String text, ProductItem product) {
        // Reached only on the presenter path. On the Firebase path favoriteActive reads from
        // existProductInFirebase instead.
        this.product.setFavoriteActive(true);
        showFavorite();
        showMessage(text);
    }

    @Override
    public void onAddFailed(FavoriteData data, String text) {
        showMessage(text);
    }

    @Override
    public void onRemoveSuccess(FavoriteData favoriteData, String text, ProductItem product) {
        this.product.setFavoriteActive(false);
        showFavorite();
        showMessage(text);
    }

    @Override
    public void onRemoveFailed(FavoriteData data, String text) {
        showMessage(text);
    }
}
