/*
 * Sends events, with or without parameters, to the Analytics object that VelvaniaApplication
 * exposes; every public method builds a Bundle and ends in log.
 */
package com.velvania.shopper.analytics

import android.os.Bundle
import com.velvania.shopper.VelvaniaApplication

/**
 * Logs events to the application's Firebase Analytics. Events logged before the application's
 * onCreate has run are dropped.
 */
object Analytics {

    /**
     * A login attempt: method is "Email", "Google" or "Facebook".
     */
    class LoginEvent(val method: String, val success: Boolean)

    fun logEvent(name: String) {
        /**
         * A plain event carries an empty parameter Bundle.
         */
        log(name, Bundle())
    }

    /**
     * Logged as Firebase's "login" event with its "method" and "success" (1 or 0) parameters.
     */
    fun logEvent(event: LoginEvent) {
        val params = Bundle()
        params.putString("method", event.method)
        params.putLong("success", if (event.success) 1L else 0L)
        log("login", params)
    }

    private fun log(name: String, params: Bundle) {
        // ?. skips the call while getAnalytics() returns null.
        VelvaniaApplication.getAnalytics()?.logEvent(name, params)
    }
}
