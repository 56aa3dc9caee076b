/*
 * Routes results of diet-plan calls to DietPlanDayActivity, with mode choosing the reaction: 0
 * feeds the retry layout, then caches and shows the loaded data; 1 toasts, flags the shared
 * plan-view state as changed and closes the screen; any other value caches and shows the returned
 * data and flags the change without closing.
 */
package app.diet

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import com.obdazo.ims.features.diet.DietPlanDayActivity
import com.obdazo.ims.features.diet.DietPlanViewActivity
import com.obdazo.ims.model.DietDataVo
import app.ui3.showToast

class DietObserver(
    private val activity: DietPlanDayActivity,
    private val mode: Int,
) : Observer<ApiResult> {

    override fun onChanged(result: ApiResult) {
        when (mode) {
            0 -> {
                activity.retryLayout.updateState(result)
                if(result is Success) {
                    // Success data must be a DietDataVo here; anything else makes the cast throw.
                    activity.dietCacheManager.cacheDietData(result.data as DietDataVo)
                    activity.showDietItems(result.data as DietDataVo)
                }
            }
            1 -> {
                activity.handleResult(result)
                if(result is Success) {
                    activity.showToast(result.message)
                    DietPlanViewActivity.sharedState.setChanged(true)
                    activity.finish()
                }
            }
            else -> {
                activity.handleResult(result)
                if(result is Success) {
                    activity.dietCacheManager.cacheDietData(result.data as DietDataVo)
                    activity.showDietItems(result.data as DietDataVo)
                    DietPlanViewActivity.sharedState.setChanged(true)
                }
            }
        }
    }
}
