/*
 * Holds one customer form field read from JSON, plus local state that Gson skips: the entered
 * value, a validity flag and a field type that stays Empty until setFieldType runs.
 */
package com.velvania.shopper.model.data

import com.google.gson.annotations.SerializedName
import com.velvania.shopper.model.enum_.CustomerFieldType
import com.velvania.shopper.model.extension.getFieldTypeByKey

import java.util.ArrayList

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and the transient
 * fields start as an empty value, false and Empty.
 */
data class CustomerFieldModel(
    @SerializedName("Id")
    val id: String? = "",
    @SerializedName("Title")
    val title: String? = "",
    @SerializedName("Key")
    val key: String? = "",
    @SerializedName("Type")
    val type: String? = "",
    @SerializedName("IsRequired")
    val isRequired: String? = "",
    @SerializedName("Options")
    val options: ArrayList<String>? = null,
    // Local state, left out of JSON serialization
    @Transient
    var value: String = "",
    @Transient
    var isValid: Boolean = false,
    @Transient
    var fieldType: CustomerFieldType = CustomerFieldType.Empty
) {
    override fun toString(): String {
        return "title -> ${title} , key: ${key} , type : ${type} , isRequired: ${isRequired} , value: ${value} \n"
    }

    // Derives the field type from the field's key
    fun setFieldType() {
        print("setFieldType")
        // Call this after parsing, because Gson never fills fieldType.
        fieldType = this.getFieldTypeByKey()
    }
}
