package app.ui

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AdapterCallback
import app.ui3.inflate
import app.ui3.setVisibleIf
import com.gymindia.partner.R
import com.obdazo.ims.model.BatchVo

/**
 * The gym's batches as rows of name and time range. A tap on a row hands the batch to
 * [callback]; [editable] shows the row's action icon.
 */
class BatchAdapter(
    val items: List<BatchVo>,
    val callback: AdapterCallback,
    val editable: Boolean
) : RecyclerView.Adapter<BatchViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchViewHolder =
        BatchViewHolder(this, parent.inflate(R.layout.batch_time_item))

    override fun onBindViewHolder(holder: BatchViewHolder, position: Int) {
        val batch = items[position]
        val view = holder.itemView
        view.findViewById<AppCompatTextView>(R.id.txt_name).text = batch.getBatchName()
        view.findViewById<AppCompatTextView>(R.id.txt_time).text = batch.getTimeRange()
        view.findViewById<AppCompatImageView>(R.id.ivAction).setVisibleIf(editable)
        view.setOnClickListener { callback.onBatchSelected(batch, holder.adapterPosition) }
    }
}
