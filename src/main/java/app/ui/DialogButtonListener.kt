package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.gymindia.partner.R

/** The select-customer sheet's buttons: kind 0 closes the sheet, any other kind clears the search. */
class DialogButtonListener(private val sheet: SelectionBottomSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> sheet.dismiss()
            else -> (sheet.findCachedView(R.id.etSearchBox) as? AppCompatEditText)?.setText("")
        }
    }
}
