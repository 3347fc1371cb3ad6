package com.velvania.shopper.model.data

/**
 * Value of one site setting, e.g. the HTML text of the Kvkk message.
 */
data class SiteSettingModel(
    val value: String? = null
)
