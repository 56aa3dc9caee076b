/*
 * Routes request results into WeekDayListActivity by type. Type 0 updates the retry layout; on
 * success it clears reloadPending and hands the plan to onPlanSelected. Types 1 and 2 act alike:
 * they update the status UI, and on success they toast the message and reload the day plans. Any
 * other type updates the status UI and, on success, selects the returned plan.
 */
package app.workout

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.ui3.showToast
import com.obdazo.ims.features.workout.WeekDayListActivity
import com.obdazo.ims.features.workout.StateResponse
import com.obdazo.ims.model.WorkoutPlanDataVo

class WeekDayResultObserver(private val activity: WeekDayListActivity,private val type:Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // loadPlanData delivers a StateResponse, which carries the request's result.
        val it = ((value as? StateResponse<*>)?.result ?: value) as ApiResult
        when(type){
            0->{
                activity.retryLayout.updateState(it)
                when (it) {
                    is Success -> {
                        // Clearing the flag lets WeekDayClickListener offer copy actions again
                        // once the plan has loaded.
                        activity.reloadPending = false
                        activity.onPlanSelected(it.data as WorkoutPlanDataVo)
                    }

                    else -> {}
                }
            }
            1->{
                activity.updateStatusUI(it)
                when (it) {
                    is Success -> {
                        showToast(activity, it.message)
                        // Reloading the day plans after a successful change refreshes the list to
                        // show it.
                        activity.loadDayPlans()
                    }
                    else -> {}
                }
            }
            2->{
                activity.updateStatusUI(it)
                when (it) {
                    is Success -> {
                        showToast(activity, it.message)
                        activity.loadDayPlans()
                    }
                    else -> {}
                }
            }
            else->{
                // Unlike type 0, this path leaves reloadPending and the retry layout untouched.
                activity.updateStatusUI(it)
                when (it) {
                    is Success -> activity.onPlanSelected(it.data as WorkoutPlanDataVo)
                    else -> {}
                }
            }
        }
    }
}
