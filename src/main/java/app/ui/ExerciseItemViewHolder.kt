package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiTypeAdapter

/** Row of a workout day's exercise list; its clicks go through the adapter, [listener]. */
class ExerciseItemViewHolder(val listener: MultiTypeAdapter, itemView: View) : RecyclerView.ViewHolder(itemView)
