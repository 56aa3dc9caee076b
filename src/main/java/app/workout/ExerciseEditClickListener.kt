/*
 * Handles the clicks on the exercise edit screen: code 0 goes back, code 1 saves the day's
 * exercises, and any other code opens the exercise picker. A save copies the activity's exercises
 * into a new WorkoutPlanDataVo and stops with an alert at the first entry that fails hasExercise.
 * If the list is empty, it asks before turning the day into a rest day. Otherwise it starts
 * UpdateWorkoutPlanCoroutine in the view model's scope and reports the outcome through a LiveData
 * observed by StateObserver.
 */
package app.workout

import android.content.Intent
import android.view.View
import com.gymindia.partner.R
import com.obdazo.ims.features.workout.ExerciseEditListActivity
import com.obdazo.ims.features.workout.ExerciseListActivity
import com.obdazo.ims.model.WorkoutPlanDataVo
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.adapters.DialogActionListener
import app.ui3.showAlert
import app.dialog.AlertDialogBuilder
import app.ui.StateObserver
import app.ui.WorkoutListDialogClickListener
import kotlinx.coroutines.launch

class ExerciseEditClickListener(
    private val activity: ExerciseEditListActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                WorkoutPlanDataVo().also { planData ->
                    planData.token = activity.dayExerciseInfoVo.planToken
                    planData.exercisePlanDetailList = arrayListOf()
                    // Sequence numbers start at 1, so three exercises become entries 1, 2 and 3 of
                    // the plan list.
                    activity.exercises.forEachIndexed { index, vo ->
                        planData.exercisePlanDetailList?.add(
                            activity.dayExerciseInfoVo.withExercise(vo, index + 1)
                        )
                    }
                    planData.exercisePlanDetailList?.firstOrNull {
                        !it.hasExercise()
                    }?.let {
                        activity.showAlert(
                            message = "Enter correct value for ${it.title}"
                        )
                        // This return leaves onClick itself, not just the lambda, so nothing is
                        // saved and no dialog opens.
                        return
                    }

                    // With an empty or null list the loop above added nothing, so the plan holds
                    // only the rest-day entry added next.
                    if (activity.exercises.isNullOrEmpty()) {
                        planData.exercisePlanDetailList?.add(
                            activity.dayExerciseInfoVo.toRestDay()
                        )
                        AlertDialogBuilder(activity).let {
                            it.setTitle(R.string.alert)
                            it.setMessage("No Exercise Added. This day will be marked as REST DAY")
                            it.setNotCancelable()
                            // Nothing is sent until OK is pressed, and then DialogActionListener
                            // gets code 15 with the prepared plan. The dialog can't be dismissed
                            // without choosing a button.
                            it.setPositiveButton("OK", DialogActionListener(15, activity, planData))
                            it.setNegativeButton(R.string.caption_cancel, WorkoutListDialogClickListener(2))
                            it.show()
                        }
                    } else {
                        activity.viewModel.run {
                            val liveData = MutableLiveData<Any>()
                            viewModelScope.launch {
                                UpdateWorkoutPlanCoroutine(
                                    this@run,
                                    planData,
                                    liveData
                                ).run()
                            }
                            // The observer is attached after the launch, but LiveData still
                            // delivers the latest value it holds. It delivers only while the
                            // activity is at least started.
                            liveData.observe(activity, StateObserver(activity, 17))
                        }
                    }
                }
            }

            else -> {
                activity.run {
                    startActivityForResult(
                        Intent(this, ExerciseListActivity::class.java).also {
                            it.putExtra("picker", true)
                            // The ids already in the list travel as one comma-joined string, such
                            // as "4,9,12", and request code 100 identifies the picker's result.
                            it.putExtra("ids", ArrayList<Int>().also {ids ->
                                exercises.forEach {exercise ->
                                    ids.add(exercise.id)
                                }
                            }.joinToString(","))
                        },
                        100
                    )
                }
            }
        }
    }
}
