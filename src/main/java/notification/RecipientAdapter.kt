/*
 * Shows each UserVo as a two-line platform list row, with the name above the mobile; holders keep
 * both text views, so binding only sets their text.
 */
package notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obdazo.ims.model.UserVo

/** The recipients of a notification being sent: each customer's name and mobile. */
class RecipientAdapter(private val items: List<UserVo>) : RecyclerView.Adapter<RecipientAdapter.Holder>() {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(android.R.id.text1)
        val mobile: TextView = itemView.findViewById(android.R.id.text2)
    }

    /**
     * Inflating with attachToRoot false is needed because the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun getItemCount(): Int = items.size

    /**
     * The list is kept by reference, so a later change to it needs the adapter notified.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val user = items[position]
        holder.name.text = user.Name
        holder.mobile.text = user.Mobile
    }
}
