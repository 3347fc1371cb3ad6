/*
 * Drives the product detail screen for a ProductDetailView. Cart and favorite actions go to helper
 * presenters built around the same view. loadProductDetail shows loading, sends an asynchronous
 * product-detail request with default parameters plus detail flags, and maps each outcome to
 * exactly one of showProduct, showEmptyState, showError or showMessage. It then calls hideLoading.
 * The only state is the view and the log tag.
 */
package com.velvania.shopper.app_modules.product_detail;

import com.velvania.shopper.app_modules.favorite.FavoriteAdder;
import com.velvania.shopper.app_modules.favorite.FavoriteRemover;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.AddCartData;
import com.velvania.shopper.model.data.FavoriteData;
import com.velvania.shopper.model.data.ProductDetailFilterItem;
import com.velvania.shopper.model.response.ProductDetailResponseItem;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.shared.cart.AddCartPresenter;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProductDetailPresenter {
    private final String tag = ProductDetailPresenter.class.getSimpleName();
    private final ProductDetailView view;

    public ProductDetailPresenter(ProductDetailView view) {

        this.view = view;
    }

    public final String getTag() {
        return this.tag;
    }

    public final ProductDetailView getView() {
        return view;
    }

    /**
     * A new AddCartPresenter is created on every call and shares this view, so cart results come
     * back through the AddCartView methods that ProductDetailView inherits.
     */
    public final void addToCart(AddCartData data) {
        new AddCartPresenter(view).addToCart(data, true);
    }

    /**
     * Each call builds a fresh remover, which reports through the view's FavoriteRemoveCallback
     * side.
     */
    public final void removeFavorite(FavoriteData data) {
        new FavoriteRemover(view).remove(data);
    }

    /**
     * Each call builds a fresh adder, which reports through the view's FavoriteAddCallback side.
     */
    public final void addFavorite(FavoriteData data) {
        new FavoriteAdder(view).add(data);
    }

    /**
     * Returns at once; the result reaches the view later through the enqueued callback, which
     * always ends with hideLoading.
     */
    public final void loadProductDetail(String productId) {
        view.showLoading();

        // The app-wide default parameters are the base, and the detail, installment and filter
        // flags are added on top before the request.
        HashMap<String, Object> defaultParams = AppConfig.INSTANCE.getParamsValues();
        defaultParams.put("fetch_product_detail", true);
        defaultParams.put("fetch_installment_list", true);
        // May add a favorite-related parameter, depending on the helper's own check.
        ExtensionKt.addFavoriteParamIfNeed(defaultParams);
        defaultParams.put("fetch_filters_for_detail", true);

        ApiClient.INSTANCE.getApiService().getProductDetail(productId, defaultParams).enqueue(new Callback<ProductDetailResponseItem>() {

            @Override
            public void onResponse(Call<ProductDetailResponseItem> call, Response<ProductDetailResponseItem> response) {
                Logger.INSTANCE.d(tag, "Ürün yükleme onResponse metoduna düştü.");

                // Three outcomes are told apart: an HTTP success whose body has a true success
                // flag, an HTTP success whose body is missing or flagged unsuccessful, and an HTTP
                // error status.
                if (response.isSuccessful()) {
                    ProductDetailResponseItem body = response.body();
                    if (body != null && body.getSuccess()) {
                        Logger.INSTANCE.d(tag, "Ürün başarılı bir şekilde çekildi");

                        ProductItem product = null;
                        ProductDetailResponseItem body1 = response.body();
                        if (body1 != null) {
                            List<ProductItem> data = body1.getData();
                            if (data != null) {
                                // Only the first product in data is used; an empty list gives
                                // null, which leads to the empty state.
                                product = CollectionsKt.getOrNull(data, 0);
                            }
                        }
                        List<ProductDetailFilterItem> filters = null;
                        ProductDetailResponseItem body2 = response.body();
                        if (body2 != null) {
                            List<List<ProductDetailFilterItem>> extra = body2.getExtra();
                            if (extra != null) {
                                // Only the first group in extra is taken as the filters, and it
                                // may stay null; showProduct receives it either way.
                                filters = CollectionsKt.getOrNull(extra, 0);
                            }
                        }

                        // A successful call without a product shows the empty state, not an error.
                        if (product != null) {
                            view.showProduct(product, filters);
                        } else {
                            view.showEmptyState();
                        }

                    } else {
                        // This branch also covers a null body on an HTTP success.
                        ProductDetailResponseItem failedBody = response.body();
                        Logger.INSTANCE.c(tag, "Ürün çekilemedi : " + (failedBody != null ? failedBody.getMessage() : null));
                        ProductDetailResponseItem body1 = response.body();
                        // This default text is shown unless the body carries a message list from
                        // which getApiMessage returns a non-null text.
                        String message = "Ürün çekilemedi";
                        if (body1 != null) {
                            List<MessageItem> messages = body1.getMessage();
                            if (messages != null) {
                                String apiMessage = ExtensionKt.getApiMessage(messages);
                                if (apiMessage != null) {
                                    message = apiMessage;
                                }
                            }
                        }
                        view.showError(message);

                    }
                } else {
                    // This path uses showMessage, not showError, passing the value of
                    // response.message().
                    Logger.INSTANCE.c(tag, "Ürün çekme servisi hatalı : " + response.message());
                    view.showMessage(response.message());
                }

                // Runs after every onResponse branch, so the loading indicator set in
                // loadProductDetail is cleared whatever the result.
                view.hideLoading();
            }

            @Override
            public void onFailure(Call<ProductDetailResponseItem> call, Throwable t) {
                // Network or conversion failures arrive here; the throwable's message is used for
                // both the log and the view, with a fixed fallback text when it is null.
                String errorMessage = t.getMessage();
                Logger.INSTANCE.c(tag, errorMessage == null ? "product couldnt fetch" : errorMessage);
                String message = t.getMessage();
                if (message == null) {
                    message = "Ürün çekilirken servis hata ile karşılaştı.";
                }
                view.showMessage(message);

                view.hideLoading();
            }
        });
    }
}
