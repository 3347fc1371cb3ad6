/*
 * Immutable value record pairing a banner image and link with connection fields.
 */
package com.velvania.shopper.model

data class MultiBannerItem(
    val appName: String,
    val host: String,
    val wsName: String,
    val wsPassword: String,
    val image: String,
    val url: String
)
