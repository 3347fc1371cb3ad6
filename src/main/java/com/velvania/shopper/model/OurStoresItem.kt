package com.velvania.shopper.model

/**
 * Branch office list reply. data is left untyped, as nothing reads it by type.
 */
class OurStoresItem(
    var success: Boolean = false,
    var message: List<MessageItem>? = null,
    var data: Any? = null
)
