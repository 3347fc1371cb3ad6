/*
 * Loads the user's last viewed products from FirebaseDatabaseRepository, then product details for
 * a list of ids from ProductGalleryRepository, and publishes both through LiveData. Both requests
 * subscribe on and deliver to the io scheduler, so every update uses postValue rather than
 * setValue. loadLastViewedProducts posts loading true, and only loadProducts posts it false, so
 * the flag stays raised until a later loadProducts call completes or fails.
 */
package com.velvania.shopper.productlist;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.app_modules.product_detail.ProductGalleryRepository;
import com.velvania.shopper.firebase.FirebaseDatabaseRepository;
import com.velvania.shopper.ui.base.BaseViewModel;
import com.velvania.shopper.model.FirebaseProductModel;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.response.ProductGalleryResponseItem;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class ProductListViewModel extends BaseViewModel {

    private final String tag = ProductListViewModel.class.getSimpleName();
    private final ProductGalleryRepository productRepository = new ProductGalleryRepository();
    /**
     * Set to the fetched list on success and to an empty list on failure.
     */
    private final MutableLiveData<List<FirebaseProductModel>> lastViewedProducts = new MutableLiveData<>();
    /**
     * Receives null when the response or its data is null, and an empty list when the request
     * fails, so observers must handle both forms.
     */
    private final MutableLiveData<List<ProductItem>> products = new MutableLiveData<>();

    public final MutableLiveData<List<FirebaseProductModel>> getLastViewedProducts() {
        return lastViewedProducts;
    }

    public final MutableLiveData<List<ProductItem>> getProducts() {
        return products;
    }

    public final void loadProducts(final List<String> ids) {
        Intrinsics.checkParameterIsNotNull(ids, "ids");
        HashMap<String, Object> map = new HashMap();
        // Ids are joined with commas, with no prefix or suffix; the -1 limit means no truncation,
        // so "..." is never added. For ["12", "7", "30"] the value is "12,7,30", and an empty list
        // gives an empty string.
        map.put("product_ids", CollectionsKt.joinToString(ids, ",", "", "", -1, "...", null));
        // observeOn(Schedulers.io()) keeps both callbacks off the main thread, which is why each
        // update below goes through postValue.
        Disposable disposable = this.productRepository.fetchGallery("", map, false)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<ProductGalleryResponseItem>() {
            @Override
            public final void accept(ProductGalleryResponseItem it) {
                List<ProductItem> productItems = null;
                List<ProductItem> data;

                if ( (it != null ? it.getData() : null) != null) {
                    data = it.getData();
                    // The posted list is whatever ExtensionKt.sortByIds returns for the response
                    // data and the requested ids.
                    productItems = ExtensionKt.sortByIds(data, ids);
                }
                // With postValue, if several values are posted before the main thread runs,
                // observers see only the last one for each LiveData.
                getProducts().postValue(productItems);
                Logger.INSTANCE.d(getTag(ProductListViewModel.this), "product list: " + productItems);
                getLoading().postValue(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                Intrinsics.checkExpressionValueIsNotNull(error, "error");
                Logger.INSTANCE.d(getTag(ProductListViewModel.this), "getProducts error: " + error.getLocalizedMessage());
                getProducts().postValue(CollectionsKt.emptyList());
                getLoading().postValue(false);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(disposable, "productRepository.getPro…lue(false)\n            })");
        addDisposable(disposable);
    }

    public static final String getTag(ProductListViewModel viewModel) {
        return viewModel.tag;
    }

    public final void loadLastViewedProducts() {
        // Posted rather than set, so observers may see this true only after the request has
        // already been subscribed.
        getLoading().postValue(true);
        Disposable disposable = FirebaseDatabaseRepository.INSTANCE.getLastViewedProducts()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<List<FirebaseProductModel>>() {
            @Override
            public final void accept(List<FirebaseProductModel> it) {
                Logger.INSTANCE.d(getTag(ProductListViewModel.this), "ids -> " + it);
                getLastViewedProducts().postValue(it);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                Intrinsics.checkExpressionValueIsNotNull(error, "error");
                Logger.INSTANCE.d(getTag(ProductListViewModel.this), "getLastViewedProductsObservable error: " + error.getLocalizedMessage());
                // A failure becomes an empty list, so observers cannot tell an error apart from
                // having no last viewed products.
                getLastViewedProducts().postValue(CollectionsKt.emptyList());
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(disposable, "FirebaseDatabaseReposito…bo\u015f g\u00f6nder\n            })");
        addDisposable(disposable);
    }
}
