package com.velvania.shopper.model.data

/**
 * One product comment: who wrote it, the text, the rating and the date as sent by the server.
 */
data class CommentModel(
    val name: String? = null,
    val comment: String? = null,
    val rate: Int = 0,
    val date: String? = null
)
