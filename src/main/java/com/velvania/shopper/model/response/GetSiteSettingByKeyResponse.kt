/*
 * Wraps one site setting lookup: a nullable success flag, the setting, and messages.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.SiteSettingModel

data class GetSiteSettingByKeyResponse(
    var success: Boolean?,
    var data: SiteSettingModel?,
    var message: List<MessageItem>?
)
