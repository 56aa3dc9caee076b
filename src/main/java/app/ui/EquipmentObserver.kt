/*
 * Observes equipment API results for EquipmentListActivity in two modes: mode 0 reacts to a save,
 * and any other mode reacts to a list load. Both modes hand the result to the activity first, and
 * only a Success goes on to change the screen.
 */
package app.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiResult
import app.api.Success
import app.ui3.replaceContents
import app.ui3.showToast
import com.gymindia.partner.R
import com.obdazo.ims.features.user.EquipmentListActivity
import com.obdazo.ims.model.EquipmentVo
import com.obdazo.ims.model.WizardVo

class EquipmentObserver(val activity : EquipmentListActivity, val mode : Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    showToast(activity, "Your equipments has been updated")

                    // Once every item is selected, the EQUIPMENT wizard step is marked done and
                    // the screen closes; otherwise the screen stays open and only the summary is
                    // refreshed.
                    if (activity.allSelected) {
                        WizardVo.getUpdateWizard().markCompleted("EQUIPMENT")
                        activity.finish()
                    } else {
                        activity.updateSummary()
                    }
                }
            }
            else -> {
                val result = value as ApiResult
                activity.retryLayout.update(result)
                if (result is Success) {

                    val list = result.data as List<EquipmentVo>
                    // The list is copied into the activity's existing items collection. A fresh
                    // adapter over that collection is then attached, and the summary is
                    // recomputed.
                    replaceContents(activity.items, list)
                    activity.adapter = EquipmentAdapter(activity, activity.items, EquipmentListActivityHolder(activity), activity.submitEnabled)
                    activity.findViewById<RecyclerView>(R.id.recycleView).adapter = activity.adapter
                    activity.updateSummary()
                }
            }
        }
    }
}
