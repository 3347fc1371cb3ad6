package com.velvania.shopper.model.data

/**
 * A category (or brand) entry of the category tree.
 */
data class CategoryModel(
    val id: String? = null,
    val name: String? = null
)
