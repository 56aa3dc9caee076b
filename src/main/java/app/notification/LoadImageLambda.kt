/*
 * Moves the blocking bitmap load onto the IO dispatcher, keeping the caller's thread free.
 */
package app.notification

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadImageLambda(val context: Context, val msg: NotificationItem) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, LoadBitmapLambda(context, msg))
    }
}
