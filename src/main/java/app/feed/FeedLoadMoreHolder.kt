/*
 * Holds the footer row shown while the next page of the feed loads.
 */
package app.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FeedLoadMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
