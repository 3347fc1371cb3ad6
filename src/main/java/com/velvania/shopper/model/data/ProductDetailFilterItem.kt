package com.velvania.shopper.model.data

import java.io.Serializable

/**
 * One feature of a product on the detail page, e.g. name "Renk" with value "Mavi".
 */
data class ProductDetailFilterItem(
    val id: String? = null,
    val name: String? = null,
    val value: String? = null
) : Serializable
