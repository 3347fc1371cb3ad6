package com.velvania.shopper.productlist;

import androidx.lifecycle.q;

import com.velvania.shopper.app_modules.product_detail.ProductGalleryRepository;
import com.velvania.shopper.firebase.FirebaseDatabaseRepository;
import com.velvania.shopper.ui.base.BaseViewModel;
import com.velvania.shopper.model.FirebaseProductModel;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.response.ProductGalleryResponseItem;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import f.d.a0.c_2;
import f.d.d0.d_2;
import f.d.h0.b_2;

import h.u.g_2;

import java.util.HashMap;
import java.util.List;

/**
 * View model for a product list built from last viewed products, with full product details loaded
 * by id.
 */
public final class ProductListViewModel extends BaseViewModel {

    private final String tag = ProductListViewModel.class.getSimpleName();
    private final ProductGalleryRepository productRepository = new ProductGalleryRepository();
    private final q<List<FirebaseProductModel>> lastViewedProducts = new q<>();
    private final q<List<ProductItem>> products = new q<>();

    public final q<List<FirebaseProductModel>> getLastViewedProducts() {
        return lastViewedProducts;
    }

    public final q<List<ProductItem>> getProducts() {
        return products;
    }

    /**
     * The ids are sent as a single "product_ids" entry, built from the list with a "," separator.
     */
    public final void loadProducts(final List<String> ids) {
        h.z.d.h_2.b(ids, "ids");
        HashMap<String, Object> map = new HashMap();
        map.put("product_ids", g_2.a(ids, ",", null, null, 0, null, null, 62, null));
        c_2 disposable = this.productRepository.getProducts("", map, false)
                .b(b_2.b())
                .a(b_2.b())
                .a(new d_2<ProductGalleryResponseItem>() {
            @Override
            public final void a(ProductGalleryResponseItem it) {
                List<ProductItem> productItems = null;
                List<ProductItem> data;

                // A null response or null data publishes null. Otherwise sortByIds receives the
                // data together with the requested ids.
                if ( (it != null ? it.getData() : null) != null) {
                    data = it.getData();
                    productItems = ExtensionKt.sortByIds(data, ids);
                }
                getProducts().a(productItems);
                Logger.INSTANCE.debug(getTag(ProductListViewModel.this), "product list: " + productItems);
                // Loading is cleared here on success and on failure, which also ends the loading
                // state set by loadLastViewedProducts.
                getLoading().a(false);
            }
        }, (d_2<Throwable>) new d_2<Throwable>() {
            @Override
            public final void a(Throwable error) {
                Logger logger = Logger.INSTANCE;
                String tag = getTag(ProductListViewModel.this);
                h.z.d.h_2.a(error, "error");
                logger.debug(tag, "getProducts error: " + error.getLocalizedMessage());
                // On failure the products holder still receives a value, so observers are notified
                // either way.
                getProducts().a(g_2.a());
                getLoading().a(false);
            }
        });
        h.z.d.h_2.a(disposable, "productRepository.getPro…lue(false)\n            })");
        addDisposable(disposable);
    }

    public static final String getTag(ProductListViewModel viewModel) {
        return viewModel.tag;
    }

    /**
     * Loading is set here, but neither callback clears it. Within this class it is cleared only by
     * the loadProducts callbacks.
     */
    public final void loadLastViewedProducts() {
        getLoading().a(true);
        c_2 disposable = FirebaseDatabaseRepository.INSTANCE.getLastViewedProducts()
                .b(b_2.b())
                .a(b_2.b())
                .a(new d_2<List<FirebaseProductModel>>() {
            @Override
            public final void a(List<FirebaseProductModel> it) {
                Logger.INSTANCE.debug(getTag(ProductListViewModel.this), "ids -> " + it);
                getLastViewedProducts().a(it);
            }
        }, (d_2<Throwable>) new d_2<Throwable>() {
            @Override
            public final void a(Throwable error) {
                Logger logger = Logger.INSTANCE;
                String tag = getTag(ProductListViewModel.this);
                h.z.d.h_2.a(error, "error");
                logger.debug(tag, "getLastViewedProductsObservable error: " + error.getLocalizedMessage());
                // On failure the holder still receives a value, so observers are notified on both
                // paths.
                getLastViewedProducts().a(g_2.a());
            }
        });
        h.z.d.h_2.a(disposable, "FirebaseDatabaseReposito…bo\u015f g\u00f6nder\n            })");
        addDisposable(disposable);
    }
}
