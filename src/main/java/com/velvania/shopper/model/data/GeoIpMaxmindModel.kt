/*
 * Geo-IP response; the country code sits at data.country.iso_code, and any level may be null.
 */
package com.velvania.shopper.model.data

data class GeoIpMaxmindModel(
    val success: Boolean,
    val data: Data?
) {
    inner class Data(
        val country: Country?
    )
    inner class Country(
        val iso_code: String?
    )
}
