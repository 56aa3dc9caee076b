/*
 * Passes a row click to the adapter's callback as onBatchSelected with the bound BatchVo and
 * position; every mode makes the same call.
 */
package app.ui

import android.view.View
import app.adapters.AdapterCallback
import app.diet.MultiTypeAdapter
import com.obdazo.ims.model.BatchVo

class ItemClickListener(
    private val presenter: MultiTypeAdapter,
    private val item: BatchVo,
    private val position: Int,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            // The cast throws ClassCastException when the callback is not an AdapterCallback.
            0 -> (presenter.callback as AdapterCallback).onBatchSelected(item, position)
            else -> (presenter.callback as AdapterCallback).onBatchSelected(item, position)
        }
    }
}
