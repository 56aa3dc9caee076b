package com.obdazo.ims.model

/**
 * Model class to represent device information
 */
class DeviceInfo {

    var DeviceId /* Android Id */: String? = null
    /**
     * Fixed to "Android" and read-only.
     */
    private val DeviceType = "Android"
    var DeviceInfo: String? = null
    var DeviceToken /* FCM token */: String? = null

    // (user) under the names other screens read.
    @get:JvmName("deviceTokenValue") @set:JvmName("deviceTokenValue")
    var deviceToken: String? get() = DeviceToken; set(value) { DeviceToken = value }

}
