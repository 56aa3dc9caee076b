package p5

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import com.obdazo.ims.features.user.SubPlanPriceActivity
import com.obdazo.ims.model.BasePlanVo
import kotlin.jvm.internal.Ref

/**
 * The result of switching a base plan active or inactive: on success the plan at [position] takes
 * the requested state; if the list has changed meanwhile, the plans are reloaded.
 */
class PlanStatusObserver(
    private val activity: SubPlanPriceActivity,
    private val position: Int,
    private val isActive: Ref.BooleanRef
) : Observer<Any> {
    override fun onChanged(value: Any) {
        val result = value as ApiResult
        activity.handleResult(result)
        if (result is Success) {
            try {
                (activity.planList[position] as BasePlanVo).isActive = isActive.element
                activity.refreshList()
            } catch (e: Exception) {
                activity.loadPlans()
            }
        }
    }
}
