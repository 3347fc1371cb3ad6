/*
 * Posts the default params plus the same "data" JSON as an add to the removal endpoint, and maps
 * the reply to the callback through FavoriteAdder's message and product helpers with removal
 * fallbacks.
 */
package com.velvania.shopper.app_modules.favorite;

import com.velvania.shopper.AppConfig;
import com.velvania.shopper.model.data.FavoriteData;
import com.velvania.shopper.model.response.FavoriteAddOrDeleteResponseItem;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.util.Logger;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Removes a product (or one of its variants) from the signed-in customer's favorite list
 * (mobile/deleteFromFavoriteList) and reports to the callback. The request has the same form as
 * FavoriteAdder's.
 */
public final class FavoriteRemover {

    private final String tag = FavoriteRemover.class.getSimpleName();
    private final FavoriteRemoveCallback callback;

    public FavoriteRemover(FavoriteRemoveCallback callback) {
        this.callback = callback;
    }

    public final void remove(final FavoriteData data) {
        HashMap<String, Object> params = AppConfig.INSTANCE.getParamsValues();
        // Built by FavoriteAdder.requestData, so adds and removals send data of the same shape.
        params.put("data", FavoriteAdder.requestData(data));

        ApiClient.INSTANCE.getApiService().removeFavorite(params).enqueue(new Callback<FavoriteAddOrDeleteResponseItem>() {
            @Override
            public void onResponse(Call<FavoriteAddOrDeleteResponseItem> call, Response<FavoriteAddOrDeleteResponseItem> response) {
                FavoriteAddOrDeleteResponseItem body = response.body();
                // Same test as an add: a 2xx status, a body and success exactly TRUE.
                if (response.isSuccessful() && body != null && Boolean.TRUE.equals(body.getSuccess())) {
                    Logger.INSTANCE.d(tag, "favorite removed : " + data);
                    // The product is the reply's first element or a new empty ProductItem.
                    callback.onRemoveSuccess(data, FavoriteAdder.messageOf(body, "Favorilerden çıkarıldı"), FavoriteAdder.productOf(body));
                } else {
                    // Without a body, say an HTTP 500, the message becomes the fallback plus the
                    // reason, such as "Favorilerden çıkarılamadı : Internal Server Error".
                    String message = body != null ? FavoriteAdder.messageOf(body, "Favorilerden çıkarılamadı") : "Favorilerden çıkarılamadı : " + response.message();
                    Logger.INSTANCE.c(tag, "favorite remove false : " + message);
                    callback.onRemoveFailed(data, message);
                }
            }

            @Override
            public void onFailure(Call<FavoriteAddOrDeleteResponseItem> call, Throwable t) {
                Logger.INSTANCE.c(tag, "favorite remove failure : " + t.getMessage());
                // The throwable's message, or the fallback when it has none.
                callback.onRemoveFailed(data, t.getMessage() != null ? t.getMessage() : "Favorilerden çıkarılamadı");
            }
        });
    }
}
