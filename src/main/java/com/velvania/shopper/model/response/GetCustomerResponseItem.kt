package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.CustomerModel

/**
 * Customer record returned by mobile/updateCustomer.
 */
class GetCustomerResponseItem(
    var success: Boolean = false,
    var message: List<MessageItem>? = null,
    var data: CustomerModel? = null
)
