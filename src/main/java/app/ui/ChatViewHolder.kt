/*
 * RecyclerView holder that carries a MultiTypeAdapter alongside its item view.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.diet.MultiTypeAdapter

class ChatViewHolder(val binding: MultiTypeAdapter, itemView: View) : RecyclerView.ViewHolder(itemView)
