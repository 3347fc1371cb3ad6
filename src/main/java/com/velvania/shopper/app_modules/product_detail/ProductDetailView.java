/*
 * Screen contract for product detail. It joins the base view, cart result, and favorite add and
 * remove callbacks with four outcomes that ProductDetailPresenter uses after loading a product.
 */
package com.velvania.shopper.app_modules.product_detail;

import com.velvania.shopper.app_modules.favorite.FavoriteAddCallback;
import com.velvania.shopper.app_modules.favorite.FavoriteRemoveCallback;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.ProductDetailFilterItem;
import com.velvania.shopper.shared.base.BaseView;
import com.velvania.shopper.shared.cart.AddCartView;

import java.util.List;

public interface ProductDetailView extends BaseView, AddCartView, FavoriteAddCallback, FavoriteRemoveCallback {
    /**
     * filters is the first filter group from the response and may be null when the response has
     * none.
     */
    void showProduct(ProductItem product, List<ProductDetailFilterItem> filters);

    void showError(String message);

    void showMessage(String message);

    /**
     * Called when the request succeeds but returns no product.
     */
    void showEmptyState();
}
