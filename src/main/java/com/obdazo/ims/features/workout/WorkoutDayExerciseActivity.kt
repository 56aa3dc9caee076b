/*
 * Shows the exercises of one plan day passed as the serializable extra: a list that opens a dialog
 * per exercise, the day's title, its exercise count, and the week and day derived from the day
 * number by toWeeksAndDays. Without an extra, only the back button is set up.
 */
package com.obdazo.ims.features.workout

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiTypeAdapter
import app.navigation.toWeeksAndDays
import app.ui.ActivityInjectBase
import app.workout.ExerciseDialogOpener
import com.gymindia.partner.R
import com.obdazo.ims.model.DayExerciseInfoVo

class WorkoutDayExerciseActivity : ActivityInjectBase(23) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            closeActivity()
        }

        extraSerializable()?.let { extra ->
            extra as DayExerciseInfoVo
            findViewById<RecyclerView>(R.id.recycleView).adapter =
            MultiTypeAdapter(
                extra.exerciseList!! as ArrayList<Any>,
                ExerciseDialogOpener(this))

            findViewById<AppCompatTextView>(R.id.tvTitle).text = extra.title
            // The count is read from the same list that the adapter shows, so the header matches
            // the rows.
            findViewById<TextView>(R.id.ePlanDayCount).text =
                "(${extra.exerciseList!!.size} Exercises)"
            val weekAndDay = toWeeksAndDays(extra.day)
            findViewById<AppCompatTextView>(R.id.ePlanDay).text =
                "WEEK ${weekAndDay.first} DAY ${weekAndDay.second}"
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_workout_day_ey

    companion object {
        const val defaultValue = 0
    }
}
