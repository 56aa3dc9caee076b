package app.ui

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState
import app.api.Success
import com.obdazo.ims.features.SplashActivity
import com.obdazo.ims.features.diet.AddDietItemActivity
import com.obdazo.ims.features.diet.AddDietPlanActivity
import com.obdazo.ims.features.diet.DPlanSelectionActivity
import com.obdazo.ims.features.user.ClientEditProfileActivity
import com.obdazo.ims.features.workout.WPlanSelectionActivity
import com.obdazo.ims.model.DietItemVo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Merged result handler. As a flow collector (kinds 0, 6, 10, 26 of the request lambdas) the
 * target is the view model's MutableLiveData and every emitted result is set on it. As a LiveData
 * observer the target is the screen that made the request and kind picks what it does with the
 * result.
 */
class ActivityObserver(private val target: Any, private val kind: Int) : Observer<Any?>, FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Collection runs in the view model's scope (main thread), so the value is set directly.
        (target as MutableLiveData<Any?>).value = value
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            // Profile update: the screen closes once the update succeeded.
            18 -> {
                val activity = target as ClientEditProfileActivity
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) activity.finish()
            }
            // Plan selection list.
            21 -> (target as WPlanSelectionActivity).onPlanSelection(value as ApiResult)
            24 -> (target as SplashActivity).onAppConfig(value as ApiResult)
            // Saved diet item: handed back to the day screen, which patches its cached plan.
            26 -> {
                val activity = target as AddDietItemActivity
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    activity.intent.putExtra(activity.extraKey, result.data as? DietItemVo)
                    activity.setResult(Activity.RESULT_OK, activity.intent)
                    activity.finish()
                }
            }
            // Saved diet plan.
            27 -> {
                val activity = target as AddDietPlanActivity
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
            // Reloaded diet plan list.
            28 -> {
                val activity = target as DPlanSelectionActivity
                when (val result = value as ApiResult) {
                    is LoadingState -> activity.retryHelper.showLoading()
                    is ErrorResult -> activity.retryHelper.showError(result.message())
                    is Success -> activity.showPlans(result.data as? List<*>)
                }
            }
        }
    }
}
