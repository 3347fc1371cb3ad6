package com.velvania.shopper.model.data

/**
 * Hopi account after sign-in: the coins the customer holds and the campaigns offered.
 */
data class HopiDataModel(
    val coinAmount: Double? = null,
    val campaigns: List<Campaign>? = null
) {
    /**
     * finish_date is a Unix time in seconds, as text. isSelected and checked are screen state.
     */
    data class Campaign(
        var name: String? = null,
        var code: String? = null,
        var isSelected: Boolean = false,
        var finish_date: String? = null,
        var checked: Boolean = false
    )
}
