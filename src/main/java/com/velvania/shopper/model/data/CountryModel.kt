/*
 * A country as a code and a name, both nullable for replies that leave them out.
 */
package com.velvania.shopper.model.data

data class CountryModel(
    val code: String? = null,
    val name: String? = null
)
