package app.ui

import app.dialog.AlertDialogBuilder
import app.ui3.ViewExtensions
import com.obdazo.ims.features.user.AddDiscountActivity
import com.obdazo.ims.features.user.DiscountOffersActivity
import com.obdazo.ims.model.DiscountVo

/**
 * The offer list's row actions: edit an offer (its screen answers with request code 100), and
 * confirm before deleting or switching an offer on or off (DiscountOfferDialogListener runs them).
 */
class DiscountOfferDialog(val activity: DiscountOffersActivity) {

    /** Opens the offer editor for [item]; the result comes back with the row [position]. */
    fun openEditDiscountScreen(item: DiscountVo, position: Int) {
        activity.startActivityForResult(activity.createIntentWithIndex(AddDiscountActivity::class.java, item, position), 100)
    }

    /** Asks before deleting the offer [item] shown at [position]. */
    fun showConfirmDeleteDialog(item: DiscountVo, position: Int) {
        val builder = AlertDialogBuilder(activity)
        builder.setTitle("Confirmation")
        builder.setMessage(ViewExtensions.fromHtml("Are you sure want to delete <b>" + item.offerName + "</b> ?"))
        builder.setPositiveButton("Delete", DiscountOfferDialogListener(position, 0, activity, item))
        builder.setNegativeButton("Cancel", DismissListener(0))
        builder.show()
    }

    /** Asks before switching the offer [item] at [position]; [action] is the tapped label (Active/Deactive). */
    fun showConfirmation(item: DiscountVo, position: Int, action: String) {
        val builder = AlertDialogBuilder(activity)
        builder.setTitle("Confirmation")
        builder.setMessage(ViewExtensions.fromHtml("Are you sure want to <b>" + action + "</b> the offer <b>" + item.offerName + "</b> ?"))
        builder.setPositiveButton("Yes", DiscountOfferDialogListener(position, 1, activity, item))
        builder.setNegativeButton("Cancel", DismissListener(0))
        builder.show()
    }
}
