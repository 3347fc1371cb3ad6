package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.LocationBasedOperationModel

/**
 * Delivery time slots for the customer's location, from mobile/setLocation and
 * mobile/availableDeliveryTimes. A new instance is an empty, unsuccessful reply.
 */
class SetLocationResponse(
    var success: Boolean = false,
    var message: List<MessageItem>? = null,
    var data: List<LocationBasedOperationModel>? = null
)
