/*
 * Handles taps on the batch form: action 0 opens a time picker, and any other action saves the
 * customer against the selected batch. Saving needs a batch to be chosen; without one it sets an
 * error on the batch field and returns without saving.
 */
package app.ui

import android.view.View
import app.adapters.AdapterCallback
import app.diet.ActivityResultHandler
import com.gymindia.partner.R
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import java.util.ArrayList

class OrderFormClickListener(private val host: BatchFormFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val dlg = TimePickerDialogFragment(AdapterCallback(host, 0))
                dlg.show(host.requireActivity().supportFragmentManager, "btime")
            }

            else -> {
                if (host.selectedBatch == null) {
                    (host.findCachedViewById(R.id.tf_batch) as AppTextInputLayout).error = "Select batch"
                    return
                }
                // The customer is saved with a single order that has plan id 0 and a fixed start
                // date, and the result is observed on the fragment's view lifecycle.
                val o = OrderVo()
                o.planId = 0
                o.dateFrom = "01-Jan-2020"
                val user = host.getUserVo()
                user.gymBatchId = host.selectedBatch?.id ?: 0
                user.orderList = ArrayList()
                user.orderList!!.add(o)
                host.getUserViewModel().saveCustomer(user).observe(host.viewLifecycleOwner, ActivityResultHandler(host, 20))
            }
        }
    }
}
