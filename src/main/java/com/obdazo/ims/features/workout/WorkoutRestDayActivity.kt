/*
 * Shows a rest day: the back icon closes the screen, and when the intent carries a WorkoutDay its
 * day number fills the day_number text.
 */
package com.obdazo.ims.features.workout

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.gymindia.partner.R
import com.obdazo.ims.model.WorkoutDay
import app.ui.ActivityInjectBase

class WorkoutRestDayActivity : ActivityInjectBase(25) {

    override fun getLayoutResId(): Int {
        return R.layout.activity_rest_day
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        // A missing extra leaves the day text as the layout sets it, while an extra of another
        // type makes this cast throw.
        val day = getSerializableData() as WorkoutDay?
        if (day != null) {
            findViewById<AppCompatTextView>(R.id.ePlanDay).text =
                    getString(R.string.day_number, day.day.toString() + "")
        }
    }

    companion object {
        const val defaultCode: Int = 0
    }
}
