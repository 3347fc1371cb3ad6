package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.ProductItem

/**
 * The customer's favourite products.
 */
class FavoritesResponseItem(
    var success: Boolean = false,
    var message: List<MessageItem>? = null,
    var data: List<ProductItem>? = null
)
