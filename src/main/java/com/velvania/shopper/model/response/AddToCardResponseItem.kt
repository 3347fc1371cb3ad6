/*
 * Gson reads success, message and data from the cart replies; DataBean takes the server's
 * snake_case key as it stands.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem

/**
 * Reply of cart/addToCart and cart/removeItems; data carries the cart's new item count.
 */
class AddToCardResponseItem(
    var success: Boolean = false,
    var message: List<MessageItem>? = null,
    var data: DataBean? = null
) {
    /**
     * cart_total_count is null when the reply leaves it out.
     */
    class DataBean(
        var cart_total_count: Double? = null
    )
}
