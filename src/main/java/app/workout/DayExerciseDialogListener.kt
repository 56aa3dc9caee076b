/*
 * Turns one day of a workout plan into a rest day through one of two view-model calls, chosen by
 * choice. A nonzero choice sends the whole day item, marked as rest and with its exercises
 * cleared, inside a plan update. Zero sends only the plan token and the day. The result arrives in
 * a new LiveData observed by an ExpenseClickCallback tagged 1 or 2.
 */
package app.workout

import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.workout.WeekDayListActivity
import com.obdazo.ims.model.DayExerciseInfoVo
import com.obdazo.ims.model.WorkoutPlanDataVo

class DayExerciseDialogListener(
    private val activity: WeekDayListActivity,
    private val item: DayExerciseInfoVo,
    position: Int,
    private val choice: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (choice != 0) {
            val workoutPlanData = WorkoutPlanDataVo()
            workoutPlanData.token = activity.weekSummaryVo.planToken
            workoutPlanData.exercisePlanDetailList = arrayListOf()
            item.markRest()
            item.exerciseList = null
            workoutPlanData.exercisePlanDetailList?.add(item)
            val viewModel = activity.viewModel
            val state = MutableLiveData<Any>()
            viewModel.updateWorkoutPlan(
                workoutPlanData, state
            )
            state.observe(activity, ExpenseClickCallback(activity, 1))
        } else {
            val viewModel = activity.viewModel
            // The !! throws a NullPointerException here when planToken is null.
            val token = activity.weekSummaryVo.planToken!!
            val day = item.day
            val state = MutableLiveData<Any>()
            viewModel.updateDayToRestInWorkoutPlan(
                token, day, state
            )
            state.observe(activity, ExpenseClickCallback(activity, 2))
        }
    }
}
