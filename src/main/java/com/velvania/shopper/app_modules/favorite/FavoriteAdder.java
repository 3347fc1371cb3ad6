/*
 * Posts the default params plus a "data" JSON object to the favorites endpoint and turns the reply
 * into one of the callback's two calls. The static helpers build that JSON, pick the message and
 * take the returned product; FavoriteRemover reuses all three, so a change here changes removal
 * too.
 */
package com.velvania.shopper.app_modules.favorite;

import com.velvania.shopper.AppConfig;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.FavoriteData;
import com.velvania.shopper.model.response.FavoriteAddOrDeleteResponseItem;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a product (or one of its variants) to the signed-in customer's favorite list
 * (mobile/addToFavoriteList) and reports to the callback.
 */
public final class FavoriteAdder {

    private final String tag = FavoriteAdder.class.getSimpleName();
    private final FavoriteAddCallback callback;

    public FavoriteAdder(FavoriteAddCallback callback) {
        this.callback = callback;
    }

    public final void add(final FavoriteData data) {
        HashMap<String, Object> params = AppConfig.INSTANCE.getParamsValues();
        params.put("data", requestData(data));

        ApiClient.INSTANCE.getApiService().addFavorite(params).enqueue(new Callback<FavoriteAddOrDeleteResponseItem>() {
            @Override
            public void onResponse(Call<FavoriteAddOrDeleteResponseItem> call, Response<FavoriteAddOrDeleteResponseItem> response) {
                FavoriteAddOrDeleteResponseItem body = response.body();
                // Success needs a 2xx status, a body and a success flag of exactly TRUE; a null
                // flag counts as failure.
                if (response.isSuccessful() && body != null && Boolean.TRUE.equals(body.getSuccess())) {
                    Logger.INSTANCE.d(tag, "favorite added : " + data);
                    callback.onAddSuccess(data, messageOf(body, "Favorilere eklendi"), productOf(body));
                } else {
                    // With a body, the server's message or the fallback; without one, say an HTTP
                    // 404, the fallback and the HTTP reason, such as "Favorilere eklenemedi : Not
                    // Found".
                    String message = body != null ? messageOf(body, "Favorilere eklenemedi") : "Favorilere eklenemedi : " + response.message();
                    Logger.INSTANCE.c(tag, "favorite add false : " + message);
                    callback.onAddFailed(data, message);
                }
            }

            @Override
            public void onFailure(Call<FavoriteAddOrDeleteResponseItem> call, Throwable t) {
                Logger.INSTANCE.c(tag, "favorite add failure : " + t.getMessage());
                // Network or conversion failures pass the throwable's message, or the fallback
                // when it has none.
                callback.onAddFailed(data, t.getMessage() != null ? t.getMessage() : "Favorilere eklenemedi");
            }
        });
    }

    /**
     * The product and the variant go as a JSON object under "data"; the name stays on the device.
     */
    static JSONObject requestData(FavoriteData data) {
        try {
            // Only the two ids travel; FavoriteRemover sends the same object.
            JSONObject json = new JSONObject();
            json.put("ProductId", data.getProductId());
            json.put("SubProductId", data.getSubProductId());
            return json;
        } catch (JSONException e) {
            // Only non-finite numbers make put throw, and both values are strings.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The server's message, or the fallback when it sends none.
     */
    static String messageOf(FavoriteAddOrDeleteResponseItem body, String fallback) {
        String message = ExtensionKt.getApiMessage(body.getMessage());
        // A null from getApiMessage selects the fallback.
        return message != null ? message : fallback;
    }

    /**
     * The first product of the reply, or an empty one.
     */
    static ProductItem productOf(FavoriteAddOrDeleteResponseItem body) {
        List<?> products = body.getData();
        // Only the first element counts; a null or empty list gives null here.
        Object product = products != null && !products.isEmpty() ? products.get(0) : null;
        // A missing element or one of another type yields a new empty ProductItem, so callbacks
        // never receive null.
        return product instanceof ProductItem ? (ProductItem) product : new ProductItem();
    }
}
