/*
 * Checks the partner-plan screens: billing status with orders and receipts in PrtPlanInfoActivity,
 * renewal plans in PrtPlanListActivity and a purchase with offers in PrtPlanBuyActivity. Each test
 * logs in and places any orders it needs through TestSession.call. It then opens a screen with
 * SettingsKit.start and compares the shown texts with the backend's data. After a purchase, the
 * order history and the profile are read to confirm what was stored. List rows are read through
 * the rows helper, which lays the RecyclerView out first so that its rows exist as child views.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.start.Screens
import app.start.TestSession
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.features.user.SettingsKit.click
import com.obdazo.ims.features.user.SettingsKit.start
import com.obdazo.ims.features.user.SettingsKit.text
import com.obdazo.ims.features.user.SettingsKit.waitUntil
import com.obdazo.ims.model.PrtPlanVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.PaidOrders

/**
 * The partner plan (jobs O128-O131): billing status and orders, receipts, renewal plans and the
 * purchase. The stand-in backend holds no active plan and the billing service never confirms a
 * payment, so every purchase ends unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerPlanJobsTest {
    @Before
    fun backend() {
        // Each test sets up the backend here. The receipt test also passes Screens.server() to
        // PaidOrders.markPaid.
        Screens.server()
    }

    /**
     * Measures the list at exactly 360 px wide and at most 3000 px tall, then lays it out at that
     * size. This makes the RecyclerView attach a child view for each row that fits. The children
     * come back in attach order, which the tests treat as the order of the rows.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 360, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Places an INR order for the given plan id and returns its Data object. The receipt test
     * takes that object's PurchaseToken.
     */
    private fun order(user: com.obdazo.ims.model.UserVo, planId: Int): JsonObject = TestSession.call("SavePartnerOrderRazorpay",
        JsonObject().apply { addProperty("PlanId", planId); addProperty("CurrencyCode", "INR") }, user.deviceSessionId).getAsJsonObject("Data")

    /**
     * Opens billing status with the extra "expired".
     */
    private fun billing(): PrtPlanInfoActivity = start(PrtPlanInfoActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PrtPlanInfoActivity::class.java).putExtra("extra", "expired"))

    @Test
    fun billingStatusShowsTheExpiredTrialAndTheOrders() {
        val user = TestSession.loggedIn()
        order(user, 1)
        val a = billing()
        // The last entry of the order history is taken as the trial. Its DateToString must be
        // exactly what txtValidity shows.
        val trial = TestSession.call("GetPartnerOrderHistory", null, user.deviceSessionId).getAsJsonArray("Data").last().asJsonObject
        assertEquals(trial.get("DateToString").asString, text(a, R.id.txtValidity))
        assertEquals("Expired", text(a, R.id.txtValidity2))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.actionBuy).visibility)
        val list = a.findViewById<RecyclerView>(R.id.recycleView)
        // Two rows: the order placed above and the trial.
        waitUntil("the orders") { (list.adapter?.itemCount ?: 0) == 2 }
        val texts = rows(list).map { SettingsKit.allText(it) }
        // Row 0 is the new Basic order. INR 588.82 equals the plan's 499 plus 18%, since 499 ×
        // 1.18 = 588.82.
        assertTrue(texts.toString(), texts[0].contains("Basic") && texts[0].contains("INR 588.82"))
        assertTrue(texts.toString(), texts[1].contains("Free Trial"))
        click(a, R.id.actionBuy)
        // Buy must start the plan list for a result with request code 100.
        val next = shadowOf(a).nextStartedActivityForResult
        assertEquals(PrtPlanListActivity::class.java.name, next.intent.component!!.className)
        assertEquals(100, next.requestCode)
    }

    @Test
    fun receiptOfAPaidOrderIsDownloadedAndOpened() {
        val user = TestSession.loggedIn()
        // Marks the new order paid by its PurchaseToken, so its receipt can be fetched.
        PaidOrders.markPaid(Screens.server(), order(user, 1).get("PurchaseToken").asString)
        val a = billing()
        val list = a.findViewById<RecyclerView>(R.id.recycleView)
        waitUntil("the orders") { (list.adapter?.itemCount ?: 0) == 2 }
        rows(list)[0].findViewById<View>(R.id.ivReceipt).performClick()
        waitUntil("the receipt") { SettingsKit.toast() == "Receipt downloading.." }
        // At least one queued download must start with the receipt path for partner receipts.
        assertTrue(SettingsKit.downloads(a).any { it.startsWith("https://receipts.example/DataContainer/partner/PartnerReceiptPDF/Receipt_") })
        // After the download, the receipt is opened with an ACTION_VIEW intent aimed at one fixed
        // viewer package.
        val viewer = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("com.google.android.apps.docs", viewer.`package`)
    }

    @Test
    fun receiptOfAnUnpaidOrderIsRefused() {
        val user = TestSession.loggedIn()
        order(user, 1)
        val a = billing()
        val list = a.findViewById<RecyclerView>(R.id.recycleView)
        waitUntil("the orders") { (list.adapter?.itemCount ?: 0) == 2 }
        val rows = rows(list)
        assertEquals(View.GONE, rows[1].findViewById<View>(R.id.ivReceipt).visibility)   // the free trial has no receipt
        // The unpaid order's receipt icon is shown, but clicking it must bring up the pending
        // refusal and queue no download.
        rows[0].findViewById<View>(R.id.ivReceipt).performClick()
        waitUntil("the refusal") { SettingsKit.dialogShown("No receipt: the order Basic is pending") }
        assertTrue(SettingsKit.downloads(a).isEmpty())
    }

    @Test
    fun renewalPlansAreListedAndOneOpensItsPurchase() {
        TestSession.loggedIn()
        val a = start(PrtPlanListActivity::class.java)
        val list = a.findViewById<RecyclerView>(R.id.recycleView)
        waitUntil("the plans") { (list.adapter?.itemCount ?: 0) == 2 }
        val rows = rows(list)
        assertTrue(SettingsKit.allText(rows[0]).contains("Basic"))
        // Row 0 is Basic, and its second price label reads INR 499.
        assertEquals("INR 499", rows[0].findViewById<TextView>(R.id.txtPrice2).text.toString())
        assertEquals("Welcome offer", rows[1].findViewById<TextView>(R.id.txtDiscountLabel).text.toString())
        // Buying row 1 passes that plan as the serializable "extra", so the buy screen receives
        // Pro with request code 100.
        rows[1].findViewById<View>(R.id.actionBuy).performClick()
        val next = shadowOf(a).nextStartedActivityForResult
        assertEquals(PrtPlanBuyActivity::class.java.name, next.intent.component!!.className)
        assertEquals(100, next.requestCode)
        assertEquals("Pro", (next.intent.getSerializableExtra("extra") as PrtPlanVo).planName)
    }

    @Test
    fun renewalPlansOutsideIndiaAreInDollars() {
        TestSession.loggedIn()
        val session = TestSession.session()
        // The country code is changed and saved before the screen starts, and the list then has to
        // show dollar prices.
        session.saveUser(session.user!!.apply { countryCode = "1" })
        val a = start(PrtPlanListActivity::class.java)
        val list = a.findViewById<RecyclerView>(R.id.recycleView)
        waitUntil("the plans") { (list.adapter?.itemCount ?: 0) == 2 }
        // The expected label is compared exactly as the screen formats it.
        assertEquals("USD 09", rows(list)[0].findViewById<TextView>(R.id.txtPrice2).text.toString())
    }

    @Test
    fun buyingAPlanWithAnOfferEndsUnpaid() {
        val user = TestSession.loggedIn()
        val plans = TestSession.call("GetPartnerPlanList", null, user.deviceSessionId).getAsJsonArray("Data")
        // Index 1 of the plan list is Pro, the same plan the list test hands to the buy screen.
        val pro = Gson().fromJson(plans[1], PrtPlanVo::class.java)
        val a = start(PrtPlanBuyActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PrtPlanBuyActivity::class.java).putExtra("extra", pro))
        val offers = a.findViewById<android.widget.LinearLayout>(R.id.discountListView)
        // The buy screen has to show two offers for this plan before prices are read.
        waitUntil("the offers") { offers.childCount == 2 }
        // the first offer is applied: 10% of 4999, then 18% GST
        assertEquals("INR 4999.00", text(a, R.id.txtPrice))
        // 499.90 is 10% of 4999. The total is (4999 − 499.90) × 1.18 = 5308.938, which is shown
        // rounded as 5308.94.
        assertEquals("INR 499.90", text(a, R.id.txtDiscount))
        assertEquals("INR 5308.94", text(a, R.id.txtTotal))
        offers.getChildAt(1).findViewById<View>(R.id.txtApply).performClick()
        // Applying the second offer takes 500.00 off, so the total becomes (4999 − 500) × 1.18 =
        // 5308.82.
        assertEquals("INR 500.00", text(a, R.id.txtDiscount))
        assertEquals("INR 5308.82", text(a, R.id.txtTotal))
        click(a, R.id.actionBuy)
        // the order is made, the billing service opens and the payment is not completed
        waitUntil("the payment outcome") { SettingsKit.dialogShown("Payment is not completed!") }
        val orders = TestSession.call("GetPartnerOrderHistory", null, user.deviceSessionId).getAsJsonArray("Data")
        // Index 0 of the history is taken as the order just made. It must record Pro, offer 2 and
        // the 5308.82 total, and it must stay Pending.
        val made = orders[0].asJsonObject
        assertEquals("Pro", made.get("PlanName").asString)
        assertEquals(2, made.get("OfferId").asInt)
        assertEquals(5308.82, made.get("Total").asDouble, 0.001)
        assertEquals("Pending", made.get("PaymentStatus").asString)
        // An unpaid purchase leaves the buy screen open.
        assertFalse(a.isFinishing)
        // The profile's last order is still the trial, so the unpaid order has not replaced the
        // current plan.
        assertEquals("Free Trial", SettingsKit.profile(user).getAsJsonObject("PrtLastOrder").get("PlanName").asString)
    }
}
