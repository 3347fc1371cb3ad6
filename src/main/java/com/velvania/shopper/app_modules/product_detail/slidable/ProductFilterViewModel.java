/*
 * Shares one observable product-filter list between the components that get this ViewModel from
 * the same owner, so a value posted by one is seen by all observers.
 */
package com.velvania.shopper.app_modules.product_detail.slidable;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velvania.shopper.model.data.ProductDetailFilterItem;

import java.util.List;

public final class ProductFilterViewModel extends ViewModel {
    private MutableLiveData<List<ProductDetailFilterItem>> filterListLiveData = new MutableLiveData<>();

    public final MutableLiveData<List<ProductDetailFilterItem>> getFilterListLiveData() {
        return filterListLiveData;
    }
}
