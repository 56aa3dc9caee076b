/*
 * Passes the loaded bitmap, possibly null, to ResponseMapper.showNotification and only then clears
 * the Glide target, releasing the bitmap after it has been used.
 */
package app.notification

import android.content.Context
import android.graphics.Bitmap
import app.mapper.ResponseMapper
import kotlinx.coroutines.CoroutineScope

class SaveBitmapLambda(val context: Context, val msg: NotificationItem, val bitmap: Bitmap?, val target: com.bumptech.glide.request.FutureTarget<Bitmap>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ResponseMapper.showNotification(context, msg, bitmap = bitmap)
        com.bumptech.glide.Glide.with(context).clear(target)
    }
}
