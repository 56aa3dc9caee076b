/*
 * Read-only view of the app configuration: release notes, version name, force-update and
 * maintenance flags, and a version-code check.
 */
package com.obdazo.ims.model

class AppConfigVo : MParcelable {
    private var CurrentDate: String? = null
    private var ReleaseDateString: String? = null
    val currentDate get() = CurrentDate
    private var ReleaseNotes: String? = null
    val releaseNotes get() = ReleaseNotes
    private var IsForce: Boolean = false
    private var IsForceUpdate: Boolean = false
    val isForceUpdate get() = IsForceUpdate
    private var VersionCode: Int = 0
    private var VersionName: String? = null
    val versionName get() = VersionName
    private var AppId: String? = null

    private var IsMaintenance: Boolean = false
    val isMaintenance get() = IsMaintenance

    /**
     * Strictly greater: with VersionCode 12, an argument of 11 gives true and 12 gives false.
     */
    fun isVersionCodeAbove(versionCode: Long): Boolean {
        return VersionCode > versionCode
    }

    // Accessors under the names the callers use.
    @get:JvmName("appIdValue") @set:JvmName("appIdValue")
    var appId: String? get() = AppId; set(value) { AppId = value }
}
