/*
 * Tests the form that creates a workout plan: its help sheet, its required-field errors and the
 * price field for paid plans. A successful submit is checked both in stored data, through
 * WorkoutSeed.plans(), and in the intent that opens the plan's view screen. The second test
 * recreates the activity to check that the help sheet, tagged "help", is built again.
 */
package com.obdazo.ims.features.workout

import android.view.View
import app.start.Screens
import app.start.UiWait
import com.gymindia.partner.R
import com.obdazo.ims.model.WorkoutPlanDataVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkoutPlanFormTest {

    /**
     * A shortcut to the form's text-input fields by id.
     */
    private fun AddWorkoutPlanActivity.field(id: Int) = findViewById<AppTextInputLayout>(id)

    /** W2: a new paid plan needs a title and a price; once filled it is stored and its view screen opens. */
    @Test
    fun createsPaidPlan() {
        val seed = WorkoutSeed()
        val form = WorkoutSeed.start(AddWorkoutPlanActivity::class.java)
        assertEquals("Create Workout Plan", form.findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())
        // the help icon explains workout plans
        form.findViewById<View>(R.id.action_1).performClick()
        // Waits until the fragment tagged "help" has a view that contains the help text.
        UiWait.until(what = "workout help") {
            form.supportFragmentManager.findFragmentByTag("help")?.view?.let { UiWait.hasText(it, "Workout plans made of days and exercises") } == true
        }
        // The first submit, with every field empty, stops at the title.
        form.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("Enter plan title", form.field(R.id.tf_name).error)

        form.field(R.id.tf_name).editText!!.setText("Cut 30")
        form.field(R.id.tf_short_desc).editText!!.setText("Lean in a month")
        form.field(R.id.tf_desc).editText!!.setText("Five days a week")
        // Choosing Paid shows the price field and makes it required, so the next submit stops at
        // the price.
        form.findViewById<View>(R.id.pricePaid).performClick()
        assertEquals(View.VISIBLE, form.field(R.id.tf_price).visibility)
        form.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("Enter plan price", form.field(R.id.tf_price).error)

        form.field(R.id.tf_price).editText!!.setText("799")
        form.findViewById<View>(R.id.btn_submit).performClick()
        // The form finishes after the save. single() also proves exactly one plan was stored for
        // this gym.
        UiWait.until(what = "plan saved") { form.isFinishing }
        val stored = seed.plans().single()
        assertEquals("Cut 30", stored.get("Title").asString)
        // The price is stored as a number: the typed "799" reads back as 799.0, compared with zero
        // tolerance.
        assertEquals(799.0, stored.get("Price").asDouble, 0.0)
        val next = Screens.nextStarted(1_000)!!
        assertEquals(WorkoutPlanViewActivity::class.java.name, next.component?.className)
        assertEquals("Cut 30", (next.getSerializableExtra("extra") as WorkoutPlanDataVo).title)
    }

    /** The help sheet is built again when its screen is recreated (e.g. turned). */
    @Test
    fun helpSheetIsShownAgainWhenTheScreenIsRecreated() {
        WorkoutSeed()
        // The controller is kept so recreate() can rebuild the activity; get() returns the current
        // instance each time.
        val form = Robolectric.buildActivity(AddWorkoutPlanActivity::class.java, WorkoutSeed.intent(AddWorkoutPlanActivity::class.java)).setup()
        form.get().findViewById<View>(R.id.action_1).performClick()
        UiWait.until(what = "workout help") { form.get().supportFragmentManager.findFragmentByTag("help")?.view != null }
        form.recreate()
        UiWait.until(what = "workout help again") {
            form.get().supportFragmentManager.findFragmentByTag("help")?.view?.let { UiWait.hasText(it, "Workout plans made of days and exercises") } == true
        }
    }
}
