/*
 * RecyclerView holder that keeps a MultiTypeAdapter reference beside its item view.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.diet.MultiTypeAdapter

class ItemViewHolder(val binding: MultiTypeAdapter, itemView: View) : RecyclerView.ViewHolder(itemView)
