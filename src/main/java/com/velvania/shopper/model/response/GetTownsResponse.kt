package com.velvania.shopper.model.response

import com.velvania.shopper.model.data.TownModel

/**
 * Towns of a city from the region service, in the same shape as GetCountriesResponse.
 */
class GetTownsResponse(
    var towns: List<TownModel>? = null
)
