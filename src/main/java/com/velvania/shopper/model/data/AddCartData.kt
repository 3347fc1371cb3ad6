package com.velvania.shopper.model.data

import com.velvania.shopper.model.PersonalizationItem

/**
 * What is put into the cart: the product, the chosen variant (empty for none), the quantity and the
 * values given to the product's personalization items.
 */
data class AddCartData(
    val productId: String,
    val variantId: String = "",
    val count: Double = 1.0,
    val personalization: List<PersonalizationItem> = emptyList()
)
