package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem

/**
 * Reply of a personalization image upload. data is left untyped, as nothing reads it by type.
 */
class ImageUploadPersonalizationResponse(
    var success: Boolean = false,
    var message: List<MessageItem>? = null,
    var data: Any? = null
)
