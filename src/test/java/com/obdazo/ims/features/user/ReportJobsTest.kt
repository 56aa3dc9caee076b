/*
 * Robolectric tests that seed a gym's payments, expenses, orders and messages through TestSession
 * server calls, then open each report screen and check what it shows. Every seeding call carries
 * the session id that setUp stores, so setUp must run before any seeding. Screens load
 * asynchronously, so each test polls with UiWait until rows or totals appear before asserting, and
 * saves a screenshot through Screens.picture. Several tests then switch the date range through
 * DialogUi or a popup menu and wait for the list to reload. The last test recreates screens while
 * a range picker is open.
 */
package com.obdazo.ims.features.user

import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import android.widget.TableLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.AppUtils
import app.start.DialogUi
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.google.gson.JsonObject
import com.gymindia.partner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPopupMenu
import java.util.Date

/** Jobs K110-K112: collection report, day book, tax report. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class ReportJobsTest {
    /**
     * Set in setUp; lateinit, so reading it before setUp runs throws.
     */
    private lateinit var sid: String
    /**
     * A getter, so it reads the current application on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The server is prepared first, then the login; its DeviceSessionId is kept for later
        // calls, and the !! throws if the login returned none.
        Screens.server()
        sid = TestSession.loggedIn().DeviceSessionId!!
    }

    /**
     * Records one cash transaction for the client and returns the call's result; type defaults to
     * RECEIVE, and the REFUND type is passed to record money paid back.
     */
    private fun pay(clientId: Int, amount: Int, type: String = "RECEIVE") = TestSession.call("SaveClientPaymentRefundByGym", JsonObject().apply {
        addProperty("ClientId", clientId); addProperty("Amount", amount); addProperty("TransactionType", type); addProperty("PaymentMode", "Cash")
    }, sid)

    @Test
    fun k110_collectionReportTotalsPaymentsLessRefunds() {
        val a = MemberSeed.customer(sid, "Tara Joshi", "9833300001").get("Id").asInt
        val b = MemberSeed.customer(sid, "Manoj Das", "9833300002").get("Id").asInt
        // Payments 1500 + 800 minus the 300 refund give the 2000 that the total is awaited to
        // show.
        pay(a, 1500); pay(b, 800); pay(b, 300, "REFUND")
        val r = Robolectric.buildActivity(CollectionReportActivity::class.java, Intent(app, CollectionReportActivity::class.java)).setup().get()
        val total = r.findViewById<TextView>(R.id.txtTotalValue)
        // endsWith lets any prefix, such as a currency sign, stand before the figure.
        UiWait.until(what = "total") { total.text.endsWith("2000") }
        assertEquals("Collection Report", r.findViewById<TextView>(R.id.tvTitle).text.toString())
        Screens.picture(r, "k110-collection")
    }

    @Test
    fun k111_dayBookListsPaymentsAndExpenses() {
        val a = MemberSeed.customer(sid, "Leela Pillai", "9833300003").get("Id").asInt
        pay(a, 1200)
        // The category is saved first because the expense below needs its Id from the response's
        // Data object.
        val cat = TestSession.call("SaveExpensesCategory", JsonObject().apply { addProperty("ExpensesCategoryName", "Water") }, sid).getAsJsonObject("Data")
        TestSession.call("SaveExpenses", JsonObject().apply {
            addProperty("ExpensesCategoryId", cat.get("Id").asInt); addProperty("Amount", 250); addProperty("Remark", "Cans")
            // Dated today with the app's own date format, so the expense falls in the range the
            // day book loads first.
            addProperty("ExpensesDateString", AppUtils.dateFormat.format(Date()))
        }, sid)
        val d = Robolectric.buildActivity(DayBookActivity::class.java, Intent(app, DayBookActivity::class.java)).setup().get()
        val rv = d.findViewById<RecyclerView>(R.id.recycleView)
        // Waits for at least two rows: the payment and the expense.
        UiWait.until(what = "entries") { rv.adapter != null && DialogUi.rows(rv).size >= 2 }
        assertTrue(UiWait.hasText(rv, "Received from Leela Pillai"))
        assertTrue(UiWait.hasText(rv, "Water: Cans"))
        Screens.picture(d, "k111-daybook")
        // another range: yesterday had no entries (its opening balance only)
        d.findViewById<View>(R.id.txtYearSelection).performClick()
        DialogUi.pickRange(d, R.id.rb_yesterday)
        // Passes only once no row names the member or the expense remark, so it waits out the
        // reload rather than checking a stale list.
        UiWait.until(what = "yesterday's day book") { DialogUi.rows(rv).none { UiWait.hasText(it, "Leela Pillai") || UiWait.hasText(it, "Cans") } }
        assertEquals("Yesterday", d.findViewById<TextView>(R.id.txtYearSelection).text.toString())
    }

    @Test
    fun k112_taxReportTabulatesDailyAndMonthly() {
        val c = MemberSeed.customer(sid, "Farah Khan", "9833300004").get("Id").asInt
        val plan = MemberSeed.basePlan(sid, "Monthly", 1000).get("Id").asInt
        MemberSeed.order(sid, c, plan, approve = true, price = 1000, paid = 1000)
        val t = Robolectric.buildActivity(TaxReportActivity::class.java, Intent(app, TaxReportActivity::class.java)).setup().get()
        val table = t.findViewById<TableLayout>(R.id.tableView)
        // Waits for at least two table rows; the next check expects the "Tax Rate" text and the
        // 1000 order amount among them.
        UiWait.until(what = "daily rows") { table.childCount >= 2 }
        assertTrue(UiWait.hasText(table, "Tax Rate") && UiWait.hasText(table, "1000"))
        Screens.picture(t, "k112-daily")

        t.findViewById<TextView>(R.id.txtReportType).performClick()
        // Takes the popup that the tap just showed.
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // Fires the listener for the second item directly, which the next assertion expects to
        // switch to the monthly report.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(1))
        assertEquals("Monthly Report", t.findViewById<TextView>(R.id.txtReportType).text.toString())
        // Monthly mode labels the period as four digits, " - ", then two digits.
        assertTrue(t.findViewById<TextView>(R.id.txtDateValue).text.matches(Regex("\\d{4} - \\d{2}")))
        UiWait.until(what = "monthly rows") { table.childCount >= 2 && UiWait.hasText(table, "1000") }
    }

    @Test
    fun k114_activityLogListsTheGymsChanges() {
        TestSession.call("SaveExpensesCategory", JsonObject().apply { addProperty("ExpensesCategoryName", "Laundry") }, sid)
        val a = Robolectric.buildActivity(ActivityLogActivity::class.java, Intent(app, ActivityLogActivity::class.java)).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "log rows") { rv.adapter != null && DialogUi.rows(rv).isNotEmpty() }
        assertTrue(UiWait.hasText(rv, "Expense Category"))
        assertEquals("All Users", a.findViewById<TextView>(R.id.txtUser).text.toString())
        Screens.picture(a, "k114-log")
    }

    @Test
    fun k113_smsLogShowsTheMessagesSent() {
        // Requests an OTP for this number, which should leave exactly one SMS in the log.
        TestSession.call("GetGenerateGymOTP?Mobile=9855500001", null, sid)
        val a = Robolectric.buildActivity(SmsLogActivity::class.java, Intent(app, SmsLogActivity::class.java)).setup().get()
        assertEquals("SMS Log Report", a.findViewById<TextView>(R.id.tvTitle).text.toString())
        val rv = a.findViewById<RecyclerView>(R.id.recycleView)
        // Waits for exactly one row, matching the single OTP sent.
        UiWait.until(what = "sms row") { rv.adapter != null && DialogUi.rows(rv).size == 1 }
        assertTrue(UiWait.hasText(rv, "9855500001") && UiWait.hasText(rv, "Your verification code is"))
        assertEquals("Total SMS : 1", a.findViewById<TextView>(R.id.txtLabel).text.toString())
        Screens.picture(a, "k113-sms")
        // another range: yesterday had no messages
        a.findViewById<View>(R.id.txtYearSelection).performClick()
        DialogUi.pickRange(a, R.id.rb_yesterday)
        // Searches the whole window, not just the list, for the empty-state text.
        UiWait.until(what = "yesterday's log") { UiWait.hasText(a.window.decorView, "No data available") }
        assertEquals("Yesterday", a.findViewById<TextView>(R.id.txtYearSelection).text.toString())
    }

    /** Opens [cls], taps [opener], recreates the screen and checks the picker [tag] closed; gives the new screen. */
    private fun <T : androidx.fragment.app.FragmentActivity> recreatedWithPickerOpen(cls: Class<T>, opener: Int, tag: String): T {
        val screen = Robolectric.buildActivity(cls, Intent(app, cls)).setup()
        screen.get().findViewById<View>(opener).performClick()
        // Runs queued main-thread work so the picker opened by the click is shown before the
        // recreate.
        ShadowLooper.idleMainLooper()
        screen.recreate()
        ShadowLooper.idleMainLooper()
        // After recreation no fragment with this tag may remain.
        assertNull(screen.get().supportFragmentManager.findFragmentByTag(tag))
        // get() now returns the recreated activity, not the first one.
        return screen.get()
    }

    @Test
    fun k110_k111_rangePickersOpenWhileTheScreenIsRecreatedCloseAndOpenAgain() {
        // Recreates the collection report with its "filter" picker open, then checks the picker
        // can be opened again and still sets the range.
        val r = recreatedWithPickerOpen(CollectionReportActivity::class.java, R.id.txtDateValue, "filter")
        r.findViewById<View>(R.id.txtDateValue).performClick()
        ShadowLooper.idleMainLooper()
        // Picks the option by its visible text.
        DialogUi.choose("Yesterday")
        assertEquals("Yesterday", r.findViewById<TextView>(R.id.txtDateValue).text.toString())

        // The day book's picker uses the "d-range" tag and is driven through DialogUi.pickRange
        // instead.
        val d = recreatedWithPickerOpen(DayBookActivity::class.java, R.id.txtYearSelection, "d-range")
        d.findViewById<View>(R.id.txtYearSelection).performClick()
        DialogUi.pickRange(d, R.id.rb_yesterday)
        assertEquals("Yesterday", d.findViewById<TextView>(R.id.txtYearSelection).text.toString())
    }
}
