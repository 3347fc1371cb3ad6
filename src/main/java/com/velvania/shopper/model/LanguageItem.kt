package com.velvania.shopper.model

/**
 * data object that represents language meta-data
 */
data class LanguageItem (val id: String,
                         val name: String,
                         val is_default: Boolean)
