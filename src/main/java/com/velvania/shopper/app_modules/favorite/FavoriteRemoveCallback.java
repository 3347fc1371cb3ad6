/*
 * Receives the result of a favorite removal: success with the server's product, or failure, each
 * with a displayable message.
 */
package com.velvania.shopper.app_modules.favorite;

import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.FavoriteData;

/**
 * Outcome of FavoriteRemover.remove. Both methods get the data that was sent and a message that
 * is never null.
 */
public interface FavoriteRemoveCallback {

    /**
     * product is the removed favorite as the server returns it, or an empty ProductItem when the
     * reply carries none.
     */
    void onRemoveSuccess(FavoriteData favoriteData, String message, ProductItem product);

    /**
     * message is the server's text, the fixed fallback, or the network error's text.
     */
    void onRemoveFailed(FavoriteData data, String message);
}
