package com.velvania.shopper.model.data

/**
 * New number of items in the cart; animate tells listeners whether to show the change.
 */
data class CartCountChangeData(
    val count: Double,
    val animate: Boolean
)
