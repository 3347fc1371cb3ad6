package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.OrderItem

/**
 * The customer's orders of the requested kind.
 */
class GetOrderResponseResponseItem(
    var success: Boolean = false,
    var message: List<MessageItem>? = null,
    var data: List<OrderItem>? = null
)
