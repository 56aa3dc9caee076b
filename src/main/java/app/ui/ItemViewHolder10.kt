/*
 * Holds one RecyclerView row view with no fields or binding of its own.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder10(view: View) : RecyclerView.ViewHolder(view)
