/*
 * Requests a product's gallery through the shared API service. It merges the app's default
 * parameters, a no_filter flag and the caller's parameters. The static helper fills in defaults
 * for omitted arguments, chosen by mask bits, before calling fetchGallery.
 */
package com.velvania.shopper.app_modules.product_detail;

import com.velvania.shopper.AppConfig;
import com.velvania.shopper.model.response.ProductGalleryResponseItem;
import com.velvania.shopper.network.ApiClient;

import io.reactivex.Single;

import java.util.HashMap;

public final class ProductGalleryRepository {


    public final Single<ProductGalleryResponseItem> fetchGallery(String productId, HashMap<String, Object> params, boolean fetchAll) {
        HashMap<String, Object> defaultParams = AppConfig.INSTANCE.getParamsValues();
        // Caller params are added after no_filter, so a caller entry with the same key wins. For
        // example, params containing "no_filter"=false overrides fetchAll=true.
        defaultParams.put("no_filter", fetchAll);
        defaultParams.putAll(params);

        return ApiClient.INSTANCE.getShared().findProduct(productId, defaultParams);
    }

    // Applies default values for the arguments flagged in mask
    public static Single fetchGallery$default(ProductGalleryRepository repository,
                                         String productId,
                                         HashMap params,
                                         boolean fetchAll,
                                         int mask,
                                         Object marker) {
        // Bit 1 defaults productId to "", and bit 4 defaults fetchAll to true. For example, mask 5
        // replaces both before the call.
        if (((mask & 1) != 0)) {
            productId = "";
        }

        if (((mask & 4) != 0)) {
            fetchAll = true;
        }

        return repository.fetchGallery(productId, params, fetchAll);
    }
}
