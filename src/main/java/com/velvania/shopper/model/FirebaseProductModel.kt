package com.velvania.shopper.model

import com.google.firebase.database.IgnoreExtraProperties

/**
 * data object that represents product model for firebase usage
 */
@IgnoreExtraProperties
data class FirebaseProductModel (
    val productId: String? = "",
    val time: Long? = 0
)
