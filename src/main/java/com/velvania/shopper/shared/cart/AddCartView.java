/*
 * The presenter calls exactly one of these per addToCart, between its showLoading and hideLoading.
 */
package com.velvania.shopper.shared.cart;

import com.velvania.shopper.model.data.AddCartData;
import com.velvania.shopper.shared.base.BaseView;

/**
 * Screen side of AddCartPresenter. Both methods get the data that was sent and a message that is
 * never null.
 */
public interface AddCartView extends BaseView {

    void onAddCartSuccess(AddCartData data, String message);

    void onAddCartFailed(AddCartData data, String message);
}
