package app.workout

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The "load more" row at the end of a paged list; it shows no item. */
class ActivityLogViewHolder(view: View) : RecyclerView.ViewHolder(view)
