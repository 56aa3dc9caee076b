/*
 * Runs IdCardDownloader's download for a UserProfileActivity on the IO dispatcher; load suspends
 * until it returns.
 */
package app.ui

import com.obdazo.ims.features.user.UserProfileActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserProfileLoader(private val activity: UserProfileActivity) {
    suspend fun load() {
        withContext(Dispatchers.IO) {
            IdCardDownloader(activity).download()
        }
    }
}
