/*
 * Supplies the pages of a swipeable product-detail pager: one page per SlidableFragmentDataModel,
 * titled in semi-bold and built from the shared SlidableFragmentData. The constructor keeps the
 * caller's model list and data object by reference, getCount and getPageTitle read that list, and
 * getItem chooses the fragment class and its argument from the page's type. SlidableFragmentData
 * is an immutable holder with value equality over all five of its fields.
 */
package com.velvania.shopper.app_modules.product_detail.slidable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velvania.shopper.app_modules.product_comment.ProductCommentFragment;
import com.velvania.shopper.custom_views.AppTypefaces;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.ProductDetailFilterItem;
import com.velvania.shopper.model.data.SlidableFragmentDataModel;
import com.velvania.shopper.util.ExtensionKt;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class SlidableFragmentAdapter extends FragmentStatePagerAdapter {

    private final SlidableFragmentData data;
    /**
     * Kept by reference, not copied, so edits the caller makes to this list change the count and
     * titles the pager reads.
     */
    private final List<SlidableFragmentDataModel> models;

    public SlidableFragmentAdapter(FragmentManager fragmentManager, List<SlidableFragmentDataModel> list, SlidableFragmentData slidableFragmentData) {
        super(fragmentManager);
        this.models = list;
        this.data = slidableFragmentData;
    }

    @Override
    public int getCount() {
        // The page count is exactly the model count; an empty list gives a pager with no pages.
        return this.models.size();
    }

    @Override
    public CharSequence getPageTitle(int index) {
        String title = this.models.get(index).getTitle();
        // Wraps the model's title with the semi-bold typeface, so the tab label carries its own
        // styling instead of a plain String.
        return ExtensionKt.withTypeFace(title, AppTypefaces.getSemiBold());
    }

    @Override
    public Fragment getItem(int index) {
        // The pager calls this only when it needs a new fragment for a position, and each call
        // builds a fresh instance from the data fixed at construction; for example, a model of
        // type installmentList at index 2 yields an InstallmentListFragment for the product item.
        switch (this.models.get(index).getType()) {
            case description:
                // description and technicalDescription both use ProductDescriptionFragment,
                // differing only in which URL is passed and in the boolean flag.
                return ProductDescriptionFragment.Companion.newInstance(this.data.getDetailUrl(), true);
            case technicalDescription:
                return ProductDescriptionFragment.Companion.newInstance(this.data.getDocumentInfoUrl(), false);
            case installmentList:
                return InstallmentListFragment.Companion.newInstance(this.data.getProductItem());
            case commentList:
                return ProductCommentFragment.Companion.newInstance(this.data.getProductItem());
            case allFeatures:
                return AllFeaturesFragment.Companion.newInstance(this.data.getFilterList());
            default:
                // Reached for any type constant not listed above, so each new page type needs its
                // own case here.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Bundles everything the pages need so the adapter receives one object instead of five
     * arguments.
     */
    public static final class SlidableFragmentData {
        private final String detailUrl;
        private final List<ProductDetailFilterItem> filterList;
        private final ProductItem productItem;
        private final String productId;
        private final String documentInfoUrl;

        /**
         * Parameters come in a different order from the field declarations; both URLs are Strings,
         * so swapping them would compile without error.
         */
        public SlidableFragmentData(String productId, String detailUrl, String documentInfoUrl, ProductItem productItem, List<ProductDetailFilterItem> filterList) {
            this.productId = productId;
            this.detailUrl = detailUrl;
            this.documentInfoUrl = documentInfoUrl;
            this.productItem = productItem;
            this.filterList = filterList;
        }

        public final String getDetailUrl() {
            return this.detailUrl;
        }

        public final String getDocumentInfoUrl() {
            return this.documentInfoUrl;
        }

        public final List<ProductDetailFilterItem> getFilterList() {
            return this.filterList;
        }

        public final ProductItem getProductItem() {
            return this.productItem;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof SlidableFragmentData) {
                    SlidableFragmentData slidableFragmentData = (SlidableFragmentData) obj;
                    if (Intrinsics.areEqual(this.productId, slidableFragmentData.productId) && Intrinsics.areEqual(this.detailUrl, slidableFragmentData.detailUrl) && Intrinsics.areEqual(this.documentInfoUrl, slidableFragmentData.documentInfoUrl) && Intrinsics.areEqual(this.productItem, slidableFragmentData.productItem) && Intrinsics.areEqual(this.filterList, slidableFragmentData.filterList)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String productId = this.productId;
            int filterListHash = 0;
            int hashCode = ((productId != null ? productId.hashCode() : 0) * 31) + (this.detailUrl != null ? this.detailUrl.hashCode() : 0);
            String documentInfoUrl = this.documentInfoUrl;
            int combinedHash = ((((hashCode * 31) + (documentInfoUrl != null ? documentInfoUrl.hashCode() : 0)) * 31) + (this.productItem != null ? this.productItem.hashCode() : 0)) * 31;
            List<ProductDetailFilterItem> filterList = this.filterList;
            if (filterList != null) {
                filterListHash = filterList.hashCode();
            }
            return combinedHash + filterListHash;
        }

        @Override
        public String toString() {
            // Prints every field, including the product and the whole filter list, so the output
            // can be long.
            return "Data(productId=" + this.productId + ", detailUrl=" + this.detailUrl + ", documentInfoUrl=" + this.documentInfoUrl + ", productItem=" + this.productItem + ", filterList=" + this.filterList + ")";
        }
    }
}
