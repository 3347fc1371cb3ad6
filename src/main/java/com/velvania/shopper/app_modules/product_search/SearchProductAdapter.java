/*
 * Binds search-result products into rows of a quick adapter list: each row shows the product title
 * in the regular typeface and loads its image through a placeholder-aware loader. convert guards
 * every input against null, so a missing holder or model leaves the row's views unchanged.
 */
package com.velvania.shopper.app_modules.product_search;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.shopper.custom_views.AppTypefaces;
import com.velvania.shopper.model.response.SearchWordResponseItem;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.tantitoni.R;

import java.util.ArrayList;

public final class SearchProductAdapter extends BaseQuickAdapter<SearchWordResponseItem.SearchProductModel, BaseViewHolder> {

    public SearchProductAdapter(ArrayList<SearchWordResponseItem.SearchProductModel> arrayList) {
        // Every row is inflated from item_search_product, and the given list becomes the adapter's
        // data.
        super(R.layout.item_search_product, arrayList);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, SearchWordResponseItem.SearchProductModel searchProductModel) {
        ImageView imageView = viewHolder != null ? viewHolder.getView(R.id.image_view) : null;
        TextView textView = viewHolder != null ? viewHolder.getView(R.id.name) : null;
        String image = searchProductModel != null ? searchProductModel.getImage() : null;
        // The image address passes through encodeTurkishCharactersInUrl before loading; a null
        // image skips it.
        String imageUrl = image != null ? ExtensionKt.encodeTurkishCharactersInUrl(image) : null;
        String title = searchProductModel != null ? searchProductModel.getTitle() : null;
        // A null model or image becomes an empty string, so the loader is always given a non-null
        // String.
        if (imageUrl == null) {
            imageUrl = "";
        }
        if (textView != null) {
            // The typeface is set on each bind because recycled row views may have been styled
            // elsewhere.
            textView.setTypeface(AppTypefaces.getRegular());
        }
        if (textView != null) {
            textView.setText(title);
        }
        if (imageView != null) {
            ExtensionKt.loadUrlWithPlaceHolder(imageView, imageUrl);
        }
    }
}
