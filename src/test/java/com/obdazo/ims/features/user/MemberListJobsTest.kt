/*
 * Tests the customer list screens and the customer picker. UserListActivity is started either with
 * a numeric mode extra or with a batch object. Each test seeds only the customers, plans, batches
 * or join requests that this start should filter, then checks which rows appear and what the title
 * and total labels read. Lists fill asynchronously, so every check on rows first waits for the
 * expected item count with MemberSeed.waitUntil. Search is driven by typing into the search box
 * and waiting for the count to change.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.model.BatchVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Member lists (F58-F62) and the customer picker (F67), against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class MemberListJobsTest {
    /**
     * Session id from the login in setUp; every seeding call uses it.
     */
    private lateinit var sid: String
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Screens.server()
        sid = TestSession.loggedIn().DeviceSessionId!!
    }

    private fun rows(a: Activity) = a.findViewById<RecyclerView>(R.id.recycleView)
    /**
     * Reads the text of one view, by id, in the row at pos.
     */
    private fun rowText(a: Activity, pos: Int, id: Int) = MemberSeed.row(rows(a), pos).findViewById<TextView>(id).text.toString()
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun f58_listAndSearchCustomersAndOpenOne() {
        MemberSeed.customer(sid, "Ravi Kumar", "9811100001")
        MemberSeed.customer(sid, "Sita Devi", "9811100002")
        // Mode 0 opens the list under the title "My Customers", as checked below.
        val a = Robolectric.buildActivity(UserListActivity::class.java, Intent(app, UserListActivity::class.java).putExtra("mode", 0)).setup().get()
        assertEquals("My Customers", text(a, R.id.tvTitle))
        assertTrue(MemberSeed.waitUntil { rows(a).adapter?.itemCount == 2 })
        // The lower-case query still finds the capitalised name, so the filter ignores case.
        a.findViewById<EditText>(R.id.etSearchBox).setText("sita")
        assertTrue(MemberSeed.waitUntil { rows(a).adapter?.itemCount == 1 })
        assertEquals("Sita Devi", rowText(a, 0, R.id.name))
        Screens.picture(a, "f58-customers")
        MemberSeed.row(rows(a), 0).performClick()
        // Tapping a row records the start of the profile screen, with the member sent as a UserVo
        // extra.
        val next = shadowOf(a).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, next.component!!.className)
        assertEquals("Sita Devi", (next.getSerializableExtra("extra") as com.obdazo.ims.model.UserVo).name)
        // a search that matches nobody
        a.findViewById<EditText>(R.id.etSearchBox).setText("nobody")
        assertTrue(MemberSeed.waitUntil { rows(a).adapter?.itemCount == 0 })
        // When nothing matches, the retry frame shows in place of rows.
        assertTrue(a.findViewById<android.view.View>(R.id.retry_frame).isShown)
    }

    @Test
    fun f59_subscriptionExpiredReport() {
        // Day, English short month name and four-digit year: the form sent as DateFromString and
        // compared in the expiry line. The fixed locale keeps month names the same on any device.
        val fmt = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)
        val plan = MemberSeed.basePlan(sid, "Monthly", 800, 1)
        val old = MemberSeed.customer(sid, "Old Member", "9811100011")
        val cur = MemberSeed.customer(sid, "Current Member", "9811100012")
        // This order starts two months ago on a plan with a validity of 1, so it ends before
        // today. It is created and approved in one server call.
        TestSession.call("SaveClientOrderAndApproveV2", JsonObject().apply {
            addProperty("ClientId", old.get("Id").asInt); addProperty("PlanId", plan.get("Id").asInt); addProperty("PlanType", "BasePlan")
            addProperty("Price", 800); addProperty("DateFromString", LocalDate.now().minusMonths(2).format(fmt))
        }, sid)
        // This customer's order is current, so mode 2 must leave them out.
        MemberSeed.order(sid, cur.get("Id").asInt, plan.get("Id").asInt, true, 800)
        val a = Robolectric.buildActivity(UserListActivity::class.java, Intent(app, UserListActivity::class.java).putExtra("mode", 2)).setup().get()
        assertEquals("Subscription Expired", text(a, R.id.tvTitle))
        assertTrue(MemberSeed.waitUntil { rows(a).adapter?.itemCount == 1 })
        assertEquals("Old Member", rowText(a, 0, R.id.name))
        // The expiry is the start plus one month minus one day. From two months back that gives
        // today minus one month minus one day.
        val expiry = LocalDate.now().minusMonths(1).minusDays(1).format(fmt)
        assertEquals("Expiry date $expiry", rowText(a, 0, R.id.txtSubExpInfo))
        Screens.picture(a, "f59-expired")
    }

    @Test
    fun f60_customersWithoutBatch() {
        val batch = MemberSeed.batch(sid, "Morning")
        // Only the customer outside the batch appears in mode 3.
        MemberSeed.customer(sid, "In Batch", "9811100021", batch.get("Id").asInt)
        MemberSeed.customer(sid, "No Batch Guy", "9811100022")
        val a = Robolectric.buildActivity(UserListActivity::class.java, Intent(app, UserListActivity::class.java).putExtra("mode", 3)).setup().get()
        assertTrue(MemberSeed.waitUntil { rows(a).adapter?.itemCount == 1 })
        assertEquals("No Batch Guy", rowText(a, 0, R.id.name))
        assertEquals("No Batch", text(a, R.id.txtLabel))
        assertEquals("Total 1", text(a, R.id.txtValue))
    }

    @Test
    fun f61_customersInBatch() {
        val batch = MemberSeed.batch(sid, "Evening")
        MemberSeed.customer(sid, "Evening One", "9811100031", batch.get("Id").asInt)
        MemberSeed.customer(sid, "Evening Two", "9811100032", batch.get("Id").asInt)
        MemberSeed.customer(sid, "Not Here", "9811100033")
        val vo = Gson().fromJson(batch, BatchVo::class.java)
        // A BatchVo extra in place of a mode lists only that batch's members, so the customer
        // outside the batch is left out.
        val a = Robolectric.buildActivity(UserListActivity::class.java, Intent(app, UserListActivity::class.java).putExtra("extra", vo)).setup().get()
        assertTrue(MemberSeed.waitUntil { rows(a).adapter?.itemCount == 2 })
        assertEquals("Batch " + vo.getTimeRange(), text(a, R.id.txtLabel))
        assertEquals("Total 2", text(a, R.id.txtValue))
    }

    @Test
    fun f62_reviewJoinRequests() {
        // A join request needs the gym code, read from the session's gym info.
        val gymCode = TestSession.session().getGymInfo()!!.gymCode!!
        // Sent without a session id, as a person asking to join would send it. It returns the new
        // member's token.
        fun join(name: String, mobile: String) = TestSession.call("ClientJoinGymRequest", JsonObject().apply {
            addProperty("GymCode", gymCode); addProperty("Name", name); addProperty("Mobile", mobile)
        }).getAsJsonObject("Data").get("Token").asString
        val first = join("Asha Joiner", "9811100041")
        val second = join("Bala Joiner", "9811100042")
        val a = Robolectric.buildActivity(UserPendingListActivity::class.java).setup().get()
        assertEquals("New Request", text(a, R.id.tvTitle))
        assertTrue(MemberSeed.waitUntil { rows(a).adapter?.itemCount == 2 })
        Screens.picture(a, "f62-requests")
        // each request is one row of its own height: both show on the screen
        assertEquals(2, UiWait.rows(rows(a)).size)
        // the list asks for Name ascending: Asha, then Bala
        assertEquals("Asha Joiner", rowText(a, 0, R.id.name))
        // Approving removes the row and marks the member as verified by the gym on the server.
        MemberSeed.row(rows(a), 0).findViewById<TextView>(R.id.actionApprove).performClick()
        assertTrue(MemberSeed.waitUntil { rows(a).adapter?.itemCount == 1 })
        assertTrue(MemberSeed.details(sid, first).get("IsVerifiedByGym").asBoolean)
        // After the approval the remaining row at 0 is the second request.
        MemberSeed.row(rows(a), 0).findViewById<TextView>(R.id.actionDecline).performClick()
        assertTrue(MemberSeed.waitUntil { rows(a).adapter?.itemCount == 0 })
        // Declining removes the row but leaves the member unverified.
        assertFalse(MemberSeed.details(sid, second).get("IsVerifiedByGym").asBoolean)
        assertTrue(a.findViewById<android.view.View>(R.id.retry_frame).isShown)
    }

    @Test
    fun f67_pickCustomers() {
        val one = MemberSeed.customer(sid, "Pick One", "9811100051")
        MemberSeed.customer(sid, "Pick Two", "9811100052")
        // multi-check false puts the picker in single-choice mode, so one tap on a row ends it.
        val a = Robolectric.buildActivity(UserSelectActivity::class.java, Intent(app, UserSelectActivity::class.java).putExtra("multi-check", false)).setup().get()
        assertEquals("Select Customers", text(a, R.id.tvTitle))
        assertTrue(MemberSeed.waitUntil { rows(a).adapter?.itemCount == 2 })
        a.findViewById<EditText>(R.id.etSearchBox).setText("One")
        assertTrue(MemberSeed.waitUntil { rows(a).adapter?.itemCount == 1 })
        MemberSeed.row(rows(a), 0).performClick()
        assertTrue(a.isFinishing)
        // The result carries the tapped customer as a UserVo, matched against the seeded id.
        val result = shadowOf(a).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals(one.get("Id").asInt, (result.getSerializableExtra("extra") as com.obdazo.ims.model.UserVo).id)
    }
}
