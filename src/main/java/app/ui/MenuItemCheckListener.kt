/*
 * Treats a row's four permission checkboxes (view, add, edit, delete) as ordered levels and writes
 * the result back to the adapter's item at position. startIndex is the index of the box that this
 * listener serves, from 0 to 3.
 */
package app.ui

import android.view.View
import android.widget.CompoundButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.gymindia.partner.R

class MenuItemCheckListener(
    private val owner: CheckableViewHolder,
    private val position: Int,
    private val startIndex: Int,
    private val itemView: View
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Only user presses act; any listener on the boxes toggled below sees isPressed false, so
        // the cascade does not recurse.
        if (button.isPressed) {
            val checkBoxes = arrayOf(
                itemView.findViewById<MaterialCheckBox>(R.id.checkView),
                itemView.findViewById<MaterialCheckBox>(R.id.checkAdd),
                itemView.findViewById<MaterialCheckBox>(R.id.checkEdit),
                itemView.findViewById<MaterialCheckBox>(R.id.checkDelete)
            )

            // Checking a permission checks all lower ones; unchecking clears it and all higher ones.
            if (checkBoxes[startIndex].isChecked) {
                // For example, checking edit (startIndex 2) also checks view and add.
                for (index in 0..startIndex) {
                    checkBoxes[index].isChecked = true
                }
            } else {
                // For example, unchecking add (startIndex 1) also clears edit and delete.
                for (index in startIndex until 4) {
                    checkBoxes[index].isChecked = false
                }
            }

            owner.adapter.items[position].apply {
                view = checkBoxes[0].isChecked
                add = checkBoxes[1].isChecked
                edit = checkBoxes[2].isChecked
                delete = checkBoxes[3].isChecked
            }

            // Rebinds only this one row, so it reflects the stored flags.
            owner.adapter.notifyItemRangeChanged(position, 1, null)
        }
    }
}
