/*
 * Routes clicks on the customer documents screen by action code: 0 goes back and 1 opens
 * AddCxDocActivity with the screen's customer as a parcel. Any other code shows a Customer dialog
 * that lists ALL then Choose Customers, and MultiClickListener with code 13 handles the choice.
 */
package app.ui

import android.view.View
import app.dialogs.MultiClickListener
import com.obdazo.ims.features.user.AddCxDocActivity
import com.obdazo.ims.features.user.CxDocumentsActivity
import app.dialog.AlertDialogBuilder

class CxDocsClickListener(
    private val activity: CxDocumentsActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                activity.openScreenWithParcel(AddCxDocActivity::class.java, activity.customer)
            }
            else -> {
                val options = arrayOf<CharSequence>("ALL", "Choose Customers")
                val dialog = AlertDialogBuilder(activity)
                dialog.setTitle("Customer")
                dialog.setItems(options, MultiClickListener(activity, 13))
                dialog.show()
            }
        }
    }
}
