/*
 * Shows either activity log entries or chat messages in a RecyclerView. The layout is chosen once
 * for the whole list from the constructor's viewType, not per position. Each holder keeps this
 * adapter as its owner, and binding reads userId and neighbouring items back through it. In chat
 * mode, each message goes into a left or right bubble and gets a date header only where its date
 * differs from the message before.
 */
package app.ui

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui3.hide
import app.ui3.inflate
import app.ui3.setVisibleIf
import app.ui3.show
import com.gymindia.partner.R
import com.obdazo.ims.model.ActivityLogVo
import com.obdazo.ims.model.ChatVo
import kotlinx.android.synthetic.main.chat_message_item.view.*
import kotlinx.android.synthetic.main.data_log_item.view.*

class ActivityChatAdapter(val userId: Int, val viewType: Int, items: ArrayList<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Keeps the reference that was passed in, so later changes to the caller's ArrayList show up
    // here. Every element must be of the type that matches viewType, or the casts during binding
    // throw.
    val items: List<Any> = items

    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> items.size
            else -> items.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The per-position viewType argument is ignored, so every row gets the layout picked by
        // this.viewType.
        return when (this.viewType) {
            0 -> ActivityLogViewHolder(
                this,
                parent.inflate(R.layout.data_log_item)
            )
            else -> ChatMessageViewHolder(
                this,
                parent.inflate(R.layout.chat_message_item)
            )

        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                holder as ActivityLogViewHolder
                val dataLog = items[position] as ActivityLogVo
                holder.itemView.run {
                    txtLog1.text = dataLog.buildLogMessage(holder.owner.userId)
                    txtLog2.text = dataLog.formattedLogData
                    // Color.parseColor throws if eventColor is not a colour string it accepts, so
                    // binding depends on well-formed values.
                    txtLog1.setBackgroundColor(Color.parseColor(dataLog.eventColor))

                }
            }

            else -> {
                holder as ChatMessageViewHolder
                val chatMessage = items[position] as ChatVo
                holder.itemView.run {
                    // The date header is shown only where the date changes from the previous message
                    if (position == 0) {
                        txtDate.show()
                        txtDate.text = chatMessage.displayDate
                    } else {
                        val previousMessage = holder.owner.items[position - 1] as ChatVo
                        // Both branches set visibility because recycled rows keep the state from
                        // their last binding. For example, dates Mon, Mon, Tue show headers at
                        // positions 0 and 2 only.
                        if (chatMessage.displayDate == previousMessage.displayDate) {
                            txtDate.hide()
                        } else {
                            txtDate.show()
                            txtDate.text = chatMessage.displayDate
                        }
                    }

                    val currentUser = chatMessage.isGymUserSet

                    // Exactly one bubble is visible: isGymUserSet true selects the left views and
                    // false selects the right ones.
                    messageViewLeft.setVisibleIf(currentUser)
                    messageViewRight.setVisibleIf(!currentUser)

                    if (currentUser) {
                        val msgTextView = txtMessageLeft
                        val timeTextView = txtMessageTimeLeft
                        holder.bind(chatMessage, msgTextView, timeTextView)
                        // Only the left bubble shows a sender name, which is resolved against the
                        // adapter's userId.
                        txtMessageLeftUser.text = chatMessage.getSenderName(holder.owner.userId)
                    } else {
                        val msgTextView = txtMessageRight
                        val timeTextView = txtMessageTimeRight
                        holder.bind(chatMessage, msgTextView, timeTextView)
                    }
                }
            }
        }
    }

    /** Over a chat's messages or the activity log's entries (the list is shared when it is an ArrayList). */
    @Suppress("UNCHECKED_CAST")
    constructor(userId: Int, viewType: Int, items: List<*>) : this(userId, viewType, items as? ArrayList<Any> ?: ArrayList<Any>(items.filterNotNull()))
}
