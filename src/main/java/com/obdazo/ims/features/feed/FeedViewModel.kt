package com.obdazo.ims.features.feed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed.FeedTextJob
import app.feed.PagedLoadJob
import com.google.protobuf.UserActionHandler
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

/**
 * Each request method returns a new LiveData that receives the loading state and then the result.
 */
class FeedViewModel(val repository: UserActionHandler) : ViewModel() {

    /** Comments of the feed item [token], page [page] of [size]. */
    fun getFeedComments(token: String, page: Int, size: Int): LiveData<Any?> {
        val result = MutableLiveData<Any?>()
        viewModelScope.launch {
            PagedLoadJob(this@FeedViewModel, token, page, size, result)()
        }
        return result
    }

    /** Deletes the comment [token]. */
    fun deleteFeedComment(token: String): LiveData<Any> {
        val result = MutableLiveData<Any>()
        viewModelScope.launch {
            FeedTextJob(this@FeedViewModel, token, result)()
        }
        return result
    }

    companion object {
        /**
         * Writes [bitmap] to the app's cache as a JPEG and returns a content uri for sharing it,
         * through the app's FileProvider (authority: package name + ".provider").
         */
        @JvmStatic
        fun processBitmap(viewModel: FeedViewModel, context: Context, bitmap: Bitmap): Uri? {
            val dir = File(context.cacheDir, "images")
            dir.mkdirs()
            val file = File(dir, "feed_share.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            return FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        }
    }
}
