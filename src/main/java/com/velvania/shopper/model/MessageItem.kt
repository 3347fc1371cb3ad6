package com.velvania.shopper.model

/**
 * data object that represents message
 */
data class MessageItem (val type: Int?,
                        val code: String?,
                        val text: List<String>?)
