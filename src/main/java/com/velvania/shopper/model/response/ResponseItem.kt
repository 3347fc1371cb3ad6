/*
 * Plain holder filled from the login reply; every field starts empty and unsuccessful until
 * parsed.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem

/**
 * Reply of auth/login/{user}; the first DataBean carries the new token.
 */
class ResponseItem(
    var success: Boolean = false,
    var message: List<MessageItem>? = null,
    var data: List<DataBean>? = null
) {
    class DataBean(
        var token: String? = null
    )
}
