/*
 * Dispatches taps on the discount-offers screen by action code: go back, open the add-discount
 * screen for a result, pick an offer filter from a dialog, or show help.
 */
package app.ui

import android.view.View
import app.adapters.DialogActionListener
import com.obdazo.ims.features.user.AddDiscountActivity
import com.obdazo.ims.features.user.DiscountOffersActivity
import app.session.HelpCache
import app.dialog.AlertDialogBuilder

class DiscountOffersClickListener(private val activity: DiscountOffersActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (action) {
            0 -> activity.onBackPressed()
            1 -> activity.startActivityForResult(activity.buildIntent(AddDiscountActivity::class.java, null, -1), 100)
            2 -> {
                // The same keys array fills the dialog and is passed to DialogActionListener, so a
                // chosen index maps back to its filter key.
                val options = activity.filterOptions.keys.toTypedArray()
                val builder = AlertDialogBuilder(activity)
                builder.setTitle("Show Offers")
                builder.setItems(options, DialogActionListener(7, activity, options))
                builder.show()
            }
            else -> HelpCache.showHelp(activity, "Offers")
        }


    }
}
