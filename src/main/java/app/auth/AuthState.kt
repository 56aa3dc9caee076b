package app.auth

/**
 * The app's sign-in with its auth provider: [current] is the signed-in account, null while nobody
 * is signed in. Login and registration go straight to the request when an account is present;
 * otherwise they run [app.ui.UserSaveRunnable] off the UI thread first. No auth provider SDK is
 * part of this build, so nothing signs in and [current] stays null.
 */
object AuthState {
    @JvmStatic
    var current: Any? = null

    /** The manifest meta-data key of the app id. */
    const val APP_ID_KEY = "com.facebook.sdk.ApplicationId"

    /** The app id declared in the manifest's meta-data; throws IllegalArgumentException when there is none. */
    @JvmStatic
    fun defaultAppId(context: android.content.Context): String {
        val appId = context.packageManager.getApplicationInfo(
            context.packageName, android.content.pm.PackageManager.GET_META_DATA
        ).metaData?.getString(APP_ID_KEY)
        app.util.Validate.notNull(appId, "applicationId")
        return appId!!
    }
}
