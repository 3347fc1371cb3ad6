/*
 * Gives a customer form field its type from its key.
 */
package com.velvania.shopper.model.extension

import com.velvania.shopper.model.data.CustomerFieldModel
import com.velvania.shopper.model.enum_.CustomerFieldType

// Field1 .. Field15, the customer's free fields
private val customFieldKey = Regex("Field\\d+", RegexOption.IGNORE_CASE)

/**
 * The field type named by this field's key, case ignored; Empty when the key is null, blank or
 * names no known field.
 */
fun CustomerFieldModel.getFieldTypeByKey(): CustomerFieldType {
    // A null key becomes empty and spaces are trimmed, so " email " still maps to Email.
    val fieldKey = key?.trim().orEmpty()
    // Tested first and against the whole key: "Field12" is CustomField, while "Field" or "Field3x"
    // fall through to the name match.
    if (customFieldKey.matches(fieldKey)) return CustomerFieldType.CustomField
    return CustomerFieldType.values().firstOrNull {
        it != CustomerFieldType.Empty && it.name.equals(fieldKey, ignoreCase = true)
    } ?: CustomerFieldType.Empty
}
