/*
 * Receives the result of a favorite add: success with the server's product, or failure, each with
 * a displayable message.
 */
package com.velvania.shopper.app_modules.favorite;

import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.FavoriteData;

/**
 * Outcome of FavoriteAdder.add. Both methods get the data that was sent and a message that is
 * never null.
 */
public interface FavoriteAddCallback {

    /**
     * product is the favorite as the server returns it, or an empty ProductItem when the reply
     * carries none.
     */
    void onAddSuccess(FavoriteData favoriteData, String message, ProductItem product);

    /**
     * message is the server's text, the fixed fallback, or the network error's text.
     */
    void onAddFailed(FavoriteData data, String message);
}
