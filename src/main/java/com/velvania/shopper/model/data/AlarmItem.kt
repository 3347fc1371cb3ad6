package com.velvania.shopper.model.data

/**
 * One price or stock alarm of the customer; id is what mobile/deleteAlarm takes.
 */
data class AlarmItem(
    val id: String? = null,
    val product_id: String? = null,
    val title: String? = null,
    val image: String? = null,
    val type: String? = null
)
