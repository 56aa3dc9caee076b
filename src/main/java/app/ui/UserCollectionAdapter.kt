/*
 * Shows users with their amounts in a RecyclerView and supports filtering. orgItems is the full
 * list and stays unchanged, while items is the copy that is displayed. ListFilter gets the adapter
 * and uses originalItems and filteredItems to search and publish. Each row shows an avatar, a name
 * and a signed, coloured amount. Inactive or deleted users are faded, and a click passes the user
 * and position to ItemActionListener with action 10.
 */
package app.ui

import android.graphics.Color
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemActionListener
import app.ui3.inflate
import app.ui3.replaceContents
import app.ui3.loadAvatar
import app.ui3.profileUrl
import com.gymindia.partner.R
import com.obdazo.ims.model.UserVo
import kotlin.math.abs

class UserCollectionAdapter(val orgItems: List<UserVo>, val callback: CollectionReportHolder , val currency : String) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Starts as a full copy of orgItems; getItemCount and binding read only this list.
     */
    val items = ArrayList<UserVo>()


    init{
        items.replaceContents(orgItems)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CollectionViewHolder(this , parent.inflate(R.layout.user_collection_item))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only CollectionViewHolder.
        val viewHolder : CollectionViewHolder  = holder as CollectionViewHolder
        val client : UserVo = items[position]

        val view= viewHolder.itemView
        view.findViewById<AppCompatImageView>(R.id.image).loadAvatar(profileUrl(client.profileImage))
        view.findViewById<AppCompatTextView>(R.id.txtName).text = client.name
        // toInt drops the fraction toward zero: -12.7 shows as -12, and -0.4 becomes 0 and shows
        // in black.
        val amount = client.amount.toInt()

        if(amount >= 0){
            view.findViewById<AppCompatTextView>(R.id.txtAmountInfo).setTextColor(Color.BLACK)
            view.findViewById<AppCompatTextView>(R.id.txtAmountInfo).text = viewHolder.adapter.currency+""+amount
        }else{
            view.findViewById<AppCompatTextView>(R.id.txtAmountInfo).setTextColor(Color.RED)
            view.findViewById<AppCompatTextView>(R.id.txtAmountInfo).text = "-"+viewHolder.adapter.currency+""+ abs(amount)
        }

        // A row is fully opaque only when the user is active and not deleted.
        view.alpha = if(client.isActive && !client.isDeleted) 1.0f else 0.6f

        // position is the index in items at bind time, so it changes after filtering.
        view.setOnClickListener(ItemActionListener(viewHolder.adapter , client , position , 10))

    }

    override fun getFilter(): Filter {
        return ListFilter(this)
    }

    /** The full list (the filter searches it). */
    val originalItems: List<UserVo> get() = orgItems

    /** The rows shown (the filter publishes into it). */
    val filteredItems: ArrayList<UserVo> get() = items
}
