package app.ui

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * The back icon of a bottom sheet (kind 2: the copy-days sheet, kind 3: the exercise info
 * sheet): it closes the sheet.
 */
class NavigationClickListener(private val sheet: DialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        sheet.dismiss()
    }
}
