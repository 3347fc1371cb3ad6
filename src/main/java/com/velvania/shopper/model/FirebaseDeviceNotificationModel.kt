/*
 * Device notification record for Firebase: user identity, FCM token, consent flag and last launch
 * date; platform defaults to Android.
 */
package com.velvania.shopper.model

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class FirebaseDeviceNotificationModel (
    val name: String,
    val email: String,
    val fcmToken: String,
    val allowedNotification: Boolean,
    val platform: String = "Android",
    val lastLaunchDate: String
)
