/*
 * Holds the state of a slidable product-detail screen across configuration changes: the detail
 * URL, document info URL, product id, product, filter list and an observable list of page models.
 * Callers fill it through the setters and read it back through the getters; only the page list is
 * observable, so later changes to the other fields reach the UI only when the UI reads them again.
 */
package com.velvania.shopper.app_modules.product_detail.slidable;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.ProductDetailFilterItem;
import com.velvania.shopper.model.data.SlidableFragmentDataModel;

import java.util.List;

public final class ProductDetailViewModel extends ViewModel {
    /**
     * Starts as an empty string, as do documentInfoUrl and productId, so these getters return
     * non-null until a setter is given null; filters and product start null until set.
     */
    private String detailUrl = "";
    private List<ProductDetailFilterItem> filters;
    private String documentInfoUrl = "";
    /**
     * Created once at construction; observers attached to the returned object keep receiving
     * updates because the setters never replace it.
     */
    private MutableLiveData<List<SlidableFragmentDataModel>> slidableFragments = new MutableLiveData<>();
    private String productId = "";
    private ProductItem product;

    public final void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final void setDocumentInfoUrl(String documentInfoUrl) {
        this.documentInfoUrl = documentInfoUrl;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final List<ProductDetailFilterItem> getFilters() {
        return this.filters;
    }

    public final String getDocumentInfoUrl() {
        return this.documentInfoUrl;
    }

    public final ProductItem getProduct() {
        return this.product;
    }

    public final MutableLiveData<List<SlidableFragmentDataModel>> getSlidableFragments() {
        return this.slidableFragments;
    }

    public final void setProduct(ProductItem productItem) {
        this.product = productItem;
    }

    public final String getDetailUrl() {
        return this.detailUrl;
    }

    public final void setFilters(List<ProductDetailFilterItem> list) {
        this.filters = list;
    }
}
