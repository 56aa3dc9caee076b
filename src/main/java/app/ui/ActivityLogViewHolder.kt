package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the activity log list; [owner] is the adapter that holds the log entries. */
class ActivityLogViewHolder(val owner: ActivityChatAdapter, view: View) : RecyclerView.ViewHolder(view)
