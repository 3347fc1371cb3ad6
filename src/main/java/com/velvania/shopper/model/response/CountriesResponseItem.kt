package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.CountryModel

/**
 * Country list.
 */
class CountriesResponseItem(
    var success: Boolean = false,
    var message: List<MessageItem>? = null,
    var data: List<CountryModel>? = null
)
