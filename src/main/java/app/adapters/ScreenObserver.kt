package app.adapters

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState
import app.api.Success
import app.diet.DietFragment
import app.workout.WorkoutPlanFragment
import com.obdazo.ims.features.user.PrtPlanInfoActivity
import com.obdazo.ims.features.workout.StateResponse

/**
 * The result of a screen's list load.
 * - kind 1: the diet plans of DietFragment.
 * - kind 5: the workout plans of WorkoutPlanFragment (a StateResponse).
 * - kind 2: the partner-order refresh of PrtPlanInfoActivity.
 * hadItems (silent for kind 2) tells whether content was already shown, so a failure does not
 * replace it with the error view.
 */
class ScreenObserver(private val kind: Int, private val target: Any, private val hadItems: Boolean) : Observer<Any?> {

    /** PrtPlanInfoActivity's order of arguments: (activity, silent, kind). */
    constructor(target: Any, silent: Boolean, kind: Int) : this(kind, target, silent)

    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> (target as DietFragment).showDietPlans(value as ApiResult, hadItems)
            5 -> (target as WorkoutPlanFragment).showPlans(value as StateResponse<*>, hadItems)
            else -> {
                val activity = target as PrtPlanInfoActivity
                when (val result = value as ApiResult) {
                    is LoadingState -> if (!hadItems) activity.retryLayout.showLoading()
                    is ErrorResult -> {
                        activity.isLoading = false
                        if (hadItems) activity.handleResult(result) else activity.retryLayout.showError(result)
                    }
                    is Success -> {
                        activity.isLoading = false
                        activity.retryLayout.hide()
                        activity.showOrderDetails(activity.prtPlanSession.lastOrder)
                        // The refresh reads the gym's partner orders: they fill the order list.
                        activity.orders.clear()
                        activity.orders.addAll((result.data as? List<*>).orEmpty().filterIsInstance<com.obdazo.ims.model.PrtOrderVo>())
                        activity.findViewById<androidx.recyclerview.widget.RecyclerView>(com.gymindia.partner.R.id.recycleView).adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
