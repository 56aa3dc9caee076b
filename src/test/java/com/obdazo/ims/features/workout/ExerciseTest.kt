/*
 * Covers the exercise screens: picking exercises for a plan day, editing and saving their values,
 * and showing an exercise's info sheet, including after the activity is recreated. Each test
 * builds a WorkoutSeed, which logs in and makes plans through backend calls, then starts an
 * activity and drives its RecyclerView rows. Results are checked in two ways. One is the intent
 * the screen starts next, read with Screens.nextStarted. The other is stored data read back
 * through the seed's calls.
 */
package com.obdazo.ims.features.workout

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.start.Screens
import app.start.UiWait
import app.workout.ExerciseInfoSheet
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.model.DayExerciseInfoVo
import com.obdazo.ims.model.ExerciseVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExerciseTest {

    /**
     * Builds the day object that the picker and the editor take as an extra. The week in the title
     * is always 1, and the editor shows this title as its heading.
     */
    private fun day(planToken: String, day: Int) = DayExerciseInfoVo().apply { Day = day; PlanToken = planToken; Title = "Week-1 Day-$day" }

    /**
     * Returns the first row that contains the text. first throws if no row matches, which fails
     * the test.
     */
    private fun rowOf(list: RecyclerView, name: String): View = UiWait.rows(list).first { UiWait.hasText(it, name) }

    /** W6: picking exercises for an empty day; Done needs one; the picks go on to the edit screen. */
    @Test
    fun picksExercisesForDay() {
        // The plan is made with no days, so day 1 starts empty.
        val seed = WorkoutSeed()
        val plan = seed.plan("Pick Here")
        val picker = WorkoutSeed.start(ExerciseListActivity::class.java,
            WorkoutSeed.intent(ExerciseListActivity::class.java).putExtra("extra", day(plan.token!!, 1)))
        assertEquals("Select Exercise", picker.findViewById<TextView>(R.id.tvTitle).text.toString())
        val list = picker.findViewById<RecyclerView>(R.id.recycleView)
        // Waiting for at least 10 rows means the library page has loaded; the test does not depend
        // on the exact count.
        UiWait.until(what = "exercises") { (list.adapter?.itemCount ?: 0) >= 10 }

        // Done with nothing picked shows a dialog instead of leaving the screen.
        picker.findViewById<View>(R.id.actionDone).performClick()
        assertNotNull(UiWait.dialogWith("Select at least one exercise"))

        rowOf(list, "Bench Press").findViewById<View>(R.id.txtAddBtn).performClick()
        // The title counts the picks in parentheses: after adding Bench Press it reads 1.
        assertEquals("Select Exercise(1)", picker.findViewById<TextView>(R.id.tvTitle).text.toString())
        picker.findViewById<View>(R.id.actionDone).performClick()
        // The editor receives the picked exercises under "data" and the day under "obj".
        val next = Screens.nextStarted(1_000)!!
        assertEquals(ExerciseEditListActivity::class.java.name, next.component?.className)
        assertEquals(listOf("Bench Press"), (next.getSerializableExtra("data") as List<*>).map { (it as ExerciseVo).exerciseName })
        assertEquals(1, (next.getSerializableExtra("obj") as DayExerciseInfoVo).day)
    }

    /** W7: a day's picked exercises are saved with their reps; an emptied value is refused. */
    @Test
    fun savesDayExercises() {
        val seed = WorkoutSeed()
        val plan = seed.plan("Edit Here")
        // Reads the first 50 library exercises and converts each with Gson, so the editor gets
        // ExerciseVo objects in the same shape the picker passes.
        val library = seed.call("GetExerciseMasterList", JsonObject().apply { addProperty("PageNo", 1); addProperty("PageSize", 50) })
            .getAsJsonArray("Data").map { Gson().fromJson(it, ExerciseVo::class.java) }
        // An ArrayList is used because putExtra needs a Serializable value. Both names must be on
        // the first page of 50, or the editor gets fewer rows.
        val picked = ArrayList(library.filter { it.exerciseName == "Bench Press" || it.exerciseName == "Push-up" })
        val edit = WorkoutSeed.start(ExerciseEditListActivity::class.java,
            WorkoutSeed.intent(ExerciseEditListActivity::class.java).putExtra("data", picked).putExtra("obj", day(plan.token!!, 1)))
        assertEquals("Week-1 Day-1", edit.findViewById<TextView>(R.id.tvTitle).text.toString())
        val list = edit.findViewById<RecyclerView>(R.id.recycleView)
        val reps = rowOf(list, "Bench Press").findViewById<AppTextInputLayout>(R.id.tf_repeat).editText!!
        // x12 is the value the row shows before any edit.
        assertEquals("x12", reps.text.toString())

        // An emptied value stops the save with a dialog that names the exercise.
        reps.setText("")
        edit.findViewById<View>(R.id.btn_next).performClick()
        assertNotNull(UiWait.dialogWith("Enter correct value for Bench Press"))

        reps.setText("x10")
        edit.findViewById<View>(R.id.btn_next).performClick()
        // The screen finishes once the save succeeds. The stored plan then has both rows on day 1,
        // and Bench Press holds the edited x10.
        UiWait.until(what = "day saved") { edit.isFinishing }
        val rows = seed.detail(plan.token!!).ExercisePlanDetailList!!.filter { it.day == 1 }
        assertEquals(2, rows.size)
        assertEquals("x10", rows.first { it.Title == "Bench Press" }.movementValue)
    }

    /** Taps Bench Press in the exercise library and waits for its info sheet. */
    private fun openBenchPressSheet(screen: ExerciseListActivity) {
        // Shared by the two sheet tests. It taps the row's name, not its add button, and waits
        // until the fragment tagged "e-info" has a view, so callers can read the sheet straight
        // away.
        val list = screen.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "exercises") { (list.adapter?.itemCount ?: 0) >= 10 }
        rowOf(list, "Bench Press").findViewById<View>(R.id.txtName).performClick()
        UiWait.until(what = "info sheet") { screen.supportFragmentManager.findFragmentByTag("e-info")?.view != null }
    }

    /** W8: the exercise library shows an exercise's categories and the equipment it uses. */
    @Test
    fun showsExerciseWithEquipment() {
        // Only the login and backend setup are needed here; no plan is made.
        WorkoutSeed()
        val screen = WorkoutSeed.start(ExerciseListActivity::class.java)
        assertEquals("Exercise List", screen.findViewById<TextView>(R.id.tvTitle).text.toString())
        openBenchPressSheet(screen)
        val sheet = screen.supportFragmentManager.findFragmentByTag("e-info") as ExerciseInfoSheet
        val equipment = sheet.requireView().findViewById<ViewGroup>(R.id.chipGroupEquipment)
        // The equipment chips can fill after the sheet opens, so the test waits for exactly 2
        // chips before reading them.
        UiWait.until(what = "equipment chips") { equipment.childCount == 2 }
        assertEquals("Bench Press", sheet.requireView().findViewById<TextView>(R.id.txtTitle).text.toString())
        assertTrue(UiWait.hasText(sheet.requireView().findViewById(R.id.chipGroup), "Chest"))
        assertTrue(UiWait.hasText(equipment, "Barbell"))
    }

    /** The exercise sheet is built again when its screen is recreated (e.g. turned). */
    @Test
    fun exerciseSheetIsShownAgainWhenTheScreenIsRecreated() {
        WorkoutSeed()
        // Keeps the ActivityController rather than the activity, so recreate() can be called.
        // get() then returns whichever instance is current.
        val screen = Robolectric.buildActivity(ExerciseListActivity::class.java, WorkoutSeed.intent(ExerciseListActivity::class.java)).setup()
        openBenchPressSheet(screen.get())
        // After recreate, the new activity's fragment manager must hold the sheet again with Bench
        // Press in it.
        screen.recreate()
        UiWait.until(what = "info sheet again") {
            screen.get().supportFragmentManager.findFragmentByTag("e-info")?.view?.let { UiWait.hasText(it, "Bench Press") } == true
        }
    }
}
