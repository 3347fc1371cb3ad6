package com.velvania.shopper.event

import com.velvania.shopper.model.data.CartCountChangeData

/**
 * The cart's item count changed (e.g. to the count a login returned).
 */
data class CartCountEvent(val data: CartCountChangeData)
