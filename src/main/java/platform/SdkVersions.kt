/*
 * Checks whether the device runs Android 8.0 (API 26) or later.
 */
package platform

import android.os.Build

object SdkVersions {
    @JvmStatic
    fun isAtLeastOreo(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
