package com.velvania.shopper.model.data

/**
 * What is put into the cart: the product, the chosen variant (empty for none) and the quantity.
 */
data class AddCartData(
    val productId: String,
    val variantId: String = "",
    val count: Double = 1.0
)
