package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.ProductItem

/**
 * Reply of adding or removing a favourite; data holds the product concerned.
 */
class FavoriteAddOrDeleteResponseItem(
    var success: Boolean = false,
    var message: List<MessageItem>? = null,
    var data: List<ProductItem>? = null
)
