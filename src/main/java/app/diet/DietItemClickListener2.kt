/*
 * Handles taps on a diet item row, with mode picking the action: 0 shows the item's details in an
 * InfoFragment, 1 asks before deleting it, and any other value opens the item editor. Every branch
 * casts the adapter's callback to DietItemEditListener, so an adapter built with another callback
 * type throws on click.
 */
package app.diet

import android.content.DialogInterface
import android.view.View
import com.obdazo.ims.model.DietItemVo
import app.dialog.AlertDialogBuilder
import app.ui3.CancelClickListener
import app.ui3.showAlert

class DietItemClickListener2(
    private val owner: MultiTypeAdapter,
    private val item: DietItemVo,
    private val position: Int,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val callback = owner.callback as DietItemEditListener
                InfoFragment(item).show(callback.activity.supportFragmentManager, "0909")
            }
            1 -> {
                val callback = owner.callback as DietItemEditListener
                val activity = callback.activity
                // Deletion is refused while only one item is visible, so this dialog never empties
                // the list.
                if(activity.visibleItemCount == 1) {
                    activity.showAlert("Last item can't be delete!")
                } else {
                    AlertDialogBuilder(activity).apply {
                        setTitle("Delete ${item.dietItemName}?")
                        setMessage("This action cannot be undone.")
                        // Only the positive button deletes; the activity gets both the item and
                        // its row position.
                        setPositiveButton("Yes, delete it", DialogInterface.OnClickListener {
                                dialog, which ->
                            activity.deleteDietItem(item, position)
                            dialog.dismiss()
                        })
                        setNegativeButton("Cancel", CancelClickListener(10))
                        show()
                    }
                }
            }
            else -> { //open
                val callback = owner.callback as DietItemEditListener
                callback.activity.openItemEditor(item)// open item editor
            }
        }
    }
}
