/*
 * Shows coaches in a filterable RecyclerView list. orgItems stays the full source, while
 * filteredItems holds the rows on screen and starts as a copy of every item. ListFilter receives
 * this adapter and works against those lists. Each bound row loads the coach image, name and
 * speciality, and gets an ItemActionListener with action code 8.
 */
package app.ui

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemActionListener
import app.ui3.inflate2
import app.ui3.load
import com.gymindia.partner.R
import com.obdazo.ims.model.CoachVo

class CoachListAdapter(val orgItems: List<CoachVo>, val callback: CoachActivityRef) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Backs getItemCount and onBindViewHolder, so positions index into this list, not orgItems.
     */
    val filteredItems: MutableList<CoachVo> = mutableListOf()

    init {
        filteredItems.addAll(orgItems)
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    override fun getFilter(): Filter {
        return ListFilter(this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as ItemRowViewHolder
        val item = filteredItems[position]
        with(row.itemView) {
            // With no image name the URL stays null, and load is still called with the
            // placeholder.
            val imgURL = item.image
                ?.let { "https://files.example/DataContainer/demo/Coach/$it" }
                .also { findViewById<AppCompatImageView>(R.id.image).load(it, R.drawable.image_placeholder, false) }
            findViewById<AppCompatTextView>(R.id.name).text = item.coachName
            findViewById<AppCompatTextView>(R.id.desc).text = item.speciality
            setOnClickListener(ItemActionListener(row.adapter, item, position, 8))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemRowViewHolder(this, parent.inflate2(R.layout.coach_item))
    }

    /** The rows shown, under the name the search filter publishes into (ui4); mutableListOf() is an ArrayList. */
    val items: ArrayList<CoachVo> get() = filteredItems as ArrayList<CoachVo>
}
