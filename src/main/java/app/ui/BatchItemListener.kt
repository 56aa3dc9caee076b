package app.ui

import com.obdazo.ims.model.BatchVo

/** Told when a batch of a batch list is tapped. */
interface BatchItemListener {
    fun onBatchSelected(batchVo: BatchVo, position: Int)
}
