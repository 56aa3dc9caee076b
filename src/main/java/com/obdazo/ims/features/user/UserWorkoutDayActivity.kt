/*
 * Shows the exercises of one day of a workout plan passed in as a serializable extra. The header
 * shows the week and day derived from the day number, the tried and total exercise counts, and a
 * done mark when all exercises are tried. The day's exercises are then requested through
 * getWorkoutDayDetails with the plan's userToken and token, and the retry layout repeats that
 * request. Tapping an exercise opens an ExerciseInfoSheet for it.
 */
package com.obdazo.ims.features.user

import app.adapters.MultiTypeAdapter
import android.os.Bundle
import androidx.activity.viewModels
import com.gymindia.partner.R
import com.obdazo.ims.model.WorkoutPlanDataVo
import dagger.hilt.android.AndroidEntryPoint
import dates.getWeeksAndDays
import app.ui3.setVisibleIf
import kotlinx.android.synthetic.main.activity_workout_day_ey.*
import app.mapper.ResponseMapper
import retry.RetryLayout
import app.ui.ActivityInjectBase
import app.ui.DispatchingClickListener
import app.ui.StateObserver
import app.workout.ExerciseInfoSheet
import app.ui.ExerciseListener

@AndroidEntryPoint
class UserWorkoutDayActivity : ActivityInjectBase(10) {
    var workoutPlan: WorkoutPlanDataVo? = null
    val exercises: ArrayList<Any> = ArrayList()
    val viewModel: UserViewModel by viewModels()
    lateinit var retryLayout: RetryLayout

    override fun getLayoutResId(): Int {
        return R.layout.activity_workout_day_ey
    }

    fun loadDayExercises() {
        // No request is made when there is no plan or no dayView.
        val plan = workoutPlan ?: return
        plan.dayView?.let {
            viewModel.getWorkoutDayDetails(it.day, plan.userToken!!, plan.token!!)
                .observe(this, StateObserver(this, 13))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ivBack.setOnClickListener( DispatchingClickListener(this, 0))
        retryLayout = RetryLayout(retry_frame) { loadDayExercises() }
        retryLayout.show(0, "")
        // The retry layout was shown just before this. A missing extra therefore returns with it
        // still showing, and the screen stays open.
        val data = extraSerializable ?: return
        workoutPlan = data as WorkoutPlanDataVo

        recycleView.adapter = MultiTypeAdapter(exercises, ExerciseListener { ExerciseInfoSheet(it).show(supportFragmentManager, "00") })
        tvTitle.text = workoutPlan!!.title

        workoutPlan?.dayView?.let {
            val weekAndDays = getWeeksAndDays(it.day)
            ePlanDay.text = "WEEK ${weekAndDays.first.toInt()} DAY ${weekAndDays.second.toInt()}"
            // With 3 tried out of 8, this reads "(3/8 Exercises)".
            ePlanDayCount.text = "(${it.triedCount}/${it.exerciseCount} Exercises)"
            ivDone.setVisibleIf(it.isAllTried())
        }
        loadDayExercises()
    }
}
