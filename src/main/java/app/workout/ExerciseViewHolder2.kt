/*
 * Holds an exercise row's view together with the MultiTypeAdapter that bound it.
 */
package app.workout

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.diet.MultiTypeAdapter

class ExerciseViewHolder2(
    val adapter: MultiTypeAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView)
