package com.velvania.shopper.model

/**
 * data object that represents currency (selection)
 */
data class CurrencyItem (val id: String,
                         val name: String,
                         val rate: String,
                         val is_default: Boolean)
