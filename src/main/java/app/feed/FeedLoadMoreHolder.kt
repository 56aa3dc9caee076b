package app.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder as g1_2

/**
 * Footer row holder; the bind step skips it and fills in nothing.
 */
class FeedLoadMoreHolder(itemView: View) : g1_2(itemView)
