package com.velvania.shopper.app_modules.product_detail.slidable;

import androidx.lifecycle.q;
import androidx.lifecycle.w;

import com.velvania.shopper.model.ProductItem;

/**
 * Holds the currently selected product for observers; it starts with no value until one is set.
 */
public final class SelectedProductViewModel extends w {
    /**
     * Final and created eagerly, so every caller observes this same instance.
     */
    private final q<ProductItem> productLiveData = new q<>();

    public final q<ProductItem> getProductLiveData() {
        return productLiveData;
    }
}
