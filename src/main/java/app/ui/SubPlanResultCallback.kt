/*
 * Serves SubPlanPriceActivity both as the result callback for a plan editor and as the observer of
 * the plan list API result. A returned plan replaces the entry at the returned index, or goes to
 * the front when no index came back. Any failure there falls back to reloading all plans.
 */
package app.ui

import android.app.Activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer

import com.obdazo.ims.features.user.SubPlanPriceActivity
import com.obdazo.ims.model.BasePlanVo

import app.api.ApiResult
import app.api.Success
import app.ui3.ViewExtensions

class SubPlanResultCallback(
    private val activity: SubPlanPriceActivity
) : ActivityResultCallback<ActivityResult>, Observer<Any?> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                val intent = result.data
                // -1 is the default when "index" is missing, and it marks the plan as new.
                val index = intent!!.getIntExtra("index", -1)
                val plan = intent.getSerializableExtra("extra") as? BasePlanVo

                if (index != -1) {
                    activity.planList[index] = plan!!
                } else {
                    activity.planList.add(0, plan!!)
                }

                activity.refreshList()
            } catch (e: Exception) {
                activity.loadPlans()
            }
        }
    }

    override fun onChanged(result: Any?) {
        val res = result as ApiResult
        // The retry layout is updated with every result, but the list changes only on Success.
        activity.retryLayout.update(res)

        if (res is Success) {
            ViewExtensions.replaceItems(activity.planList, res.data as List<BasePlanVo>)
            activity.refreshList()
        }
    }
}
