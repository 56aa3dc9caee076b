package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds a nullable adapter reference for this item's callbacks.
 */
class CallbackViewHolder(val callback: BasePlanAdapter?, itemView: View) : RecyclerView.ViewHolder(itemView)
