package com.velvania.shopper.app_modules.product_detail.slidable;

import androidx.lifecycle.q;
import androidx.lifecycle.w;

import com.velvania.shopper.model.data.ProductDetailFilterItem;

import java.util.List;

/**
 * Shares the product's filter list between screens through a single observable holder.
 */
public final class ProductFilterViewModel extends w {
    /**
     * Created at construction; the getter never returns null, but no list is present until one is
     * set.
     */
    private q<List<ProductDetailFilterItem>> filterListLiveData = new q<>();

    public final q<List<ProductDetailFilterItem>> getFilterListLiveData() {
        return filterListLiveData;
    }
}
