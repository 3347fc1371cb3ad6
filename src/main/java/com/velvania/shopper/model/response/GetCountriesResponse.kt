package com.velvania.shopper.model.response

import com.velvania.shopper.model.data.CountryModel

/**
 * Country list of the region service (region/getCountries/1).
 */
class GetCountriesResponse(
    var countries: List<CountryModel>? = null
)
