/*
 * Robolectric tests of the Home tab fragment against the local test server. Each test seeds one
 * gym-added member and two join requests, shows the fragment in FragmentHost and waits for the
 * server data to reach its views. The first test checks the dashboard counts and the request rows.
 * The second opens a request's profile, approves one request, declines the other through its
 * confirm dialog, checks the server's member list and checks that the active card opens the user
 * list.
 */
package app.adapters

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.start.FragmentHost
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.features.user.UserListActivity
import com.obdazo.ims.features.user.UserProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** D2 the dashboard's figures on the Home tab, D3 acting on its items. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    /**
     * Starts the local server before each test, or reuses it if it is already running, so that the
     * app's API calls reach it.
     */
    @Before
    fun server() {
        Screens.server()
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** A member added by the gym, and two people asking to join from the member app. */
    private fun seed(): String {
        // Logs in as the owner and uses its session for the registration. The join requests go
        // without a session and carry the gym code instead.
        val owner = TestSession.loggedIn()
        val sid = owner.deviceSessionId
        TestSession.call("ClientRegistrationByGymV2", JsonObject().apply {
            addProperty("Name", "Asha Rao"); addProperty("Mobile", "9000000001")
        }, sid)
        val code = owner.gymInfoVo!!.gymCode!!
        for ((name, mobile) in listOf("Vikram Joshi" to "9000000002", "Neha Singh" to "9000000003"))
            TestSession.call("ClientJoinGymRequest", JsonObject().apply {
                addProperty("GymCode", code); addProperty("Name", name); addProperty("Mobile", mobile)
            })
        // Returned so a test can query the server as the owner later.
        return sid!!
    }

    private fun requestRow(home: View, name: String): View? {
        val list = home.findViewById<ViewGroup>(R.id.pendingUsersView)
        // Searches only the child views now in the pending list and matches the name exactly; null
        // means no such row is shown.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.txtName).text.toString() == name }
    }

    @Test
    fun dashboardShowsTodaysFigures() {
        seed()
        val home = FragmentHost.show(HomeFragment())
        // Waits until the pending count reads "2", one for each seeded request, before the other
        // figures are read.
        UiWait.until(what = "figures") { text(home.requireView(), R.id.tvPendingUsers) == "2" }
        val root = home.requireView()
        // The gym-added member is expected to count as active and as without a batch, with nothing
        // expired and no pending orders.
        assertEquals("1", text(root, R.id.tvActive))
        assertEquals("0", text(root, R.id.tvExpired))
        assertEquals("1", text(root, R.id.tvNoBatch))
        assertEquals("0", text(root, R.id.tvPendingOrders))
        assertTrue(requestRow(root, "Vikram Joshi") != null && requestRow(root, "Neha Singh") != null)
        assertEquals(View.GONE, root.findViewById<View>(R.id.retry_frame).visibility)
    }

    @Test
    fun joiningRequestsAreApprovedOrDeclinedAndCardsOpenTheirLists() {
        val sid = seed()
        val home = FragmentHost.show(HomeFragment())
        UiWait.until(what = "requests") { requestRow(home.requireView(), "Neha Singh") != null }
        val root = home.requireView()
        // Tapping the row itself, not one of its buttons, is expected to open the profile screen.
        requestRow(root, "Neha Singh")!!.performClick()
        assertEquals(UserProfileActivity::class.java.name, Screens.nextStarted(1_000)?.component?.className)

        requestRow(root, "Vikram Joshi")!!.findViewById<View>(R.id.btnApprove).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for both effects: the row leaves the list and the active count rises from 1 to 2.
        UiWait.until(what = "approved") { requestRow(root, "Vikram Joshi") == null && text(root, R.id.tvActive) == "2" }

        requestRow(root, "Neha Singh")!!.findViewById<View>(R.id.btnDecline).performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Are you sure want to Decline?", ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Declining the last request brings the pending count to 0.
        UiWait.until(what = "declined") { text(root, R.id.tvPendingUsers) == "0" }

        // Reads the first page of up to 20 members with the owner's session, so the outcome is
        // checked on the server and not only on screen.
        val members = TestSession.call("GetClientList", JsonObject().apply { addProperty("PageNo", 1); addProperty("PageSize", 20) }, sid)
            .getAsJsonArray("Data").map { it.asJsonObject.get("Name").asString }
        // The member list is passed as the message, so a failure shows it.
        assertTrue(members.toString(), "Vikram Joshi" in members)
        assertFalse(members.toString(), "Neha Singh" in members)

        root.findViewById<View>(R.id.cardActive).performClick()
        // The profile screen was already taken by the earlier nextStarted call, so the screen
        // started next here comes from the card.
        assertEquals(UserListActivity::class.java.name, Screens.nextStarted(1_000)?.component?.className)
    }
}
