package com.velvania.shopper.model.response

import com.velvania.shopper.model.data.CityModel

/**
 * Cities of a country from the region service, in the same shape as GetCountriesResponse.
 */
class GetCitiesResponse(
    var cities: List<CityModel>? = null
)
