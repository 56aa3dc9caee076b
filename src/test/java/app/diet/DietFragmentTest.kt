/*
 * Robolectric tests of the Diet tab fragment, hosted in FragmentHost, against the local test
 * server. One test adds a plan on the server and checks that it is listed, that tapping it opens
 * the plan with its data and that the floating button's create option opens the plan form. The
 * other turns off a view permission before the tab shows and expects a message and an empty list.
 */
package app.diet

import androidx.recyclerview.widget.RecyclerView
import app.start.FragmentHost
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.features.diet.AddDietPlanActivity
import com.obdazo.ims.features.diet.DietPlanViewActivity
import com.obdazo.ims.model.DietDataVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DietFragmentTest {

    /** T1: the Diet tab lists the gym's plans; a tap opens the plan, the FAB's "new" opens the plan form. */
    @Test
    fun listsPlansAndOpensOne() {
        Screens.server()
        val user = TestSession.loggedIn()
        // Adds the plan through the API with the owner's session before the tab loads; the test
        // expects category 3 to show as "Non-Veg".
        TestSession.call("AddDietPlan", JsonObject().apply {
            addProperty("Title", "Keto Start"); addProperty("DietCategoryId", 3); addProperty("IsActive", true)
        }, user.deviceSessionId)

        val tab = FragmentHost.show(DietFragment())
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "plan rows") { (list.adapter?.itemCount ?: 0) == 1 }
        // Lays the list out by hand so that its rows exist as child views before their text is
        // searched and the first row is clicked.
        list.measure(0, 0); list.layout(0, 0, 360, 640)
        assertTrue(UiWait.hasText(list, "Keto Start"))
        assertTrue(UiWait.hasText(list, "Non-Veg"))

        list.getChildAt(0).performClick()
        val next = Screens.nextStarted(2_000)!!
        assertEquals(DietPlanViewActivity::class.java.name, next.component?.className)
        // The opened screen gets the plan object under "extra"; its title shows that the tapped
        // row's plan was passed on.
        assertEquals("Keto Start", (next.getSerializableExtra("extra") as DietDataVo).title)

        tab.requireView().findViewById<android.view.View>(R.id.fab).performClick()
        // The main floating button is tapped first, then its create-new option.
        tab.requireView().findViewById<android.view.View>(R.id.fabCreateNew).performClick()
        assertEquals(AddDietPlanActivity::class.java.name, Screens.nextStarted(2_000)?.component?.className)
    }

    /** T1: without the view permission the tab says so and loads nothing. */
    @Test
    fun withoutViewPermissionShowsMessage() {
        Screens.server()
        TestSession.loggedIn()
        // Clears the view flag of permission entry 11 before the fragment is shown, so the flag is
        // already off when the fragment checks it.
        TestSession.component().provideMenuPermission().findMenuItem(11)!!.isView = false
        val tab = FragmentHost.show(DietFragment())
        UiWait.settle(300)
        assertTrue(UiWait.hasText(tab.requireView(), "You don't have permission to view plans"))
        // A missing adapter counts as zero rows.
        assertEquals(0, tab.requireView().findViewById<RecyclerView>(R.id.recycleView).adapter?.itemCount ?: 0)
    }
}
