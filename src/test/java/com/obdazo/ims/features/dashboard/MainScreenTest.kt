/*
 * Starts the main activity for a logged-in owner and checks its start-up gate and its shell. Tests
 * that look past the gate first take the billing start from Screens.nextStarted, so each later
 * assertion reads the start that its own click or intent caused. The checks cover the pager and
 * its bottom bar, the toolbar actions, push payloads, the quick-add menu, push token registration
 * and the review prompt counter.
 */
package com.obdazo.ims.features.dashboard

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import app.notification.NotificationItem
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.google.android.play.core.review.ReviewManagerFactory
import com.gymindia.partner.R
import com.obdazo.ims.features.SplashActivity
import com.obdazo.ims.features.notification.NotificationActivity
import com.obdazo.ims.features.user.AddNewCxActivity
import com.obdazo.ims.features.user.AddAttendanceActivity
import com.obdazo.ims.features.user.PrtPlanInfoActivity
import com.obdazo.ims.features.user.UserPendingListActivity
import com.obdazo.ims.views.custom.BottomNavBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The main screen (D1, D4-D7). The stand-in holds no active partner plan, so every start also
 * opens the billing screen (the gate stays in force); the shell is checked behind it.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before
    fun server() {
        // Every test needs the server in place before TestSession logs in.
        Screens.server()
    }

    /**
     * setup() runs create, start and resume, so all start-up logic has run by the time this
     * returns.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun expiredPartnerPlanOpensTheBillingScreen() {
        TestSession.loggedIn()
        val main = start()
        val billing = Screens.nextStarted(2_000)!!
        assertEquals(PrtPlanInfoActivity::class.java.name, billing.component?.className)
        // The billing screen learns why it was opened from its string extra.
        assertEquals("expired", billing.getStringExtra("extra"))
        assertTrue(main.isFinishing)
        val warning = main.findViewById<TextView>(R.id.tvWarning).text.toString()
        // The warning text is passed as the failure message so that a mismatch shows what was
        // actually rendered.
        assertTrue(warning, warning.startsWith("Free Trial Plan"))
    }

    @Test
    fun maintenanceSendsTheUserBackToSplash() {
        TestSession.loggedIn()
        // Replaces the stored app config with one that only sets IsMaintenance to true; the
        // activity is expected to act on this stored copy.
        TestSession.session().prefs.writeString(TestSession.session().appConfigKey, """{"IsMaintenance":true}""")
        val main = start()
        assertEquals(SplashActivity::class.java.name, Screens.nextStarted(2_000)?.component?.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun shellShowsTheGymTabsAndToolbarActions() {
        TestSession.loggedIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        Screens.nextStarted(2_000) // the billing screen of the gate
        assertEquals("Iron Gym", main.findViewById<TextView>(R.id.tvTitle).text.toString())
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(4, pager.adapter!!.itemCount)

        // The bottom bar moves the pages and remembers the tab.
        val bar = main.findViewById<BottomNavBar>(R.id.bottom_navigation_view_linear)
        // Child 3 is the fourth tab; the page index and the persisted last_tab both become 3.
        bar.getChildAt(3).performClick()
        assertEquals(3, pager.currentItem)
        assertEquals(3, main.sharedPrefHelper.persistentPrefs.getInt("last_tab", 0))

        main.findViewById<View>(R.id.ivNotification).performClick()
        assertEquals(NotificationActivity::class.java.name, Screens.nextStarted(1_000)?.component?.className)

        // A tap on a join-request push opens the pending requests.
        controller.newIntent(Intent().putExtra("data", NotificationItem(title = "New request", type = "ADMIN_NEW_CLIENT_REQUEST")))
        // newIntent hands the payload to the running activity, and the type
        // ADMIN_NEW_CLIENT_REQUEST selects the pending requests as the target.
        assertEquals(UserPendingListActivity::class.java.name, Screens.nextStarted(1_000)?.component?.className)
    }

    @Test
    fun quickAddMenuOpensTheChosenForm() {
        TestSession.loggedIn()
        val main = start()
        Screens.nextStarted(2_000)
        val more = main.findViewById<View>(R.id.ivAction)
        assertEquals(View.VISIBLE, more.visibility)
        more.performClick()
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        // The quick-add menu is a list dialog of five entries; index 0 opens the customer form and
        // index 4 opens attendance.
        assertEquals(5, menu.listView.adapter.count)
        assertEquals("Add Customer", menu.listView.adapter.getItem(0).toString())
        menu.listView.performItemClick(null, 0, 0)
        assertEquals(AddNewCxActivity::class.java.name, Screens.nextStarted(1_000)?.component?.className)

        more.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 4, 4)
        assertEquals(AddAttendanceActivity::class.java.name, Screens.nextStarted(1_000)?.component?.className)
    }

    @Test
    fun pushTokenIsRegisteredWithTheBackend() {
        val owner = TestSession.loggedIn()
        val helper = TestSession.component().provideDeviceInfoHelper()
        // Waits for a device token first so that the main screen has one to register when it
        // starts.
        UiWait.until(what = "token") { helper.fcmToken != null }
        start()
        val prefs = TestSession.session().prefs
        // The token is checked twice: stored locally under _deviceToken, then read back from the
        // backend through the admin profile.
        UiWait.until(what = "stored token") { prefs.readString("_deviceToken", null) == helper.fcmToken }
        val profile = TestSession.call("GetGymAdminUsersProfile", null, owner.deviceSessionId).getAsJsonObject("Data")
        assertEquals(helper.fcmToken, profile.get("DeviceToken").asString)
    }

    @Test
    fun reviewIsAskedForOnEveryFifthVisit() {
        TestSession.loggedIn()
        val prefs = TestSession.session().prefs
        // Seeds visit_index at 3. The first start counts to 4 with no review; the second counts to
        // 5 and launches exactly one review flow.
        prefs.writeInt(3, "visit_index")
        val before = ReviewManagerFactory.flowsLaunched
        start()
        // The settle lets any delayed review request be counted before the comparison.
        UiWait.settle(500)
        assertEquals(before, ReviewManagerFactory.flowsLaunched)
        start()
        UiWait.until(what = "review flow") { ReviewManagerFactory.flowsLaunched == before + 1 }
        assertEquals(5, prefs.persistentPrefs.getInt("visit_index", 0))
    }
}
