/*
 * When invoked in a coroutine, it clears the activity's loading indicator and then opens the image
 * dialog for the held file.
 */
package app.ui

import com.obdazo.ims.features.user.UserProfileActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope

class ProfileAvatarUpdater(
    private val activity: UserProfileActivity,
    private val file: File
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        activity.setLoading(false)
        activity.showImageDialog(file)
    }
}
