/*
 * Tests the plan-view screen and its per-week day screen: week cards, marking a day as rest,
 * deleting a day, editing a day's exercises and copying one day onto another. Plans are seeded
 * with explicit day rows. openWeek then reaches WeekDayListActivity the way a user would, by
 * tapping the first week card and starting the intent that card sent. Most changes are checked
 * first in stored data through seed.detail and then on screen, waiting on both.
 */
package com.obdazo.ims.features.workout

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.start.Screens
import app.start.UiWait
import app.workout.WorkoutPlanAdapter
import com.gymindia.partner.R
import com.obdazo.ims.model.WeekSummaryVo
import com.obdazo.ims.model.WorkoutPlanDataVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkoutWeekTest {

    /**
     * Finds the dialog by its text, presses its positive button, then lets 100 ms of work run.
     */
    private fun positive(text: String) {
        (UiWait.dialogWith(text) as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        UiWait.settle(100)
    }

    /**
     * The day number is 1-based, so day 3 reads row index 2. Returns every text in that row.
     */
    private fun dayText(week: WeekDayListActivity, day: Int): List<String> =
        UiWait.texts(UiWait.rows(week.findViewById(R.id.recycleView))[day - 1])

    /** Opens the plan's screen and, through its week card, the week's day screen. */
    private fun openWeek(plan: WorkoutPlanDataVo): WeekDayListActivity {
        val view = WorkoutSeed.start(WorkoutPlanViewActivity::class.java,
            WorkoutSeed.intent(WorkoutPlanViewActivity::class.java).putExtra("extra", plan))
        val weeks = view.findViewById<RecyclerView>(R.id.recycleView)
        // One card is enough, since only the first card is opened.
        UiWait.until(what = "week cards") { (weeks.adapter?.itemCount ?: 0) >= 1 }
        UiWait.rows(weeks)[0].performClick()
        val next = Screens.nextStarted(2_000)!!
        assertEquals(WeekDayListActivity::class.java.name, next.component?.className)
        return WorkoutSeed.start(WeekDayListActivity::class.java, next)
    }

    /** W3: the plan screen shows its header and one card per week; a card opens that week. */
    @Test
    fun showsPlanByWeek() {
        val seed = WorkoutSeed()
        // Nine days of one exercise each give two week cards, seven days to a week. Week 2 holds
        // days 8 and 9, so its card reads 2 Days.
        val plan = seed.plan("Split 9", List(9) { listOf(1) })
        val view = WorkoutSeed.start(WorkoutPlanViewActivity::class.java,
            WorkoutSeed.intent(WorkoutPlanViewActivity::class.java).putExtra("extra", plan))
        val weeks = view.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "week cards") { (weeks.adapter?.itemCount ?: 0) == 2 }
        assertEquals("Duration: 9 Days", view.findViewById<TextView>(R.id.txtDuration).text.toString())
        assertEquals("Plan code ${plan.planCode}", view.findViewById<TextView>(R.id.txtPlanCode).text.toString())
        val cards = UiWait.rows(weeks)
        assertTrue(UiWait.hasText(cards[1], "Week 2"))
        assertTrue(UiWait.hasText(cards[1], "2 Days"))

        cards[1].performClick()
        val next = Screens.nextStarted(2_000)!!
        assertEquals(WeekDayListActivity::class.java.name, next.component?.className)
        // The week screen receives the week number and the plan's token.
        val week = next.getSerializableExtra("extra") as WeekSummaryVo
        assertEquals(2, week.weekNum)
        assertEquals(plan.token, week.planToken)
    }

    /** W4: the first empty day is marked as a rest day; then the (last) day is deleted. */
    @Test
    fun restsAndDeletesDay() {
        val seed = WorkoutSeed()
        // Only days 1 and 2 are seeded, yet the week screen lists day 3 as well, so row index 2
        // can be clicked.
        val plan = seed.plan("Rest Me", listOf(listOf(1, 2), listOf(3)))
        val week = openWeek(plan)
        assertEquals("Week 1", week.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertTrue(dayText(week, 1).contains("2 Exercises"))

        UiWait.rows(week.findViewById(R.id.recycleView))[2].findViewById<View>(R.id.actionMore).performClick()
        positive("Rest this day")
        // Resting is stored as isRest on day 3's summary and then shown as REST DAY.
        UiWait.until(what = "rest day stored") { seed.detail(plan.token!!).ExercisePlanDaySummaryList!!.any { it.day == 3 && it.isRest } }
        UiWait.until(what = "rest day shown") { dayText(week, 3).contains("REST DAY") }

        // Deleting day 3 brings noOfDays back to 2. The row stays in the week list but no longer
        // reads REST DAY.
        UiWait.rows(week.findViewById(R.id.recycleView))[2].findViewById<View>(R.id.actionDelete).performClick()
        positive("Delete Day 3")
        UiWait.until(what = "day deleted") { seed.detail(plan.token!!).noOfDays == 2 }
        UiWait.until(what = "day shown empty") { !dayText(week, 3).contains("REST DAY") }
    }

    /** W7: the edit icon of a day that has exercises loads them and opens the exercise editor with them. */
    @Test
    fun opensDayWithItsExercises() {
        val seed = WorkoutSeed()
        val plan = seed.plan("Edit Day", listOf(listOf(1, 2)))
        val week = openWeek(plan)
        // On a day that has exercises, actionAdd opens the editor with those exercises rather than
        // the picker.
        UiWait.rows(week.findViewById(R.id.recycleView))[0].findViewById<View>(R.id.actionAdd).performClick()
        val next = Screens.nextStarted(5_000)!!
        assertEquals(ExerciseEditListActivity::class.java.name, next.component?.className)
        val edit = WorkoutSeed.start(ExerciseEditListActivity::class.java, next)
        assertEquals("Week-1 Day-1", edit.findViewById<TextView>(R.id.tvTitle).text.toString())
        val rows = UiWait.rows(edit.findViewById(R.id.recycleView))
        assertEquals(2, rows.size)
        // The seeded ids 1 and 2 come back as Bench Press and Push-up.
        assertTrue(rows.any { UiWait.hasText(it, "Bench Press") } && rows.any { UiWait.hasText(it, "Push-up") })
    }

    /** W5: an empty day copies an earlier one ("Copy From" -> confirm COPY). */
    @Test
    fun copiesEarlierDay() {
        WorkoutPlanAdapter.currentPlan = null // no plan screen left open by an earlier test
        val seed = WorkoutSeed()
        val plan = seed.plan("Copy Me", listOf(listOf(1, 2), listOf(3)))
        val week = openWeek(plan)
        // The copy icon shows on this week and opens a list of earlier days to copy from.
        week.findViewById<View>(R.id.ivCopy).also { assertEquals(View.VISIBLE, it.visibility) }.performClick()
        val from = UiWait.dialogWith("Copy From")!!
        // Each entry reads "Week N - Day M"; index 0 picks day 1, which has 2 exercises.
        assertEquals(listOf("Week 1 - Day 1", "Week 1 - Day 2"), UiWait.listItems(from))
        UiWait.clickItem(from, 0)
        positive("Are you sure want to copy")
        // After the confirm, day 3 holds day 1's 2 exercises, first in stored data and then on
        // screen.
        UiWait.until(what = "copied day") { seed.detail(plan.token!!).ExercisePlanDaySummaryList!!.any { it.day == 3 && it.exerciseCount == 2 } }
        UiWait.until(what = "copied day shown") { dayText(week, 3).contains("2 Exercises") }
    }
}
