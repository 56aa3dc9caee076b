/*
 * Shows exercises as rows in a RecyclerView, with one extra load-more row. The item count and view
 * types come from the LoadMoreAdapterBase helpers, which take the list and the isLoadMore() flag.
 * Each exercise row shows its name, image, add button, info icon and selected mark. Taps on the
 * row are passed to the ExerciseSelectListener. The selected mark is worked out at bind time from
 * selectedIds, so changes to that set only show once the row is bound again.
 */
package app.workout

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.gymindia.partner.R
import com.obdazo.ims.model.ExerciseVo
import app.feed.LoadMoreAdapterBase
import app.ui3.loadImage
import app.ui3.setVisibleIf

class ExerciseAdapter(
	private val items: ArrayList<ExerciseVo>,
	val callback: ExerciseSelectListener,
	val hideAdd: Boolean,
	private val selectedIds: HashSet<String>
) : LoadMoreAdapterBase(1) {

	override fun getItemCount(): Int {
		val res = this.itemCount(items, isLoadMore())
		return res
	}

	override fun getItemViewType(position: Int): Int {
		val res = this.viewType(position, items, isLoadMore())
		return res
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Load-more rows hold no data, so they are left as they were inflated.
		if (holder is ActivityLogViewHolder)
			return
		holder as ExerciseViewHolder

		val item = items[position]
		holder.itemView.apply {
			findViewById<AppCompatTextView>(R.id.txtName).text = item.exerciseName

			// A null image name passes null instead of a partial URL, with ic_dumbbell as the
			// drawable argument.
			findViewById<AppCompatImageView>(R.id.image)
				.loadImage(
					item.image?.let { "https://media.example/DataContainer/partner/ExerciseMaster/$it" },
					R.drawable.ic_dumbbell
				)
			findViewById<AppCompatTextView>(R.id.txtName)
				.setOnClickListener {
					callback.onExerciseClick(item)
				}

			findViewById<AppCompatTextView>(R.id.txtAddBtn).apply {
				setVisibleIf(!hideAdd)
				this.setOnClickListener {
					// The callback gets the position captured when this row was bound.
					callback.onAddExerciseClick(item, position)
				}
			}

			findViewById<AppCompatImageView>(R.id.image)
				.setOnClickListener {
					callback.onImageClicked(item)
				}

			findViewById<AppCompatImageView>(R.id.ivInfo).apply {
				// The info icon shows only for exercises whose equipment is not available.
				setVisibleIf(!item.isEquipmentAvailable)
				this.setOnClickListener {
					callback.onInfoClicked(item)
				}
			}

			// Selection is tested by the string form of item.id, so selectedIds must hold ids in
			// that same form.
			findViewById<AppCompatImageView>(R.id.ivSelected)
				.setVisibleIf(item.id.toString() in selectedIds)

			findViewById<AppCompatImageView>(R.id.ivSelected)
				.setOnClickListener { }
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// Load-more rows use the load_more layout inside ActivityLogViewHolder, which
		// onBindViewHolder recognises and skips.
		if (viewType == loadMoreViewType)
			return ActivityLogViewHolder(
				LayoutInflater.from(parent.context)
					.inflate(R.layout.load_more, parent, false)
			)

		return ExerciseViewHolder(
			this,
			LayoutInflater.from(parent.context).inflate(R.layout.exercise_item, parent, false)
		)
	}
}
