package app.ui

import com.obdazo.ims.features.user.UserProfileActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Downloads the customer's ID card (its file name is the profile's pendingNote) on the IO
 * dispatcher and shows it, as UserProfileLoader does. The continuation is the call site's unused
 * argument.
 */
class DownloadImageLambda(
    private val activity: UserProfileActivity,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = UserProfileLoader(activity).load()
}
