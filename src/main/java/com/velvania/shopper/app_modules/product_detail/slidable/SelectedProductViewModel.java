/*
 * Shares the currently selected product as observable data among components scoped to the same
 * ViewModel owner.
 */
package com.velvania.shopper.app_modules.product_detail.slidable;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velvania.shopper.model.ProductItem;

public final class SelectedProductViewModel extends ViewModel {
    private final MutableLiveData<ProductItem> productLiveData = new MutableLiveData<>();

    public final MutableLiveData<ProductItem> getProductLiveData() {
        return productLiveData;
    }
}
