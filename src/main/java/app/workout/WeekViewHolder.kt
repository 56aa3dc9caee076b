/*
 * Holds a week row's view together with the MultiTypeAdapter that created it.
 */
package app.workout

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.diet.MultiTypeAdapter

class WeekViewHolder(
    val adapter: MultiTypeAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView)
