/*
 * Shows a list of users in one of two row styles, fixed by which constructor is used. The
 * attendance constructor sets type 0, and the user-item constructor sets type 1. Type then chooses
 * the filter, the layout and view holder, and how a row is bound, so these three must stay in
 * step. Rows are read from items, which starts as a copy of orgItems. Row taps go to listeners
 * that receive the adapter, the user and the position.
 */
package app.ui

import android.annotation.SuppressLint
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.gymindia.partner.R
import com.obdazo.ims.model.UserVo
import common.ActionClickListener
import app.ui3.inflate
import app.ui3.replaceContents
import app.ui3.setVisibleIf
import app.ui3.loadAvatar
import app.ui3.profileUrl
import android.view.ViewGroup

class UserListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>, Filterable {

    /**
     * 0 for the attendance style and 1 for the user style; it never changes after construction.
     */
    val type: Int
    val orgItems: List<UserVo>
    val callback: Any
    val showDetails: Boolean
    /**
     * The list the adapter counts and binds from; orgItems keeps the full list it was built from.
     */
    val items: ArrayList<UserVo>

    constructor(orgItems: ArrayList<UserVo>, callback: AttendanceUserCallback, showDetails: Boolean) : super() {
        type = 0
        this.orgItems = orgItems
        this.callback = callback
        this.showDetails = showDetails
        items = ArrayList()
        items.replaceContents(orgItems)
    }

    override fun getItemCount(): Int = items.size

    override fun getFilter(): Filter {
        // Type 0 uses the one-argument filter, and type 1 passes an extra 0.
        return when (type) {
            0 -> ListFilter(this)
            else -> ListFilter(this, 0)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (type) {
            0 -> {
                // The cast holds only because onCreateViewHolder builds AttUserViewHolder for the
                // same type.
                val viewHolder = holder as AttUserViewHolder
                val item = items[position]
                val view = viewHolder.itemView

                view.findViewById<AppCompatImageView>(R.id.image).loadAvatar(item.profilePic.profileUrl())
                view.findViewById<AppCompatTextView>(R.id.name).text = item.name
                view.findViewById<AppCompatTextView>(R.id.txtBatchInfo).text = item.batchInfo ?: "NA"
                view.findViewById<AppCompatTextView>(R.id.txtDate).text = item.date

                val adapter = viewHolder.adapter
                // Listener modes 0, 1 and 2 mark the history icon, the delete icon and the avatar,
                // so the receiver can tell the taps apart.
                view.findViewById<AppCompatImageView>(R.id.actionHistory)
                    .setOnClickListener(UserItemClickListener(adapter, item, position, 0))
                val actionDelete = view.findViewById<AppCompatImageView>(R.id.actionDelete)
                // Delete is offered only when the adapter was built with showDetails.
                actionDelete.setVisibleIf(adapter.showDetails)
                actionDelete.setOnClickListener(UserItemClickListener(adapter, item, position, 1))
                view.findViewById<AppCompatImageView>(R.id.image)
                    .setOnClickListener(UserItemClickListener(adapter, item, position, 2))
            }
            else -> {
                val viewHolder = holder as UserViewHolder
                val item = items[position]
                val view = viewHolder.itemView

                view.findViewById<AppCompatImageView>(R.id.image).loadAvatar(item.profilePic.profileUrl())
                view.findViewById<AppCompatTextView>(R.id.name).text = item.name
                view.findViewById<AppCompatTextView>(R.id.txtCxId).text = item.cxId

                val adapter = viewHolder.adapter
                // In this style the whole row is the tap target, sent with action code 14.
                view.setOnClickListener(ActionClickListener(adapter, item, position, 14))
                val txtSubExpInfo = view.findViewById<AppCompatTextView>(R.id.txtSubExpInfo)
                txtSubExpInfo.setVisibleIf(adapter.showDetails)
                val showDetails = adapter.showDetails
                // The expiry text is written only when details are shown, because otherwise the
                // label is hidden.
                if (showDetails) {
                    try {
                        // Only the date part of the expiry value is shown
                        txtSubExpInfo.text = "Expiry date " + item.expiryDate?.split(" ")?.get(0)
                    } catch (ignored: Exception) {
                    }
                }

                val txtBatchInfo = view.findViewById<AppCompatTextView>(R.id.txtBatchInfo)
                txtBatchInfo.setVisibleIf(showDetails)
                // A user without batch info shows "NA".
                txtBatchInfo.text = (item.batchInfo ?: "NA")

                // Inactive users are dimmed to 60 percent opacity, and other rows are reset to
                // full opacity so a reused view does not keep the dimming.
                view.alpha = if (item.isInactive) 0.6f else 1f
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is ignored, so every row in one adapter has the same layout.
        return when (type) {
            0 -> AttUserViewHolder(this, parent.inflate(R.layout.att_user_item))
            else -> UserViewHolder(this, parent.inflate(R.layout.user_item))
        }
    }

    /**
     * Selects the user-item style; unlike the attendance constructor it accepts any List, and its
     * rows are still copied into a new items list.
     */
    constructor(orgItems: List<UserVo>, callback: UserItemCallback, showDetails: Boolean) : super() {
        type = 1
        this.orgItems = orgItems
        this.callback = callback
        this.showDetails = showDetails
        items = ArrayList()
        items.replaceContents(orgItems)
    }

    /** The rows shown (the filter publishes into it). */
    val filteredItems: ArrayList<UserVo> get() = items
}
