package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.TownModel

/**
 * Towns of a city.
 */
class TownsResponseItem(
    var success: Boolean = false,
    var message: List<MessageItem>? = null,
    var data: List<TownModel>? = null
)
