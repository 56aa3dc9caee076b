package app.workout

import com.obdazo.ims.features.workout.ExerciseListActivity
import com.obdazo.ims.features.workout.WeekDayListActivity
import com.obdazo.ims.model.DayExerciseInfoVo
import com.obdazo.ims.model.DaySummaryVo
import app.navigation.AppUtils
import app.ui.CallbackDispatcher

class WeekDayNavigator(
	val activity: WeekDayListActivity
) {
	/**
	 * Opens the exercises of a plan day; a day that already has exercises is loaded first.
	 */
	fun openDayExercise(item: DayExerciseInfoVo) {
		val item = item.clone() as DayExerciseInfoVo
		val pair = AppUtils.toWeeksAndDays(item.day)
		// The title is built from the week and day pair, as "Week-N Day-M".
		item.title = "Week-${pair.first} Day-${pair.second}"
		item.planToken = activity.weekSummaryVo.planToken ?: ""
		// A day with exercises loads the plan data first, and CallbackDispatcher handles the
		// result. An empty day opens the exercise list straight away.
		if (item.exerciseCount > 0)
			activity.viewModel.loadPlanData(activity.weekSummaryVo.planToken ?: "", item.day.toString())
				.observe(activity, CallbackDispatcher(22, activity, item))
		else
			activity.openScreenWithParcel(ExerciseListActivity::class.java, item)
	}

	/** A day picked in the copy sheet: asks to copy it into the first empty day. */
	fun onClickDay(day: DaySummaryVo) {
		val pair = AppUtils.toWeeksAndDays(day.dayNum)
		activity.confirmCopy("Week ${pair.first} - Day ${pair.second}", day.dayNum.toString())
	}
}
