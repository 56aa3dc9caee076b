package app.diet

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import com.obdazo.ims.features.diet.DietPlanViewActivity
import com.obdazo.ims.model.DietDataVo

/**
 * Results for the diet plan screen. Kind 1: the plan with its days (the list follows the request's
 * state and shows the days once loaded). Kind 0: the plan after its image was replaced.
 */
class DietPlanObserver(private val activity: DietPlanViewActivity, private val kind: Int) : Observer<ApiResult> {
    override fun onChanged(value: ApiResult) {
        when (kind) {
            1 -> {
                activity.retryController.updateState(value)
                if (value is Success) (value.data as? DietDataVo)?.let { activity.showDays(it) }
            }
            else -> {
                activity.handleResult(value)
                if (value is Success) (value.data as? DietDataVo)?.let { activity.bindDietData(it) }
            }
        }
    }
}
