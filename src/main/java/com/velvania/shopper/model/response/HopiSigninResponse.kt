package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.HopiDataModel

/**
 * Reply of hopi/signin: the Hopi account with its coins and campaigns.
 */
class HopiSigninResponse(
    var success: Boolean = false,
    var message: List<MessageItem>? = null,
    var data: HopiDataModel? = null
)
