/*
 * Row holder that keeps the owning MultiTypeAdapter alongside its view.
 */
package app.diet

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DietItemViewHolder3(
    val adapter: MultiTypeAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
}
