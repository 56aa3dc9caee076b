/*
 * RecyclerView holder for a coupon item that keeps the adapter as callback.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiTypeAdapter

class CouponItemViewHolder(val callback: MultiTypeAdapter?, itemView: View) :
    RecyclerView.ViewHolder(itemView)
