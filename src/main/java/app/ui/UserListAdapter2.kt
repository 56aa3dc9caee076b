/*
 * Shows users in a RecyclerView and supports filtering. items is the working list shown on screen:
 * it is filled from orgItems at creation and later replaced through submit, while orgItems stays
 * as given. getFilter builds a new ListFilter around this adapter on each call. Each bound row
 * shows the avatar, name, balance, batch and status, and it sends row and avatar taps to
 * UserItemClickListener2.
 */
package app.ui

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AdapterCallback
import app.ui3.inflate
import app.ui3.replaceContents
import app.ui3.setVisibleIf
import app.ui3.loadAvatar
import app.ui3.profileUrl
import com.obdazo.ims.model.UserVo
import com.gymindia.partner.R

class UserListAdapter2(val orgItems: List<UserVo>, callback: AdapterCallback, val currency: String): RecyclerView.Adapter<ItemViewHolder8>(), Filterable {
    val callback: AdapterCallback = callback
    val items = ArrayList<UserVo>().apply { replaceContents(orgItems) }

    override fun getItemCount() = items.size

    override fun getFilter(): Filter = ListFilter(this)
    
    override fun onBindViewHolder(holder: ItemViewHolder8, position: Int) {
        with(holder.itemView){
            val item = items[position]
            findViewById<AppCompatImageView>(R.id.image).run {
                loadAvatar(profileUrl(item.profileImage))
            }
            findViewById<AppCompatTextView>(com.gymindia.partner.R.id.txtName).text = item.name
            val adapter = holder.adapter
            // Action 0 is a tap on the row and action 1 a tap on the avatar; both carry the item
            // and the position it was bound at.
            setOnClickListener(UserItemClickListener2(adapter, item, position,0))
            findViewById<AppCompatImageView>(R.id.image).setOnClickListener(UserItemClickListener2(adapter, item, position,1))
            findViewById<AppCompatTextView>(com.gymindia.partner.R.id.txtBalance).run {
                // Both the balance text and its colour come from the item, and the text is
                // formatted with the adapter's currency.
                text = item.formatBalance(adapter.currency)
                setTextColor(ContextCompat.getColor(context, item.balanceColor))
            }
            findViewById<AppCompatTextView>(com.gymindia.partner.R.id.txtBatchInfo).text = item.batchDisplayName ?: "NA" //display batch if not null else show NA
            findViewById<AppCompatTextView>(com.gymindia.partner.R.id.txtActiveStatus).setVisibleIf(!item.isActive) //show inactive text for inactive records
            alpha = if(item.isActive && !item.isDeleted) 1f else 0.6f //display greyed or normal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder8 =
            ItemViewHolder8(this, parent.inflate(com.gymindia.partner.R.layout.tx_user_item))

    /** The rows shown (the filter publishes into it). */
    val filteredItems: ArrayList<UserVo> get() = items

    /** Shows the users in [list] in place of the current rows. */
    fun submit(list: List<Any?>) {
        items.clear()
        // Entries that are not UserVo, nulls included, are dropped, so an empty or all-foreign
        // list clears every row.
        items.addAll(list.filterIsInstance<UserVo>())
        // A full refresh is used because the list is rebuilt rather than changed in place.
        notifyDataSetChanged()
    }
}
