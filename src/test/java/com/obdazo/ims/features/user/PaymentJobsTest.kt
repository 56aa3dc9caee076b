/*
 * Covers the gym's member payment screens: the outstanding report in TxUserListActivity, a
 * member's ledger in TxUserLineItemActivity, and adding or editing an entry in
 * AddUserTxItemActivity. Members and orders are seeded with MemberSeed and payments with pay, all
 * using the session id from setUp. The screens run in Robolectric with native graphics at a fixed
 * 360 by 640 dp. After each save, edit or delete, the test reads GetClientLedger over a range from
 * 2000 to 2099 to check what the backend holds.
 */
package com.obdazo.ims.features.user

import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.start.DialogUi
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowPopupMenu
import java.util.Calendar

/** Jobs J105, J106, J109: outstanding report and a member's ledger. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class PaymentJobsTest {
    private lateinit var sid: String
    /**
     * A getter, so the application is looked up again on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Screens.server()
        sid = TestSession.loggedIn().DeviceSessionId!!
    }

    /**
     * Records a cash RECEIVE payment of the given amount for a client and returns its Data object.
     */
    private fun pay(clientId: Int, amount: Int) = TestSession.call("SaveClientPaymentRefundByGym", JsonObject().apply {
        addProperty("ClientId", clientId); addProperty("Amount", amount); addProperty("TransactionType", "RECEIVE"); addProperty("PaymentMode", "Cash")
    }, sid).getAsJsonObject("Data")

    /** A member who owes 600 of a 1000 plan. */
    private fun debtor(name: String, mobile: String): JsonObject {
        val c = MemberSeed.customer(sid, name, mobile)
        val plan = MemberSeed.basePlan(sid, "Plan $mobile", 1000).get("Id").asInt
        // An approved order priced 1000 with 400 paid leaves 1000 − 400 = 600 due.
        MemberSeed.order(sid, c.get("Id").asInt, plan, approve = true, price = 1000, paid = 400)
        return c
    }

    @Test
    fun j105_outstandingReportShowsDueAndAdvanceAndFiltersDue() {
        debtor("Ramesh Gupta", "9844400001")
        // This member has no order and pays 500, so the report lists an advance rather than a due.
        pay(MemberSeed.customer(sid, "Sneha Kulkarni", "9844400002").get("Id").asInt, 500)
        val a = Robolectric.buildActivity(TxUserListActivity::class.java, Intent(app, TxUserListActivity::class.java)).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recycleView)
        // Both members must appear: one with a due and one with an advance.
        UiWait.until(what = "two members") { rv.adapter != null && DialogUi.rows(rv).size == 2 }
        assertTrue(UiWait.hasText(rv, "Ramesh Gupta") && UiWait.hasText(rv, "Sneha Kulkarni"))
        // Saves a screenshot of the report. The NATIVE graphics mode is what lets the views render
        // real pixels.
        Screens.picture(a, "j105-outstanding")

        // txtValue2 opens the filter popup. The test calls the popup's listener with item 1
        // directly instead of clicking a drawn menu.
        a.findViewById<TextView>(R.id.txtValue2).performClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(1))
        // Item 1 is the due filter. Only Ramesh, who owes 600, stays, and the label changes to
        // Filter: Due reports.
        UiWait.until(what = "due only") { DialogUi.rows(rv).size == 1 }
        assertTrue(UiWait.hasText(rv, "Ramesh Gupta"))
        assertEquals("Filter: Due reports", a.findViewById<TextView>(R.id.txtValue2).text.toString())
    }

    @Test
    fun j106_j109_ledgerShowsTheYearsEntriesAndAPaymentIsDeleted() {
        val c = debtor("Kiran Bose", "9844400003")
        pay(c.get("Id").asInt, 250)
        // The member's details are parsed into a UserVo and passed as the "extra" the ledger
        // screen opens with.
        val user = Gson().fromJson(MemberSeed.details(sid, c.get("Token").asString), UserVo::class.java)
        val a = Robolectric.buildActivity(TxUserLineItemActivity::class.java,
            Intent(app, TxUserLineItemActivity::class.java).putExtra("extra", user)).setup().get()
        assertEquals("Kiran Bose", a.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The year selector starts on the current calendar year.
        assertEquals(Calendar.getInstance()[Calendar.YEAR].toString(), a.findViewById<TextView>(R.id.txtYearSelection).text.toString())
        val rv = a.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "ledger rows") { rv.adapter != null && DialogUi.rows(rv).any { UiWait.hasText(it, "Received from Kiran Bose") } }
        Screens.picture(a, "j106-ledger")

        // J109: the 250 payment is deleted from its row's menu.
        val row = DialogUi.rows(rv).first { UiWait.hasText(it, "250") && UiWait.hasText(it, "Received from") }
        row.findViewById<View>(R.id.imgAction).performClick()
        DialogUi.choose("Delete Record")
        // Confirms the delete prompt.
        DialogUi.press()
        UiWait.until(what = "payment deleted") {
            // The wide date range keeps the ledger's date filter from hiding the entry. The wait
            // ends once no InAmt of 250 remains in the Data.
            TestSession.call("GetClientLedger?ClientToken=${user.token}&FromDate=01-Jan-2000&ToDate=31-Dec-2099", null, sid)
                .get("Data").toString().let { !it.contains("\"InAmt\":250") }
        }
    }

    @Test
    fun j107_paymentFromAPickedCustomerIsSavedAfterTheChecks() {
        val c = debtor("Vijay Rana", "9844400004")
        val add = Robolectric.buildActivity(AddUserTxItemActivity::class.java, Intent(app, AddUserTxItemActivity::class.java)).setup().get()
        assertEquals("Add Transaction", add.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Submitting before anything is filled must flag both the customer field and the amount
        // field.
        add.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("Select customer", add.findViewById<AppTextInputLayout>(R.id.tf_user).error.toString())
        assertEquals("Enter valid amount", add.findViewById<AppTextInputLayout>(R.id.tf_amount).error.toString())

        add.findViewById<AppTextInputLayout>(R.id.tf_user).editText!!.performClick()
        // The customer picker is a fragment tagged "00", and its view must exist before its list
        // can be read.
        UiWait.until(what = "customer sheet") { add.supportFragmentManager.findFragmentByTag("00")?.view != null }
        val sheet = add.supportFragmentManager.findFragmentByTag("00")!!
        val rv = sheet.requireView().findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "customer row") { DialogUi.rows(rv).isNotEmpty() }
        DialogUi.rows(rv).first { UiWait.hasText(it, "Vijay Rana") }.performClick()
        // Picking the row must copy the member's name into tf_user.
        assertEquals("Vijay Rana", add.findViewById<AppTextInputLayout>(R.id.tf_user).editText!!.text.toString())

        add.findViewById<AppTextInputLayout>(R.id.tf_amount).editText!!.setText("600")
        val mode = add.findViewById<AutoCompleteTextView>(R.id.tf_pay_mode_spinner)
        mode.performClick()
        UiWait.until(what = "pay modes") { (mode.adapter?.count ?: 0) > 0 }
        // The first pay mode is set by text with filtering off, so no dropdown opens.
        mode.setText(mode.adapter.getItem(0).toString(), false)
        // the payment snap: picked and uploaded; the field shows the stored file's name
        val snapView = add.findViewById<TextView>(R.id.txtPaymentSnap)
        val before = snapView.text.toString()
        DialogUi.pickPhoto(add, snapView)
        // The upload counts as done once the field's text has changed and contains a dot, as a
        // stored file name would.
        UiWait.until(what = "snap uploaded") { snapView.text.toString() != before && snapView.text.contains('.') }
        add.findViewById<View>(R.id.btnSubmit).performClick()
        // Success shows up as the add-more prompt, not as the screen closing, so the ledger is
        // checked directly afterwards.
        UiWait.until(what = "saved") { UiWait.dialogWith("Transaction added!! Do you want to add more?") != null }
        val ledger = TestSession.call("GetClientLedger?ClientToken=${c.get("Token").asString}&FromDate=01-Jan-2000&ToDate=31-Dec-2099", null, sid).get("Data").toString()
        // 600 is the amount entered above, and it must now be in the member's ledger.
        assertTrue(ledger, ledger.contains("\"InAmt\":600"))
    }

    @Test
    fun j108_aPaymentIsEditedFromTheLedger() {
        val c = debtor("Neha Sinha", "9844400005")
        pay(c.get("Id").asInt, 300)
        val user = Gson().fromJson(MemberSeed.details(sid, c.get("Token").asString), UserVo::class.java)
        val a = Robolectric.buildActivity(TxUserLineItemActivity::class.java,
            Intent(app, TxUserLineItemActivity::class.java).putExtra("extra", user)).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "ledger rows") { rv.adapter != null && DialogUi.rows(rv).any { UiWait.hasText(it, "Received from Neha Sinha") } }
        // The row is chosen the same way as in the delete test, this time for the 300 payment.
        DialogUi.rows(rv).first { UiWait.hasText(it, "300") && UiWait.hasText(it, "Received from") }.findViewById<View>(R.id.imgAction).performClick()
        DialogUi.choose("Edit Record")
        var next: Intent? = null
        // The edit screen's intent is taken from the ledger activity and then built as its own
        // activity.
        UiWait.until(what = "edit screen") { next = shadowOf(a).nextStartedActivity; next != null }
        val e = Robolectric.buildActivity(AddUserTxItemActivity::class.java, next).setup().get()
        assertEquals("Edit Transaction", e.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Neha Sinha", e.findViewById<AppTextInputLayout>(R.id.tf_user).editText!!.text.toString())
        // The refund option is disabled in edit mode.
        assertTrue(!e.findViewById<View>(R.id.rad_refund).isEnabled)
        e.findViewById<AppTextInputLayout>(R.id.tf_amount).editText!!.setText("350")
        e.findViewById<View>(R.id.btnSubmit).performClick()
        UiWait.until(what = "updated and closed") { e.isFinishing }
        val ledger = TestSession.call("GetClientLedger?ClientToken=${user.token}&FromDate=01-Jan-2000&ToDate=31-Dec-2099", null, sid).get("Data").toString()
        // The edit must replace 300 with 350 rather than add a second entry beside it.
        assertTrue(ledger, ledger.contains("\"InAmt\":350") && !ledger.contains("\"InAmt\":300"))
    }
}
