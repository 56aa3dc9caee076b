/*
 * Reacts to taps on a transaction row in a history list. The owner's callback is cast to
 * ActivityCallbackDispatcher, whose kind picks the host screen: kind 0 is DayBookActivity and any
 * other kind is TxUserLineItemActivity. Type 0 taps open an action menu built from the screen's
 * edit and delete permissions, and do nothing for kind 0. Other taps show the row's snapshot image
 * in a dialog.
 */
package app.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.adapters.DialogConfirmListener
import app.navigation.AppUtils
import com.gymindia.partner.R
import com.obdazo.ims.features.user.DayBookActivity
import com.obdazo.ims.features.user.TxUserLineItemActivity
import com.obdazo.ims.model.TxInfoVo
import app.dialog.AlertDialogBuilder

class TxItemClickListener(val owner: HistoryAdapter, val item: TxInfoVo, position: Int, val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // type 0 opens the record action menu, any other type previews the attached image
        if (type == 0) {
            // Both casts throw ClassCastException unless the owner's callback implements
            // MarkerInterface2 and is an ActivityCallbackDispatcher.
            val callback = owner.callback as MarkerInterface2
            when ((callback as ActivityCallbackDispatcher).kind) {
                0 -> {
                }
                else -> {
                    val c = callback.target as TxUserLineItemActivity
                    Companion.show(c, item)
                }
            }
        } else {
            val callback = owner.callback as MarkerInterface2
            var imagePath: String? = null
            when ((callback as ActivityCallbackDispatcher).kind) {
                0 -> {
                    val c = callback.target as DayBookActivity
                    // Expense rows use the expenses folder and others use the payment-snap folder.
                    // With no snap file, the path passed on is null.
                    if (item.isExpense) {
                        var img = item.paymentSnap
                        DayBookActivity.showImagePreview(c, if (img != null) "https://datacenter.example/DataContainer/app/ExpensesDoc/" + img else imagePath)
                    } else {
                        var img = item.paymentSnap
                        DayBookActivity.showImagePreview(c, if (img != null) "https://datacenter.example/DataContainer/app/PaymentSnap/" + img else imagePath)
                    }
                }
                else -> {
                    val c = callback.target as TxUserLineItemActivity
                    var img = item.paymentSnap
                    // With no snap, imagePath stays null, and showImagePreview returns without
                    // opening a dialog.
                    if (img != null) {
                        imagePath = "https://datacenter.example/DataContainer/app/PaymentSnap/" + img
                    }
                    showImagePreview(c, imagePath)
                }
            }
        }
    }

    private fun showImagePreview(activity: TxUserLineItemActivity, path: String?) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        val image2 = ImageView(activity)
        val builder = AlertDialogBuilder(activity)
        builder.setView(image2)
        builder.applyDefaults()
        builder.setPositiveButton("Dismiss", MiscDialogClickListener(20))
        builder.show()
        // isEmpty above rules out null, so the !! cannot fail. The image loads after show(), into
        // the ImageView already set as the dialog's view.
        AppUtils.loadImage(image2, path!!, R.drawable.placeholder_land_small, false)
    }

    companion object {
        fun show(activity: TxUserLineItemActivity, txVO: TxInfoVo) {
            // Keys are the menu labels and values are the action codes handed to
            // DialogConfirmListener. HashMap order sets the item order, and with neither
            // permission the menu is empty.
            val offers = HashMap<String, Int>()
            if (activity.addMenuItem?.isEdit == true) offers.put("Edit Record", 1)
            if (activity.addMenuItem?.isDelete == true) offers.put("Delete Record", 2)
            val actions = offers.keys.toTypedArray()
            val builder = AlertDialogBuilder(activity)
            builder.setTitle("Action")
            builder.setItems(actions, DialogConfirmListener(offers, actions, activity, txVO, 1))
            builder.setDismissButton(R.string.caption_dismiss, MiscDialogClickListener(19))
            builder.show()
        }
    }
}
