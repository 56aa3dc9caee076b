package app.lists

import androidx.lifecycle.Observer
import app.api.ErrorResult
import app.api.LoadingState
import app.api.Success
import app.ui.BatchListFragment
import com.obdazo.ims.model.BatchVo

/**
 * The gym's batches loaded for the batch picker ([kind] 15): they fill the shared batch cache
 * and the list is shown; loading and errors show in the picker's retry layout.
 */
internal class BatchObserver(private val fragment: BatchListFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (value) {
            is LoadingState -> fragment.retryLayout.showLoading()
            is ErrorResult -> fragment.retryLayout.showError(value.message())
            is Success -> {
                BatchListFragment.cachedBatches.clear()
                (value.data as? List<*>)?.forEach {
                    if (it is BatchVo) BatchListFragment.cachedBatches.add(it)
                }
                fragment.updateBatchList()
            }
        }
    }
}
