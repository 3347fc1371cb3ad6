package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.CustomerFieldModel

/**
 * Fields of a customer form, in the order the server gives them.
 */
class CustomerFieldsResponse(
    var success: Boolean = false,
    var message: List<MessageItem>? = null,
    var data: List<CustomerFieldModel>? = null
)
