/*
 * Walks the template flow from start to end: the template list, one template's detail with its
 * weeks, one day's exercise screen, and copying the template into the gym's plans through a
 * dialog. Each screen opened by a click is read from Screens.nextStarted. That same intent is then
 * passed to WorkoutSeed.start, so the next screen runs with exactly the extras the previous screen
 * sent. The copy is checked in the stored plans.
 */
package com.obdazo.ims.features.workout

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.start.Screens
import app.start.UiWait
import com.gymindia.partner.R
import com.obdazo.ims.model.DayExerciseInfoVo
import com.obdazo.ims.model.WorkoutPlanDataVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkoutTemplateTest {

    /** W11: templates are listed; one is opened with its weeks and copied into the gym's plans under a new title. */
    @Test
    fun createsPlanFromTemplate() {
        val seed = WorkoutSeed()
        val templates = WorkoutSeed.start(TemplateWorkoutPlanListActivity::class.java)
        val list = templates.findViewById<RecyclerView>(R.id.recycleView)
        // 2 templates are listed for the logged-in gym, and the one tapped is found by its name.
        UiWait.until(what = "template rows") { (list.adapter?.itemCount ?: 0) == 2 }
        UiWait.rows(list).first { UiWait.hasText(it, "Beginner Full Body") }.performClick()
        val next = Screens.nextStarted(2_000)!!
        assertEquals(TemplateWPlanDetailActivity::class.java.name, next.component?.className)
        // The detail screen receives the template under "extra".
        assertEquals("wt-beginner", (next.getSerializableExtra("extra") as WorkoutPlanDataVo).token)

        val detail = WorkoutSeed.start(TemplateWPlanDetailActivity::class.java, next)
        val weeks = detail.findViewById<LinearLayoutCompat>(R.id.weekDayListView)
        // There is one child view per week; the 3-day template fits in a single week, as the
        // duration line confirms.
        UiWait.until(what = "weeks") { weeks.childCount == 1 }
        assertTrue(UiWait.hasText(detail.findViewById(R.id.txtDuration), "Duration: 3 Days"))
        assertTrue(UiWait.hasText(weeks, "WEEK 1"))

        // a day of the template opens with its exercises
        UiWait.rows(weeks.getChildAt(0).findViewById(R.id.recycleView))[0].performClick()
        // The day screen receives the day with its exerciseList. It shows one row per exercise and
        // the count in its header.
        val day = Screens.nextStarted(5_000)!!
        assertEquals(WorkoutDayExerciseActivity::class.java.name, day.component?.className)
        val dayScreen = WorkoutSeed.start(WorkoutDayExerciseActivity::class.java, day)
        val exercises = (day.getSerializableExtra("extra") as DayExerciseInfoVo).exerciseList!!
        assertTrue(exercises.isNotEmpty())
        assertEquals(exercises.size, UiWait.rows(dayScreen.findViewById(R.id.recycleView)).size)
        assertTrue(UiWait.hasText(dayScreen.window.decorView, "(${exercises.size} Exercises)"))

        detail.findViewById<View>(R.id.btnAction).performClick()
        // The copy dialog is found by the template's name; error() fails the test if no dialog
        // shows.
        val dialog = UiWait.dialogWith("Beginner Full Body") ?: error("no copy dialog")
        val title = dialog.findViewById<AppTextInputLayout>(R.id.tf_title)
        // An empty title is refused with an error, and the dialog stays open.
        title.editText!!.setText("")
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("Enter valid value", title.error)

        title.editText!!.setText("My Full Body")
        dialog.findViewById<AppTextInputLayout>(R.id.tf_title_hindi).editText!!.setText("My Full Body")
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        // Waits for the copy to appear in the stored plans. The copy keeps the template's 3 days,
        // and the dialog closes after the save.
        UiWait.until(what = "plan copied") { seed.plans().any { it.get("Title").asString == "My Full Body" } }
        val copy = seed.plans().first { it.get("Title").asString == "My Full Body" }
        assertEquals(3, copy.get("NoOfDays").asInt)
        UiWait.until(what = "dialog closed") { !dialog.isShowing }
    }
}
