/*
 * All fields default to empty, so each login form fills only the fields it shows; loginScreenType
 * lists those forms.
 */
package com.velvania.shopper.model

/**
 * What the login screen sends: email or phone (with its country code) and the password.
 */
data class LoginDataItem(
    val email: String = "",
    val phoneWithCountryCode: String = "",
    val password: String = ""
) {
    /**
     * The forms the login screen can show.
     */
    enum class loginScreenType {
        signin,
        phone,
        forgot_password
    }
}
