package com.velvania.shopper.event

/**
 * The product was added to (added true) or removed from the favorites.
 */
data class FavoriteChangedEvent(val productId: String, val added: Boolean)
