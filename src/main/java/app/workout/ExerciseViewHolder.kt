/*
 * Row holder for exercise lists that keeps a reference to its ExerciseAdapter.
 */
package app.workout

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ExerciseViewHolder(val adapter: ExerciseAdapter, itemView: View) : RecyclerView.ViewHolder(itemView)
