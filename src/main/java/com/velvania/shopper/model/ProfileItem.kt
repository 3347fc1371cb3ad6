package com.velvania.shopper.model

/**
 * One row of the profile menu. image is a drawable resource id; an empty description shows no
 * brackets.
 */
data class ProfileItem(
    val title: String,
    val description: String? = null,
    val image: Int,
    val hasMiniOrange: Boolean = false
)
