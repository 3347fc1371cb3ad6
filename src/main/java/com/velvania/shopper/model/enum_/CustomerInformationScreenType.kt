/*
 * CustomerRepository.fetchFieldSettings takes apiKey, so Update fetches
 * customer/getFields/Update/MobileApp.
 */
package com.velvania.shopper.model.enum_

/**
 * Which customer form is shown; apiKey is the {type} part of customer/getFields/{type}/MobileApp.
 */
enum class CustomerInformationScreenType(val apiKey: String) {
    Register("Register"),
    Update("Update")
}
