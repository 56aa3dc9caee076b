/*
 * Checks the workout plan tab against plans that a logged-in owner adds straight to the backend.
 * The default list shows only free plans, and the Premium control switches it to paid ones. A row
 * tap starts the plan view with the plan as its extra. With one menu permission turned off, the
 * tab shows a message instead of the list.
 */
package app.workout

import androidx.recyclerview.widget.RecyclerView
import app.start.FragmentHost
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.features.workout.WorkoutPlanViewActivity
import com.obdazo.ims.model.WorkoutPlanDataVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkoutPlanFragmentTest {

    /** W1: the Workout tab lists free plans (premium ones under Premium); a tap opens the plan. */
    @Test
    fun listsPlansByTypeAndOpensOne() {
        // Screens.server() is called first because TestSession sends every request to that
        // server's base URL.
        Screens.server()
        val user = TestSession.loggedIn()
        TestSession.call("AddExercisePlan", JsonObject().apply { addProperty("Title", "Free Burn"); addProperty("IsPaid", false) }, user.deviceSessionId)
        TestSession.call("AddExercisePlan", JsonObject().apply { addProperty("Title", "Pro Power"); addProperty("IsPaid", true); addProperty("Price", 499) }, user.deviceSessionId)

        val tab = FragmentHost.show(WorkoutPlanFragment())
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recycleView)
        // Two plans exist but only Free Burn is free, so the default list settles at exactly one
        // row.
        UiWait.until(what = "plan rows") { (list.adapter?.itemCount ?: 0) == 1 }
        // A RecyclerView has no child views until it is measured and laid out, and hasText reads
        // only children.
        list.measure(0, 0); list.layout(0, 0, 360, 640)
        assertTrue(UiWait.hasText(list, "Free Burn"))

        tab.requireView().findViewById<android.view.View>(R.id.pPremium).performClick()
        // Layout is repeated inside the wait so that rows bound after the premium request returns
        // become children hasText can see.
        UiWait.until(what = "premium rows") { UiWait.run { list.measure(0, 0); list.layout(0, 0, 360, 640); hasText(list, "Pro Power") } }

        list.getChildAt(0).performClick()
        val next = Screens.nextStarted(2_000)!!
        assertEquals(WorkoutPlanViewActivity::class.java.name, next.component?.className)
        assertEquals("Pro Power", (next.getSerializableExtra("extra") as WorkoutPlanDataVo).title)
    }

    /** W1: without the view permission the tab says so. */
    @Test
    fun withoutViewPermissionShowsMessage() {
        Screens.server()
        TestSession.loggedIn()
        // The view flag of menu item 8 is cleared before the fragment is shown; the settle below
        // lets pending work run before the text is read.
        TestSession.component().provideMenuPermission().findMenuItem(8)!!.isView = false
        val tab = FragmentHost.show(WorkoutPlanFragment())
        UiWait.settle(300)
        assertTrue(UiWait.hasText(tab.requireView(), "You don't have permission to view plans"))
    }
}
