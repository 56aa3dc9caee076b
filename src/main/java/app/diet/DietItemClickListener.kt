/*
 * Handles a tap on a diet item row in one of two ways chosen by action. Action 0 hands the item
 * back to the launching activity as its result and closes it. Any other value opens a
 * DatePickerListener dialog for that item. Both branches reach the activity through the adapter's
 * viewClickListener, cast to DietItemCallback.
 */
package app.diet

import app.diet.ItemsAdapter as DietItemAdapter
import android.app.Activity.RESULT_OK
import android.view.View
import com.obdazo.ims.model.DietItemVo

internal class DietItemClickListener(
    private val clickableAdapter: DietItemAdapter,
    private val item: DietItemVo,
    id: Int,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // Return the selected item to the calling screen
            0 -> {
                (clickableAdapter.viewClickListener as DietItemCallback).activity.let {
                    // In view-only mode, tapping to select does nothing and the screen stays open.
                    if (!it.viewOnly) {
                        // The item rides on the activity's own intent under extraKey, so the
                        // caller reads it from the result delivered when finish closes this
                        // screen.
                        it.intent.putExtra(it.extraKey, item)
                        it.setResult(RESULT_OK, it.intent)
                        it.finish()
                    }
                }
            }
            // Open the dialog for the item
            else -> {
                (clickableAdapter.viewClickListener as DietItemCallback).activity.let {
                    DatePickerListener(item).show(it.supportFragmentManager, "090")
                }
            }
        }
    }
}
