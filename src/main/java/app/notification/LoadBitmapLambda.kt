/*
 * Loads the image named by the notification body through Glide, then hands the bitmap and its
 * target to the main thread to build the notification.
 */
package app.notification

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadBitmapLambda(val context: Context, val msg: NotificationItem) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val bitmapTarget = com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(msg.body)
                .submit()
            // get() blocks the calling thread, hence the IO dispatcher; any failure skips the
            // notification.
            val bitmap = bitmapTarget.get() as Bitmap?
            withContext(Dispatchers.Main, SaveBitmapLambda(context, msg, bitmap, bitmapTarget))
        } catch (e: Exception) {
            // Failures are ignored
        }
    }
}
