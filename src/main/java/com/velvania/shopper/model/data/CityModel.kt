/*
 * A city as a code and a name, both nullable for replies that leave them out.
 */
package com.velvania.shopper.model.data

data class CityModel(
    val code: String? = null,
    val name: String? = null
)
