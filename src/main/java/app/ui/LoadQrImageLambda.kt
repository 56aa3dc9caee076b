package app.ui

import com.bumptech.glide.Glide
import com.obdazo.ims.features.user.GymQRActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the QR image through Glide, waiting for it on the calling thread, and hands it to the activity on the main thread. */
internal suspend fun loadQrImage(activity: GymQRActivity, fileName: String?) {
    val pathSync = Glide.with(activity)
        .asBitmap()
        .load(fileName?.let { "https://files.example/DataContainer/partner/QR/" + it })
        .submit()

    // Blocks until Glide finishes loading, so this must run off the main thread; the result may be
    // null.
    var resource: Any? = pathSync.get()

    withContext(Dispatchers.Main) {
        activity.enableDisplay(resource, fileName)
    }
}

/** loadQrImage as a block for withContext. */
class LoadQrImageLambda(private val activity: GymQRActivity, private val fileName: String?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = loadQrImage(activity, fileName)
}
