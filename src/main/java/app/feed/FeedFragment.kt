package app.feed

import android.os.Bundle
import androidx.fragment.app.viewModels
import app.adapters.AdapterCallback
import app.components.CallbackDispatcher
import androidx.activity.result.contract.ActivityResultContracts
import app.diet.ActivityResultHandler
import app.player.PlayerFragment
import retry.RetryLayout as HintActivity
import com.gymindia.partner.R
import com.obdazo.ims.features.feed.FeedViewModel
import com.obdazo.ims.model.FeedItemVo
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.frag_feed.*

class FeedFragment : BaseScreenFragment() {

    val viewModel = viewModels<FeedViewModel>()

    var feedAdapter: FeedAdapter? = null
    var retryView: HintActivity? = null
    // Its JVM setter is renamed: BaseFragment already has setLoading(Boolean) (the progress dialog).
    @set:JvmName("setLoadingFlag")
    var loading: Boolean = false
    val items = ArrayList<FeedItemVo>()

    val resultLauncher =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 3))

    override fun getLayoutId(): Int {
        return R.layout.frag_feed
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // retry_frame is a synthetic view lookup, so this must run after the fragment's view
        // exists.
        retryView = HintActivity(
            retry_frame,
            AdapterCallback(this, 9)
        )
        loadNextPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Returns true only when a player was held; clearing playerView makes a repeat call return
    // false.
    override fun releaseYouTubePlayer(): Boolean {
        val fa = feedAdapter
        if (fa == null) return false
        val holder = fa.playerView
        return if (holder == null) {
            false
        } else {
            holder.y?.let { (it as PlayerFragment).release() }
            fa.playerView = null
            true
        }
    }

    override fun initViews() {}

    fun buildShareText(vo: FeedItemVo): String {
        return vo.title +
                "\nDownload " + resources.getString(R.string.app_name) +
                "\nhttps://play.google.com/store/apps/details?id=" +
                requireContext().packageName
    }

    // Returns early while a load is flagged or the adapter is already loading more.
    @Synchronized
    fun loadNextPage() {
        if (loading) return
        val fa = feedAdapter
        if (fa?.isLoadMore() == true) return
        // The page is shared with the observer that handles the result
        val page = Ref.IntRef()
        page.element = 1
        if (!items.isEmpty()) {
            // The divisor must match the page size of 20 below. For example, 40 items gives page
            // 3, and 45 items also gives page 3.
            page.element = items.size / 20 + 1
        }
        fetchFeeds(viewModel.value, page.element, 20).observe(viewLifecycleOwner, CallbackDispatcher(18, page, this))
    }

    companion object {
        const val INITIAL_PAGE: Int = 0
    }

    // ── Under the names the result handler (CallbackDispatcher kind 18/19) uses ──

    /** The state view of the list. */
    val retryLayout: HintActivity get() = retryView!!

    /** The loaded feed items. */
    val feedList: ArrayList<FeedItemVo> get() = items

    /** Set when the last page has been loaded. */
    var isLastPage: Boolean = false

    fun findCachedViewById(id: Int): android.view.View? = view?.findViewById(id)

    fun shareText(vo: FeedItemVo): String = buildShareText(vo)

    /** The fragment that hosts the feed's video players: this one. */
    fun s(): androidx.fragment.app.Fragment = this
}
