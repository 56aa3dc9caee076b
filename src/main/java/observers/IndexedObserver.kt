package observers

import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import com.gymindia.partner.R
import com.obdazo.ims.features.user.ApprovePlanOrderActivity
import com.obdazo.ims.features.user.AssignSubPlanActivity
import com.obdazo.ims.model.DDItemVo

/**
 * Results that fill a screen's pending list; kind tells which: 28 the payment modes of the order
 * approval screen (then its pay mode drop-down opens under [anchor]), any other kind the list the
 * subscription screen asked for.
 */
class IndexedObserver(private val kind: Int, private val anchor: Any?, private val host: Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val result = value as? ApiResult ?: return
        when (kind) {
            28 -> {
                val activity = host as ApprovePlanOrderActivity
                activity.handleResult(result)
                if (result is Success) {
                    val modes = (result.data as? List<*>).orEmpty().filterIsInstance<DDItemVo>()
                    activity.pendingItems.clear()
                    activity.pendingItems.addAll(modes)
                    val dropDown = activity.findViewById<AutoCompleteTextView>(R.id.tf_pay_mode_spinner)
                    dropDown.setAdapter(ArrayAdapter(activity, android.R.layout.simple_list_item_1, modes.map { it.text }))
                    dropDown.showDropDown()
                }
            }
            else -> {
                val activity = host as AssignSubPlanActivity
                activity.handleResult(result)
                if (result is Success) {
                    activity.pendingItems.clear()
                    activity.pendingItems.addAll((result.data as? List<*>).orEmpty().filterNotNull())
                }
            }
        }
    }
}
