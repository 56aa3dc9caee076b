/*
 * Dialog that lists batches, using a cache held in the companion object and so shared by every
 * instance. loadBatches shows the cache at once when it has entries; otherwise it observes the
 * view model's group batches through BatchObserver in mode 15. updateBatchList rebuilds the
 * adapter from the cache and shows either an empty message or nothing over the list. The view
 * model comes from the hosting activity.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AdapterCallback
import app.lists.BatchObserver
import app.lists.BatchPickerAdapter
import app.ui2.ClickHandler
import retry.RetryLayout
import com.gymindia.partner.R
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.BatchVo

internal class BatchListFragment(
    val callback: AdapterCallback
) :
    androidx.fragment.app.DialogFragment() {
    companion object {
        /**
         * Nothing in this class empties this list, so once it holds batches, later pickers skip
         * the view-model request.
         */
        val cachedBatches = arrayListOf<BatchVo>()
    }

    lateinit var retryLayout: RetryLayout

    private val viewModel: UserViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.batch_time_picker, container, false
        )
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ivBack: AppCompatImageView = requireView().findViewById(R.id.ivBack)
        ivBack.setOnClickListener(ClickHandler(this, 21))
        /*Retry layout*/
        val frameLayout = requireView().findViewById<FrameLayout>(R.id.retry_frame)
        // Must be assigned before the first loadBatches, because updateBatchList calls into it;
        // tapping retry runs the same load again.
        retryLayout = RetryLayout(frameLayout) {
            loadBatches()
        }

        loadBatches()

    }

    fun updateBatchList() {
        val batches = cachedBatches
        val recycle: RecyclerView = requireView().findViewById(R.id.recycleView)

        // A new adapter is built on every call, with this fragment wrapped as callback in mode 1.
        val adapter = BatchPickerAdapter(batches, AdapterCallback(this, 1), false)
        recycle.adapter = adapter
        val isEmpty = batches.isEmpty()
        if (isEmpty) {
            // The 0 passed here is the message kind taken by RetryLayout.
            retryLayout.showMessage(0, "No Batch Created yet")
        } else {
            retryLayout.hide()
        }
    }

    fun loadBatches() {
        if (cachedBatches.isNotEmpty()) {
            updateBatchList()
            return
        }
        // Observing with the fragment as owner limits delivery to its lifecycle.
        viewModel.getGroupBatches().observe(this, BatchObserver(this, 15))
    }

    /** Closes the picker. */
    fun clearCache() = dismiss()
}
