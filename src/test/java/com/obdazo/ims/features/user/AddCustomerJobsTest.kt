/*
 * Robolectric tests of AddNewCxActivity's step-by-step flow for adding a customer. A mobile lookup
 * leads to OTP verification, basic info, and plan, batch and payment, while a customer who already
 * has a plan goes to a re-enrol step. setUp starts the server and keeps the session id, and
 * MemberSeed creates customers, plans, batches and orders through the backend beforehand and reads
 * them back afterwards. currentScreen tells which step fragment is showing, and
 * MemberSeed.waitUntil polls for asynchronous steps. Outcomes are checked through field errors,
 * toasts, started intents and backend reads.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import app.ui.ActiveSubPlanFragment
import app.ui.CxSubPlanFragment
import app.ui.OtpVerificationFragment
import app.ui.UserBasicInfoFragment
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.gson.Gson
import com.gymindia.partner.R
import com.obdazo.ims.model.BasePlanVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import com.obdazo.ims.views.custom.otpview.OtpTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** Adding a customer (F63-F66): AddNewCxActivity and its steps, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class AddCustomerJobsTest {
    private lateinit var sid: String
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Screens.server()
        sid = TestSession.loggedIn().DeviceSessionId!!
    }

    private fun open(): AddNewCxActivity =
        Robolectric.buildActivity(AddNewCxActivity::class.java, Intent(app, AddNewCxActivity::class.java)).setup().get().also { it.batchVOs.clear() }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun field(a: Activity, id: Int) = a.findViewById<AppTextInputLayout>(id)
    /**
     * The 200 ms settle after each click lets the posted UI work run before the next check.
     */
    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); UiWait.settle(200) }

    /** Types [mobile] on the first step and looks it up; waits for the lookup's answer. */
    private fun lookUp(a: AddNewCxActivity, mobile: String) {
        a.findViewById<EditText>(R.id.tf_mobile).setText(mobile)
        click(a, R.id.actionSubmit)
        // txtMessage appears only once the lookup has answered, so later reads of its text see the
        // result.
        assertTrue(MemberSeed.waitUntil { a.findViewById<View>(R.id.txtMessage).isShown })
    }

    /** Picks the first batch of the batch picker [fm] shows. */
    private fun pickFirstBatch(fm: FragmentManager) {
        // The batch picker is a DialogFragment tagged "btime"; the wait ends when its list holds
        // exactly one batch.
        assertTrue(MemberSeed.waitUntil { (fm.findFragmentByTag("btime") as? DialogFragment)?.view?.findViewById<RecyclerView>(R.id.recycleView)?.adapter?.itemCount == 1 })
        val rv = (fm.findFragmentByTag("btime") as DialogFragment).requireView().findViewById<RecyclerView>(R.id.recycleView)
        MemberSeed.row(rv, 0).performClick()
        UiWait.settle(200)
    }

    @Test
    fun f63_lookUpMobile() {
        MemberSeed.customer(sid, "Known Member", "9811100061")
        val a = open()
        // A five-digit number is refused with a dialog before any lookup is made.
        a.findViewById<EditText>(R.id.tf_mobile).setText("12345")
        click(a, R.id.actionSubmit)
        assertNotNull(UiWait.dialogWith("Enter valid mobile number"))
        lookUp(a, "9811100061")
        // A match fills the activity's user from the backend and offers the skip button.
        assertEquals("Known Member is already registered with this number", text(a, R.id.txtMessage))
        assertEquals("Known Member", a.user.name)
        assertTrue(a.findViewById<View>(R.id.actionSkip).isShown)
        Screens.picture(a, "f63-lookup")
        // txtEditMobile returns the screen to editing, so a second number can be looked up.
        click(a, R.id.txtEditMobile)
        lookUp(a, "9811100062")
        assertEquals("No customer found with this number", text(a, R.id.txtMessage))
    }

    @Test
    fun f64_verifyMobileByOtp() {
        val a = open()
        lookUp(a, "9811100071")
        click(a, R.id.actionOtp)
        assertTrue(MemberSeed.waitUntil { a.currentScreen is OtpVerificationFragment && a.findViewById<View>(R.id.otp_view) != null })
        // lastOtp throws until the backend has recorded an OTP for the number, so runCatching
        // turns that into a retry.
        assertTrue(MemberSeed.waitUntil { runCatching { TestSession.lastOtp("9811100071") }.isSuccess })
        a.findViewById<OtpTextView>(R.id.otp_view).setOTP("0000")
        click(a, R.id.btn_verify)
        assertTrue(MemberSeed.waitUntil { UiWait.dialogWith("Invalid OTP") != null })
        a.findViewById<OtpTextView>(R.id.otp_view).setOTP(TestSession.lastOtp("9811100071"))
        click(a, R.id.btn_verify)
        assertTrue(MemberSeed.waitUntil { a.currentScreen is UserBasicInfoFragment })
        assertEquals("Mobile number verified", ShadowToast.getTextOfLatestToast())
        // A successful verification leaves a mobileToken on the user.
        assertNotNull(a.user.mobileToken)
    }

    @Test
    fun f65_addCustomerWithPlanBatchAndPayment() {
        // Gson turns the created plan's JSON into the BasePlanVo that the plan picker would
        // return.
        val plan = Gson().fromJson(MemberSeed.basePlan(sid, "Quarterly", 1200, 3), BasePlanVo::class.java)
        MemberSeed.batch(sid, "Dawn")
        val a = open()
        lookUp(a, "9811100081")
        click(a, R.id.actionSkip)
        assertTrue(MemberSeed.waitUntil { a.currentScreen is UserBasicInfoFragment && a.findViewById<View>(R.id.tf_name) != null })
        // Submitting with an empty name sets an error on the name field and stays on this step.
        click(a, R.id.actionSubmit)
        assertNotNull(field(a, R.id.tf_name).error)
        field(a, R.id.tf_name).editText!!.setText("Nina New")
        field(a, R.id.tf_password).editText!!.setText("secret12")
        a.findViewById<MaterialButtonToggleGroup>(R.id.genderToggle).check(R.id.genderFemale)
        val diet = a.findViewById<AutoCompleteTextView>(R.id.tf_diet_cat_spinner)
        diet.performClick()
        assertTrue(MemberSeed.waitUntil { (diet.adapter?.count ?: 0) > 0 })
        // Passing false to setText picks the value without opening the dropdown's filtering.
        diet.setText(diet.adapter.getItem(0).toString(), false)
        click(a, R.id.actionSubmit)
        assertTrue(MemberSeed.waitUntil { a.currentScreen is CxSubPlanFragment && a.findViewById<View>(R.id.choosePlanView) != null })
        assertEquals("Please assign plan and batch to Nina New", text(a, R.id.txtLabel))
        // the plan comes back from the plan picker
        click(a, R.id.choosePlanView)
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(ChooseBasePlanActivity::class.java.name, pick.intent.component!!.className)
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("extra", plan))
        UiWait.settle(200)
        // The price comes from the returned plan: 1200.
        assertEquals("1200", field(a, R.id.tf_price).editText!!.text.toString())
        // A discount of 2000 exceeds the 1200 price and is refused; 200 leaves 1200 - 200 = 1000
        // as the final price.
        field(a, R.id.tf_discount).editText!!.setText("2000")
        assertEquals("Enter valid discount", field(a, R.id.tf_discount).error.toString())
        field(a, R.id.tf_discount).editText!!.setText("200")
        assertEquals("1000", field(a, R.id.tf_final_price).editText!!.text.toString())
        val step = a.currentScreen as CxSubPlanFragment
        field(a, R.id.tf_batch).editText!!.performClick()
        // Here the picker lives in the step fragment's child fragment manager; in f66 it lives in
        // the activity's.
        pickFirstBatch(step.childFragmentManager)
        field(a, R.id.tf_pay_mode).editText!!.performClick()
        val mode = a.findViewById<AutoCompleteTextView>(R.id.tf_pay_mode_spinner)
        assertTrue(MemberSeed.waitUntil { (mode.adapter?.count ?: 0) > 0 })
        mode.setText(mode.adapter.getItem(0).toString(), false)
        Screens.picture(a, "f65-plan")
        click(a, R.id.btnSubmit)
        val next = Screens.nextStarted(10_000)
        assertEquals(UserProfileActivity::class.java.name, next!!.component!!.className)
        assertEquals("Customer has been added", ShadowToast.getTextOfLatestToast())
        val saved = next.getSerializableExtra("extra") as UserVo
        // The new customer's first order is for the chosen plan, is approved, and was paid the
        // final 1000.
        val order = MemberSeed.orders(sid, saved.id!!)[0].asJsonObject
        assertEquals("Quarterly", order.get("PlanName").asString)
        assertTrue(order.get("IsApprove").asBoolean)
        assertEquals(1000.0, order.get("PaidAmount").asDouble, 0.01)
        assertEquals("Nina New", MemberSeed.details(sid, saved.token!!).get("Name").asString)
    }

    @Test
    fun f66_reEnrollExistingSubscriber() {
        val plan = MemberSeed.basePlan(sid, "Monthly", 800, 1)
        val batch = MemberSeed.batch(sid, "Noon")
        val known = MemberSeed.customer(sid, "Old Timer", "9811100091")
        // An order on the Monthly plan means the lookup is followed by the active-plan step
        // instead of basic info.
        MemberSeed.order(sid, known.get("Id").asInt, plan.get("Id").asInt, true, 800)
        val a = open()
        lookUp(a, "9811100091")
        click(a, R.id.actionSkip)
        assertTrue(MemberSeed.waitUntil { a.currentScreen is ActiveSubPlanFragment && a.findViewById<View>(R.id.planListView) != null })
        assertEquals("Old Timer already has subscription plan", text(a, R.id.txtLabel))
        assertEquals(1, a.findViewById<LinearLayout>(R.id.planListView).childCount)
        click(a, R.id.btnSubmit)
        // Submitting without a batch sets the batch field's error.
        assertEquals("Select batch", field(a, R.id.tf_batch).error.toString())
        field(a, R.id.tf_batch).editText!!.performClick()
        pickFirstBatch(a.supportFragmentManager)
        click(a, R.id.btnSubmit)
        assertTrue(MemberSeed.waitUntil { a.isFinishing })
        assertEquals("Customer saved", ShadowToast.getTextOfLatestToast())
        val stored = MemberSeed.details(sid, known.get("Token").asString)
        assertEquals(batch.get("Id").asInt, stored.get("GymBatchId").asInt)
        // Re-enrolling saves the chosen batch on the customer while the order count stays at 1.
        assertEquals(1, MemberSeed.orders(sid, known.get("Id").asInt).size())
    }
}
