/*
 * Loads an image URL into a Bitmap with Glide, passes it to FeedViewModel.processBitmap, and posts
 * the returned value to the result LiveData; any exception along the way posts null instead.
 */
package app.feed

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.obdazo.ims.features.feed.FeedViewModel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ImageShareJob(
    private val context: Context,
    private val url: String,
    private val result: MutableLiveData<Any?>,
    private val viewModel: FeedViewModel
) : suspend (CoroutineScope) -> Unit {
    /** The form the call sites use as a coroutine block; the continuation is unused. */
    constructor(context: Context, url: String, result: MutableLiveData<Any?>, viewModel: FeedViewModel, continuation: Continuation<*>?) : this(context, url, result, viewModel)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        try {
            // submit().get() blocks the calling thread until the load completes or fails, and a
            // failed load throws into the catch below.
            val bitmap: Bitmap = Glide.with(context).asBitmap().load(url).submit().get()
            val uri = FeedViewModel.processBitmap(viewModel, context, bitmap)
            // postValue is used because the job may run off the main thread.
            result.postValue(uri)
        } catch (e: Exception) {
            result.postValue(null)
        }
    }
}
