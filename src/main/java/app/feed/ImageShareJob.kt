package app.feed

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData as e0_2
import com.bumptech.glide.Glide
import com.obdazo.ims.features.feed.FeedViewModel

class ImageShareJob(
    private val context: Context,
    private val url: String,
    private val result: e0_2<Any?>,
    private val viewModel: FeedViewModel
) {
    suspend operator fun invoke() {
        // Any Exception from loading or processing the bitmap posts null to result instead of
        // reaching the caller.
        try {
            val bitmap: Bitmap = Glide.with(context).asBitmap().load(url).submit().get()
            val uri = FeedViewModel.processBitmap(viewModel, context, bitmap)
            result.postValue(uri)
        } catch (e: Exception) {
            result.postValue(null)
        }
    }
}
