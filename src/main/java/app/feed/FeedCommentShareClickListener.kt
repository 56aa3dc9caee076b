/*
 * Handles the comment and share buttons of a feed row, chosen by kind. Kind 0 opens
 * FeedCommentActivity through the fragment's result launcher and passes the entry and its
 * position. Any other kind shares the entry. With an image name, it starts ImageShareJob on the IO
 * dispatcher and hands the result to a CallbackDispatcher. Without one, it shares plain text
 * through the system chooser.
 */
package app.feed

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.feed.FeedCommentActivity
import com.obdazo.ims.features.feed.FeedViewModel
import com.obdazo.ims.model.FeedItemVo
import app.components.CallbackDispatcher
import app.ui3.htmlToText
import java.io.File
import app.coroutines.IoDispatcher
import app.util.FlowUtils

class FeedCommentShareClickListener(private val adapter: FeedAdapter, private val feedItemVo: FeedItemVo, private val position: Int, private val kind: Int) :
  View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        val fragment = adapter.fragment
        val commentIntent = Intent(fragment.requireContext(), FeedCommentActivity::class.java)
        commentIntent.putExtra("extra", feedItemVo)
        commentIntent.putExtra("position", position)
        // Going through the launcher lets the fragment receive a result for this position when the
        // comment screen closes.
        fragment.resultLauncher.launch(commentIntent)
      }
      else -> {
        val fragment = adapter.fragment
        val url = feedItemVo.firstFeedImage
        if (!TextUtils.isEmpty(url)) {
          fragment.showProgress(true)
          // The cast throws if the fragment's view model is not a FeedViewModel.
          val viewModel = fragment.viewModel.value as FeedViewModel
          val context = fragment.requireContext()
          val fullUrl = url?.let { "https://files.feedhost.example/DataContainer/app/Feeds/$url" }
          val liveData = MutableLiveData<Any?>()
          FlowUtils.launch(FlowUtils.viewModelScope(viewModel), IoDispatcher.dispatcher, ImageShareJob(context, fullUrl!!, liveData, viewModel, null), 2)
          // Observing with the view lifecycle owner stops delivery once the fragment's view is
          // destroyed.
          liveData.observe(fragment.viewLifecycleOwner, CallbackDispatcher(19, fragment, feedItemVo))
        } else {
          val shareIntent = Intent("android.intent.action.SEND")
          shareIntent.type = "text/plain"
          // When a video link is present, it becomes the first line of the shared text in place of
          // the description.
          if (!TextUtils.isEmpty(feedItemVo.videoUrl)) {
            shareIntent.putExtra("android.intent.extra.TEXT", "${feedItemVo.videoUrl}\n${fragment.buildShareText(feedItemVo)}")
          } else {
            // A null description leaves an empty first line ahead of the newline.
            val message = "${if (feedItemVo.description != null) feedItemVo.description?.htmlToText() else ""}\n${fragment.buildShareText(feedItemVo)}"
            shareIntent.putExtra("android.intent.extra.TEXT", message)
          }
          fragment.startActivity(Intent.createChooser(shareIntent, "Share Feed"))
        }
      }
    }
  }
}
