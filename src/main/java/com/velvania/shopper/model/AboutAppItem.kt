/*
 * Builds about-screen version and description text from string resources at construction and
 * exposes a bindable comment; the application context must already exist.
 */
package com.velvania.shopper.model

import androidx.databinding.BaseObservable
import com.velvania.shopper.VelvaniaApplication
import com.velvania.tantitoni.R

/**
 * data object that represents about app data
 */
data class AboutAppItem (val app_version: String = VelvaniaApplication.getAppContext().getString(R.string.version_desc) + " 2.9.0",
                         val app_desc: String = VelvaniaApplication.getAppContext().getString(R.string.app_domain_name) + " " + VelvaniaApplication.getAppContext().getString(R.string.android_app)): BaseObservable() {
    var comment: String = ""
        set(value) {
        // Stored before notifying, so bound views reading the getter get the new value.
        field = value
        // data binding property id of "comment"
        notifyPropertyChanged(24)
    }
}
