/*
 * Builds one add-to-cart request through requestData and counts the reply as a success only when
 * the HTTP status is successful, a body exists and its success flag is true. Only then is the line
 * written to the local cart database by keepLine and the cart count posted before the view is
 * told. Each call reaches the view through exactly one of onAddCartSuccess or onAddCartFailed,
 * with a fixed text when the server gave no message.
 */
package com.velvania.shopper.shared.cart;

import com.velvania.shopper.AppConfig;
import com.velvania.shopper.VelvaniaApplication;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.db.dao.CartDao;
import com.velvania.shopper.db.dao.CartItem;
import com.velvania.shopper.event.CartCountEvent;
import com.velvania.shopper.event.EventBus;
import com.velvania.shopper.model.PersonalizationItem;
import com.velvania.shopper.model.data.AddCartData;
import com.velvania.shopper.model.data.CartCountChangeData;
import com.velvania.shopper.model.response.AddToCardResponseItem;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a product variant to the cart (cart/addToCart). On success the line is kept in the cart
 * database and the new cart count is published as a CartCountEvent; either outcome reaches the
 * view.
 */
public final class AddCartPresenter {

    private final String tag = AddCartPresenter.class.getSimpleName();
    private final AddCartView view;

    public AddCartPresenter(AddCartView view) {
        this.view = view;
    }

    /**
     * With showLoading, the view's loading state is shown for the request and hidden on every
     * outcome.
     */
    public final void addToCart(final AddCartData data, final boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }

        // Common request parameters from AppConfig, with this request's JSON added under the
        // "data" key.
        HashMap<String, Object> params = AppConfig.INSTANCE.getParamsValues();
        params.put("data", requestData(data));

        ApiClient.INSTANCE.getApiService().addToCart(params).enqueue(new Callback<AddToCardResponseItem>() {
            @Override
            public void onResponse(Call<AddToCardResponseItem> call, Response<AddToCardResponseItem> response) {
                AddToCardResponseItem body = response.body();
                // The server's message is read from any body, successful or not, so a failure
                // reply can still show its own text.
                String apiMessage = body != null ? ExtensionKt.getApiMessage(body.getMessage()) : null;
                // A null success flag counts as failure, as does a missing body.
                if (response.isSuccessful() && body != null && Boolean.TRUE.equals(body.getSuccess())) {
                    Logger.INSTANCE.d(tag, "added to cart : " + data);
                    // keepLine returns at once; the database write runs later and does not delay
                    // the event or the view callback.
                    keepLine(data);
                    // The server's count of the whole cart, or 0.0 when the reply has none; the
                    // change is shown (animate), unlike the count set at login.
                    AddToCardResponseItem.DataBean cart = body.getData();
                    Double count = cart != null ? cart.getCart_total_count() : null;
                    EventBus.INSTANCE.post(new CartCountEvent(new CartCountChangeData(count != null ? count : 0.0d, true)));
                    view.onAddCartSuccess(data, apiMessage != null ? apiMessage : "Ürün sepete eklendi");
                } else {
                    String message = apiMessage != null ? apiMessage : "Ürün sepete eklenemedi";
                    // Also logs the HTTP reason phrase, which the view does not get.
                    Logger.INSTANCE.c(tag, "add to cart false : " + message + " " + response.message());
                    view.onAddCartFailed(data, message);
                }
                // Hidden after the view callback on both branches, so the view does not stay
                // loading.
                if (showLoading) {
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure(Call<AddToCardResponseItem> call, Throwable t) {
                Logger.INSTANCE.c(tag, "add to cart failure : " + t.getMessage());
                // A throwable without a message falls back to the fixed failure text, so the
                // view's message is never null.
                view.onAddCartFailed(data, t.getMessage() != null ? t.getMessage() : "Ürün sepete eklenemedi");
                if (showLoading) {
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * The product, variant, count and personalization values (id and value of each) go as a JSON
     * object under "data".
     */
    private static JSONObject requestData(AddCartData data) {
        try {
            JSONObject json = new JSONObject();
            // ProductId, VariantId and Count are always sent; Personalization only when the list
            // has items.
            json.put("ProductId", data.getProductId());
            json.put("VariantId", data.getVariantId());
            json.put("Count", data.getCount());
            // An empty list leaves the key out rather than sending an empty array.
            if (!data.getPersonalization().isEmpty()) {
                JSONArray personalization = new JSONArray();
                for (PersonalizationItem item : data.getPersonalization()) {
                    personalization.put(new JSONObject().put("id", item.getId()).put("value", item.getValue()));
                }
                json.put("Personalization", personalization);
            }
            return json;
        } catch (JSONException e) {
            // put throws only for a count that is NaN or infinite.
            throw new IllegalArgumentException("count : " + data.getCount(), e);
        }
    }

    /**
     * Writes the line on an io thread, as Room refuses the main thread. A variant already in the
     * database gets the count added to its line.
     */
    private void keepLine(AddCartData data) {
        final String productId = data.getProductId();
        final String variantId = data.getVariantId();
        final double count = data.getCount();
        // The values are copied into finals first, so the task captures only these three and not
        // the AddCartData.
        Schedulers.io().scheduleDirect(() -> {
            try {
                CartDao cartDao = AppDataBase.Companion.getDatabase(VelvaniaApplication.getAppContext()).getCartDao();
                // A result of -1, which Room reports for an ignored insert, means the line exists;
                // its count is then raised by count, so a stored 2 and a sent 1 make 3.
                if (cartDao.insert(new CartItem(productId, variantId, count)) == -1L) {
                    cartDao.increaseCount(productId, variantId, count);
                }
            } catch (RuntimeException e) {
                // The server holds the cart; a line the device could not keep is only logged.
                Logger.INSTANCE.c(tag, "cart line couldnt be kept : " + e.getMessage());
            }
        });
    }
}
