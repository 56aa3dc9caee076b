/*
 * Shows champions in a RecyclerView and supports filtering through UserFilter. The adapter
 * displays and counts items, not originalItems, so the filter can narrow items while the full list
 * stays available. Each bound row shows an image, a name and a description, and a click on the row
 * goes to ActionClickListener with action 10 and that champion.
 */
package app.ui

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ActionClickListener
import app.ui3.loadImage
import app.ui3.inflate
import app.ui3.replaceContents
import com.gymindia.partner.R
import com.obdazo.ims.model.ChampionVo
import java.util.ArrayList
import kotlinx.android.synthetic.main.champ_item.view.*

class ChampionListAdapter(
        val originalItems: List<ChampionVo>,
        val callback: ChampionActivityRef
) : RecyclerView.Adapter<ChampionViewHolder>(), Filterable {

    // This is the list the adapter shows and counts; it starts with the contents of originalItems.
    val items = ArrayList<ChampionVo>().apply { replaceContents(originalItems) }

    override fun getItemCount() = items.size

    override fun getFilter(): Filter = UserFilter(this)

    override fun onBindViewHolder(holder: ChampionViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        // The full image URL is built only when the image is non-null. Otherwise null is passed
        // and the placeholder drawable is used.
        view.image.loadImage(item.image?.let { "https://datacenter.example/DataContainer/app/Champions/$it" }, R.drawable.image_placeholder, false)
        view.name.text = item.championsName
        view.desc.text = item.description
        view.setOnClickListener(ActionClickListener(10, this, item))
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChampionViewHolder(this, parent.inflate(R.layout.champ_item))
}
