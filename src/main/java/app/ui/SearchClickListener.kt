/*
 * Handles clicks for a SelectionBottomSheet: action 0 dismisses the sheet, and any other action
 * value clears its etSearchBox field.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.gymindia.partner.R

class SearchClickListener(
    val owner: SelectionBottomSheet,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> owner.dismiss()
            else -> {
                val input = owner.requireView().findViewById<AppCompatEditText>(R.id.etSearchBox)
                // Clearing the text leaves the sheet open.
                input.setText("")
            }
        }
    }
}
