/*
 * Keeps an equipment row's availability flag in step with its checkbox in both the filtered and
 * the full item lists, then redraws that row and refreshes the activity's summary.
 */
package app.ui

import android.widget.CompoundButton
import com.obdazo.ims.model.EquipmentVo

class ItemCheckListener(private val adapter: EquipmentAdapter, private val holder: RowViewHolder, private val item: EquipmentVo): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Only checks the user presses go through, so a checkbox set in code while a row is bound
        // changes no data.
        if (button.isPressed) {
            adapter.filteredItems[holder.adapterPosition].isAvailable = isChecked
            // The full list is matched by id, not position, so the change survives when the filter
            // is cleared.
            adapter.originalItems.firstOrNull { it.id == item.id }?.isAvailable = isChecked
            adapter.notifyItemRangeChanged(holder.adapterPosition, 1, null)
            adapter.listener.activity.updateSummary()
        }
    }
}
