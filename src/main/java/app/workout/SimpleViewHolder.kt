/*
 * Plain RecyclerView holder for rows that need nothing beyond their view.
 */
package app.workout

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolder(view: View) : RecyclerView.ViewHolder(view)
