package com.velvania.shopper.model.data

/**
 * One delivery time slot. status true means the slot can be chosen; isSelected is screen state.
 * id is the slot's operation id that setDeliveryTime takes.
 */
data class LocationBasedOperationModel(
    val id: Int = 0,
    val timeStart: String? = null,
    val timeEnd: String? = null,
    val status: Boolean? = null,
    // Java reads it as getIsSelected(), a Kotlin "is" property would otherwise be isSelected()
    @get:JvmName("getIsSelected")
    var isSelected: Boolean? = null
)
