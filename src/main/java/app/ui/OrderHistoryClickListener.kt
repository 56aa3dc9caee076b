/*
 * Handles clicks on the order history screen by type code: 0 goes back, 1 shows the help for this
 * report, 2 offers a customer scope choice, and any other code lists the order statuses.
 */
package app.ui

import android.view.View
import app.adapters.DialogActionListener
import app.dialogs.MultiClickListener
import app.session.HelpCache
import com.obdazo.ims.features.user.OrderHistoryActivity

class OrderHistoryClickListener(private val activity: OrderHistoryActivity, private val type: Int) : View.OnClickListener{
    override fun onClick(view: View) {
        with(activity) {
            when(type){
                0 -> onBackPressed()
                1 ->HelpCache.showHelp(this, "Order History Report")
                2 -> {
                    val customerArray = arrayOf("ALL", "Choose Customers")
                    androidx.appcompat.app.AlertDialog.Builder(activity).run {
                        setTitle("Customer")
                        // Both options, all customers or choosing some, go to MultiClickListener
                        // under code 19.
                        setItems(customerArray, MultiClickListener(activity,19))
                        show()
                    }
                }else -> {
                    // The same array is passed to the listener so a tapped index can be turned
                    // back into its status key; the order follows the key iteration of
                    // statusCodes.
                    val orders = statusCodes.keys.toTypedArray()
                    androidx.appcompat.app.AlertDialog.Builder(activity).run {
                        setTitle("Order Status")
                        setItems(orders, DialogActionListener(10, activity, orders))
                        show()
                    }
                }
            } 
                                              
        }
    }
}
