/*
 * Row view holder that keeps a reference to its owning ItemsAdapter.
 */
package app.diet

import app.diet.ItemsAdapter as DietItemAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class DietItemViewHolder2(
    val adapter: DietItemAdapter, v: View
) : RecyclerView.ViewHolder(v)
