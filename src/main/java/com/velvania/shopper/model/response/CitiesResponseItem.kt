package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.CityModel

/**
 * Cities of a country.
 */
class CitiesResponseItem(
    var success: Boolean = false,
    var message: List<MessageItem>? = null,
    var data: List<CityModel>? = null
)
