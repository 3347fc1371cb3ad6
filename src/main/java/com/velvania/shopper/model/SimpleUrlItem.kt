package com.velvania.shopper.model

/**
 * Reply of a call to a full URL that answers with a single address.
 */
data class SimpleUrlItem(
    val url: String? = null
)
