/*
 * Holds a row view together with the MultiTypeAdapter that bound it.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView
import app.diet.MultiTypeAdapter

class BindingViewHolder(val binding: MultiTypeAdapter, itemView: android.view.View) : RecyclerView.ViewHolder(itemView)
