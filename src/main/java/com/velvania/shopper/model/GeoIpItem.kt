package com.velvania.shopper.model

/**
 * Reply of the IP geolocation service: the ISO code of the caller's country, or null.
 */
data class GeoIpItem(
    val countryCode: String? = null
)
