/*
 * Tests under Robolectric what a gym admin does with a member's orders and plans: approving,
 * rejecting, renewing and cancelling subscriptions and gifting days, assigning, cancelling,
 * renewing and viewing workout and diet plans, the order history, and the order detail with its
 * printed and PDF receipts. Each test seeds a member in a new "Morning" batch, along with plans
 * and orders, through MemberSeed and TestSession, then opens the member's profile the way the
 * member list does and acts on its views and dialogs. Screens that an activity starts are read
 * from Robolectric shadows and built from their intents, and picker results are fed back with
 * receiveResult. Outcomes are checked on the backend by reading the member's orders or details
 * again after the screen acted.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import app.start.DialogUi
import stubs.server.CdnStandIn
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.model.BasePlanVo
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowBluetoothDevice
import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection
import java.util.Calendar

/** Member orders and plans (F76-F92), from the member's profile, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class MemberOrderJobsTest {
    /**
     * Device session id of the logged-in admin, sent with every backend call.
     */
    private lateinit var sid: String
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Id of the batch created in setUp; every member made by member() joins it.
     */
    private var batchId = 0

    @Before
    fun setUp() {
        Screens.server()
        sid = TestSession.loggedIn().DeviceSessionId!!
        // Each test gets a fresh batch, and setUp has to run before member() is called, since
        // member() reads batchId.
        batchId = MemberSeed.batch(sid, "Morning").get("Id").asInt
    }

    private fun member(name: String, mobile: String) = MemberSeed.customer(sid, name, mobile, batchId)
    /**
     * The member's first order as MemberSeed.orders lists it. In tests with a single order, this
     * is that order's current state on the backend.
     */
    private fun order(c: JsonObject) = MemberSeed.orders(sid, c.get("Id").asInt)[0].asJsonObject

    /** The member's profile as the member list opens it. */
    private fun profile(c: JsonObject): UserProfileActivity = profileScreen(c).get()

    private fun profileScreen(c: JsonObject): ActivityController<UserProfileActivity> {
        // The member's details are fetched from the backend and parsed into the UserVo that the
        // profile expects under "extra".
        val vo = Gson().fromJson(MemberSeed.details(sid, c.get("Token").asString), UserVo::class.java)
        val screen = Robolectric.buildActivity(UserProfileActivity::class.java, Intent(app, UserProfileActivity::class.java).putExtra("extra", vo)).setup()
        // The profile shows userInfoView once its load has finished. The assertion fails if
        // waitUntil gives false.
        assertTrue(MemberSeed.waitUntil { screen.get().findViewById<View>(R.id.userInfoView).visibility == View.VISIBLE })
        return screen
    }

    /** Starts the screen [from] asked for last. */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        // Fails when no screen was started (i.component on a null intent) or when the started
        // screen is of another class.
        val i = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, i.component!!.className)
        return Robolectric.buildActivity(cls, i).setup().get()
    }

    private fun field(a: Activity, id: Int) = a.findViewById<AppTextInputLayout>(id)
    private fun type(a: Activity, id: Int, s: String) = field(a, id).editText!!.setText(s)
    /**
     * Content view of the latest dialog. The profile's custom dialogs are searched for their
     * fields through it.
     */
    private fun dialogView() = ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content)

    @Test
    fun f76_approvePendingOrderStartingInThePast() {
        val c = member("Asha Rao", "9822200001")
        val plan = MemberSeed.basePlan(sid, "Monthly", 1000)
        // A pending order (false) for the full 1000 of the plan; the profile lists it with an
        // approve button.
        MemberSeed.order(sid, c.get("Id").asInt, plan.get("Id").asInt, false, 1000)
        val p = profile(c)
        val row = p.findViewById<LinearLayout>(R.id.orderListView).getChildAt(0)
        row.findViewById<View>(R.id.txtApprove).performClick()
        val a = next(p, ApprovePlanOrderActivity::class.java)
        assertEquals("Monthly", a.findViewById<TextView>(R.id.txtPlanName).text.toString())
        // The received amount starts out as the plan price.
        assertEquals("1000", field(a, R.id.tf_received_amount).editText!!.text.toString())
        // a start date ten days back asks first
        field(a, R.id.tf_start_time).editText!!.performClick()
        // Ten days before today, in the device's calendar.
        val back = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -10) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(back.get(Calendar.YEAR), back.get(Calendar.MONTH), back.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Lets the picker's date reach the form's start-date field before the other fields are
        // typed.
        ShadowLooper.idleMainLooper()
        type(a, R.id.tf_pay_mode, "Cash")
        type(a, R.id.tf_trans_ref, "TX-76")
        a.findViewById<View>(R.id.btnSubmit).performClick()
        // A past start date makes submit ask for confirmation in a platform AlertDialog; the
        // positive button approves anyway.
        val ask = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals("Plan is starting in past date", shadowOf(ask).message.toString())
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(MemberSeed.waitUntil { a.isFinishing })
        val o = order(c)
        assertTrue(o.get("IsApprove").asBoolean)
        assertEquals(1000.0, o.get("PaidAmount").asDouble, 0.1)
        assertEquals("Cash", o.get("PaymentMode").asString)
        // Approving sets the profile's reloadOnStart flag, so the profile loads again when it is
        // shown next.
        assertTrue(UserProfileActivity.reloadOnStart)
    }

    @Test
    fun f77_rejectPendingOrderWithRemark() {
        val c = member("Bina Shah", "9822200002")
        val plan = MemberSeed.basePlan(sid, "Monthly", 1000)
        MemberSeed.order(sid, c.get("Id").asInt, plan.get("Id").asInt, false, 1000)
        val p = profile(c)
        p.findViewById<LinearLayout>(R.id.orderListView).getChildAt(0).findViewById<View>(R.id.txtApprove).performClick()
        val a = next(p, ApprovePlanOrderActivity::class.java)
        // A reject with an empty remark is refused with a field error, before any dialog appears.
        a.findViewById<View>(R.id.txtCancel).performClick()
        assertEquals("Enter remark", field(a, R.id.tf_remark).error.toString())
        type(a, R.id.tf_remark, "Paid elsewhere")
        a.findViewById<View>(R.id.txtCancel).performClick()
        val ask = ShadowDialog.getLatestDialog()
        (ask as? androidx.appcompat.app.AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            ?: (ask as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(MemberSeed.waitUntil { order(c).get("IsCancel").asBoolean })
        assertEquals("Paid elsewhere", order(c).get("CancelRemark").asString)
    }

    @Test
    fun f78_renewSubscription() {
        val c = member("Chetan Das", "9822200003")
        val monthly = MemberSeed.basePlan(sid, "Monthly", 1000)
        val quarter = MemberSeed.basePlan(sid, "Quarterly", 2700, 3)
        // An approved order of 1000, paid in full (the last argument), so the profile offers
        // renewal.
        MemberSeed.order(sid, c.get("Id").asInt, monthly.get("Id").asInt, true, 1000, 1000)
        val p = profile(c)
        p.findViewById<View>(R.id.txtRenewSubPlan).performClick()
        val a = next(p, AssignSubPlanActivity::class.java)
        assertEquals("Renew Subscription", a.findViewById<TextView>(R.id.tvTitle).text.toString())
        // the base-plan picker opens at once; it answers with the quarterly plan
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(ChooseBasePlanActivity::class.java.name, pick.intent.component!!.className)
        // The plan picker is answered with the quarterly plan parsed into a BasePlanVo, and the
        // form then shows its price of 2700.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("extra", Gson().fromJson(quarter, BasePlanVo::class.java)))
        assertEquals("2700", field(a, R.id.tf_price).editText!!.text.toString())
        type(a, R.id.tf_discount, "3000")
        // A discount above the price (3000 > 2700) is refused with a field error.
        assertEquals("Enter valid discount", field(a, R.id.tf_discount).error.toString())
        type(a, R.id.tf_discount, "200")
        // Final price = 2700 − 200 = 2500, the same total that the order must carry on the
        // backend.
        assertEquals("2500", field(a, R.id.tf_final_price).editText!!.text.toString())
        type(a, R.id.tf_pay_mode, "Cash")
        a.findViewById<View>(R.id.btnSubmit).performClick()
        assertTrue(MemberSeed.waitUntil { a.isFinishing })
        assertEquals("Subscription has been Successfully Renewed.", ShadowToast.getTextOfLatestToast())
        val o = order(c)
        assertEquals("Quarterly", o.get("PlanName").asString)
        assertTrue(o.get("IsApprove").asBoolean)
        assertEquals(2500.0, o.get("Total").asDouble, 0.1)
    }

    @Test
    fun f79_cancelRunningSubscriptionWithCharge() {
        val c = member("Dev Anand", "9822200004")
        val plan = MemberSeed.basePlan(sid, "Monthly", 1000)
        MemberSeed.order(sid, c.get("Id").asInt, plan.get("Id").asInt, true, 1000, 1000)
        val p = profile(c)
        val sub = p.findViewById<LinearLayout>(R.id.subPlanListView).getChildAt(0)
        // Delete first asks in an AppCompat dialog. After confirming, the cancel dialog with its
        // remark and charge fields opens.
        sub.findViewById<View>(R.id.ivDelete).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val d = dialogView()
        // The check box shows the cancellation-charge field.
        d.findViewById<View>(R.id.cancelChargeCheck).performClick()
        d.findViewById<AppTextInputLayout>(R.id.tf_cancellation_charge).editText!!.setText("1500")
        d.findViewById<View>(R.id.actionSubmit).performClick()
        assertEquals("Enter remark", d.findViewById<AppTextInputLayout>(R.id.etRemark).error.toString())
        // One submit reports both faults at once: the missing remark, and a charge of 1500, which
        // is above the order's 1000.
        assertTrue(d.findViewById<AppTextInputLayout>(R.id.tf_cancellation_charge).error.toString().endsWith("should not be greater."))
        d.findViewById<AppTextInputLayout>(R.id.etRemark).editText!!.setText("Moved away")
        d.findViewById<AppTextInputLayout>(R.id.tf_cancellation_charge).editText!!.setText("300")
        d.findViewById<View>(R.id.actionSubmit).performClick()
        assertTrue(MemberSeed.waitUntil { order(c).get("IsCancel").asBoolean })
        assertEquals("Moved away", order(c).get("CancelRemark").asString)
        // the charge stays due from the 1000 received: the balance is an advance of 700
        assertEquals(700.0, MemberSeed.details(sid, c.get("Token").asString).get("Balance").asDouble, 0.1)
    }

    @Test
    fun f80_giftDaysToSubscription() {
        val c = member("Esha Gupta", "9822200005")
        val plan = MemberSeed.basePlan(sid, "Monthly", 1000)
        MemberSeed.order(sid, c.get("Id").asInt, plan.get("Id").asInt, true, 1000, 1000)
        // The end date before the gift, compared again at the end.
        val before = order(c).get("DateToString").asString
        val p = profile(c)
        p.findViewById<View>(R.id.ivGiftSubPlan).performClick()
        val d = dialogView()
        d.findViewById<View>(R.id.ivPlus).performClick()
        d.findViewById<View>(R.id.ivPlus).performClick()
        assertEquals("3", d.findViewById<TextView>(R.id.txtDays).text.toString())
        // The gift is sent with the counter's value, 3. The backend order must then hold GiftDays
        // 3 and a different end date.
        d.findViewById<View>(R.id.btnSubmit).performClick()
        assertTrue(MemberSeed.waitUntil { order(c).get("GiftDays")?.asInt == 3 })
        assertTrue(before != order(c).get("DateToString").asString)
    }

    @Test
    fun f89_orderHistoryWithStatusFilter() {
        val c = member("Farah Khan", "9822200006")
        val plan = MemberSeed.basePlan(sid, "Monthly", 1000)
        MemberSeed.order(sid, c.get("Id").asInt, plan.get("Id").asInt, true, 1000, 1000)
        // One approved and one pending order. The history opens filtered to pending, so it shows
        // one row, and "ALL" shows both.
        MemberSeed.order(sid, c.get("Id").asInt, plan.get("Id").asInt, false, 1000)
        val a = Robolectric.buildActivity(OrderHistoryActivity::class.java, Intent(app, OrderHistoryActivity::class.java)).setup().get()
        val rv = a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycleView)
        assertTrue(MemberSeed.waitUntil { rv.adapter?.itemCount == 1 })
        assertEquals("Status: Pending", a.findViewById<TextView>(R.id.txtStatusFilter).text.toString())
        a.findViewById<View>(R.id.txtStatusFilter).performClick()
        DialogUi.choose("ALL")
        assertTrue(MemberSeed.waitUntil { rv.adapter?.itemCount == 2 })
        assertEquals("Status: ALL", a.findViewById<TextView>(R.id.txtStatusFilter).text.toString())
        Screens.picture(a, "f89-order-history")
        // the pending order (newest first) opens for approval
        MemberSeed.row(rv, 0).findViewById<View>(R.id.txtApprove).performClick()
        // The approve button in the history starts the same approval screen as the one on the
        // profile.
        assertEquals(ApprovePlanOrderActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    // ---- workout and diet plans ----
    private fun workoutPlan(title: String, days: Int, price: Int = 0): JsonObject {
        // The plan counts as paid only when its price is above zero, so the default price of 0
        // makes a free plan. The response's Data holds the plan's Id and Token.
        val p = TestSession.call("AddExercisePlan", JsonObject().apply {
            addProperty("Title", title); addProperty("PlanValidityDays", days); addProperty("IsPaid", price > 0); addProperty("Price", price)
        }, sid).getAsJsonObject("Data")
        // Adds two day-1 exercises through the plan's Token, so day 1 holds two exercises.
        TestSession.call("AddExercisePlanDetailV2", JsonObject().apply {
            addProperty("Token", p.get("Token").asString)
            add("ExercisePlanDetailList", com.google.gson.JsonArray().apply {
                add(JsonObject().apply { addProperty("Day", 1); addProperty("Title", "Push ups"); addProperty("MovementValue", "12"); addProperty("MovementType", "Reps") })
                add(JsonObject().apply { addProperty("Day", 1); addProperty("Title", "Squats"); addProperty("MovementValue", "15"); addProperty("MovementType", "Reps") })
            })
        }, sid)
        return p
    }

    private fun dietPlan(title: String, description: String? = null): JsonObject {
        val p = TestSession.call("AddDietPlan", JsonObject().apply {
            addProperty("Title", title); addProperty("DietCategoryId", 1); description?.let { addProperty("Description", it) }
        }, sid).getAsJsonObject("Data")
        TestSession.call("AddDietPlanDetail", JsonObject().apply {
            // Adds one day-1 entry, so the plan has a day to show.
            addProperty("DietPlanId", p.get("DietPlanId").asInt); addProperty("Day", 1); addProperty("DietTypeId", 2); addProperty("DietItemId", 2)
        }, sid)
        return p
    }

    /**
     * Saves and approves a plan order in one call. Dates are sent only when given, formatted
     * dd-MMM-yyyy with English month names, so the fifth of March is written "05-Mar-" followed by
     * the year.
     */
    private fun planOrder(c: JsonObject, planId: Int, type: String, from: java.time.LocalDate? = null, to: java.time.LocalDate? = null) =
        TestSession.call("SaveClientOrderAndApproveV2", JsonObject().apply {
            addProperty("ClientId", c.get("Id").asInt); addProperty("PlanId", planId); addProperty("PlanType", type)
            val f = java.time.format.DateTimeFormatter.ofPattern("dd-MMM-yyyy", java.util.Locale.ENGLISH)
            from?.let { addProperty("DateFromString", it.format(f)) }; to?.let { addProperty("DateToString", it.format(f)) }
        }, sid).getAsJsonObject("Data")

    /**
     * The member's orders whose PlanType equals [type], such as "ExercisePlan" or "DietPlan".
     */
    private fun ordersOf(c: JsonObject, type: String) = MemberSeed.orders(sid, c.get("Id").asInt).map { it.asJsonObject }.filter { it.get("PlanType").asString == type }

    @Test
    fun f81_assignWorkoutPlan() {
        val c = member("Gita Rani", "9822200011")
        val plan = workoutPlan("Strength", 30)
        val p = profile(c)
        p.findViewById<View>(R.id.actionAddPlan).performClick()
        val pick = shadowOf(p).nextStartedActivityForResult
        // The workout picker is started with request code 101 and the diet picker with 102 (see
        // the diet test), so the profile can tell the two results apart.
        assertEquals(101, pick.requestCode)
        // The first workout plan from the backend is parsed into a WorkoutPlanDataVo and returned
        // as the picker's result.
        val vo = Gson().fromJson(TestSession.call("GetExercisePlanList", JsonObject(), sid).getAsJsonArray("Data")[0], com.obdazo.ims.model.WorkoutPlanDataVo::class.java)
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("extra", vo))
        assertTrue(MemberSeed.waitUntil { ShadowToast.getTextOfLatestToast() == "Workout plan has been allotted successfully" })
        // single() fails unless there is exactly one ExercisePlan order.
        val o = ordersOf(c, "ExercisePlan").single()
        assertEquals(plan.get("Id").asInt, o.get("PlanId").asInt)
        assertTrue(o.get("IsApprove").asBoolean)
        // The profile adds the new plan to its plan list without opening again.
        assertEquals(1, p.findViewById<LinearLayout>(R.id.planListView).childCount)
    }

    @Test
    fun f82_assignDietPlan() {
        val c = member("Hari Om", "9822200012")
        val plan = dietPlan("Lean Veg")
        val p = profile(c)
        p.findViewById<View>(R.id.actionAddDietPlan).performClick()
        val pick = shadowOf(p).nextStartedActivityForResult
        assertEquals(102, pick.requestCode)
        val vo = Gson().fromJson(TestSession.call("GetDietPlanList", JsonObject(), sid).getAsJsonArray("Data")[0], com.obdazo.ims.model.DietDataVo::class.java)
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("extra", vo))
        assertTrue(MemberSeed.waitUntil { ShadowToast.getTextOfLatestToast() == "Diet plan has been allotted successfully" })
        assertEquals(plan.get("Id").asInt, ordersOf(c, "DietPlan").single().get("PlanId").asInt)
        // The label counts the diet plans the profile shows.
        assertEquals("Diet Plans (1)", p.findViewById<TextView>(R.id.txtDietPlanLabel).text.toString())
    }

    @Test
    fun f83_cancelWorkoutPlan() {
        val c = member("Indu Sen", "9822200013")
        planOrder(c, workoutPlan("Strength", 30).get("Id").asInt, "ExercisePlan")
        val p = profile(c)
        p.findViewById<LinearLayout>(R.id.planListView).getChildAt(0).findViewById<View>(R.id.actionDelete).performClick()
        val d = dialogView()
        d.findViewById<View>(R.id.actionSubmit).performClick()
        // Cancelling a plan needs a remark, just as cancelling a subscription does.
        assertEquals("Enter remark", d.findViewById<AppTextInputLayout>(R.id.etRemark).error.toString())
        d.findViewById<AppTextInputLayout>(R.id.etRemark).editText!!.setText("Injury")
        d.findViewById<View>(R.id.actionSubmit).performClick()
        assertTrue(MemberSeed.waitUntil { ordersOf(c, "ExercisePlan").single().get("IsCancel").asBoolean })
        assertEquals("Injury", ordersOf(c, "ExercisePlan").single().get("CancelRemark").asString)
    }

    @Test
    fun f84_cancelDietPlan() {
        val c = member("Jaya Mehta", "9822200014")
        planOrder(c, dietPlan("Lean Veg").get("Id").asInt, "DietPlan")
        val p = profile(c)
        p.findViewById<LinearLayout>(R.id.dietPlanListView).getChildAt(0).findViewById<View>(R.id.actionDelete).performClick()
        val d = dialogView()
        d.findViewById<View>(R.id.actionSubmit).performClick()
        assertEquals("Enter remark", d.findViewById<AppTextInputLayout>(R.id.etRemark).error.toString())
        d.findViewById<AppTextInputLayout>(R.id.etRemark).editText!!.setText("Allergy")
        d.findViewById<View>(R.id.actionSubmit).performClick()
        assertTrue(MemberSeed.waitUntil { ordersOf(c, "DietPlan").single().get("IsCancel").asBoolean })
    }

    @Test
    fun f85_renewExpiredWorkoutPlan() {
        val c = member("Kiran Bedi", "9822200015")
        val today = java.time.LocalDate.now()
        // A paid 30-day plan that ran from 40 days ago to 11 days ago, so it has expired and its
        // row offers renewal.
        planOrder(c, workoutPlan("Pro Power", 30, 500).get("Id").asInt, "ExercisePlan", today.minusDays(40), today.minusDays(11))
        val p = profile(c)
        p.findViewById<LinearLayout>(R.id.planListView).getChildAt(0).findViewById<View>(R.id.txtRenew).performClick()
        val a = next(p, AssignWPlanActivity::class.java)
        assertEquals("Pro Power", a.findViewById<TextView>(R.id.txtPlanName).text.toString())
        // The received amount starts out as the plan price of 500.
        assertEquals("500", field(a, R.id.tf_received_amount).editText!!.text.toString())
        a.findViewById<View>(R.id.btnSubmit).performClick()
        // A submit without a payment mode is refused with a field error.
        assertEquals("Select payment mode", field(a, R.id.tf_pay_mode).error.toString())
        type(a, R.id.tf_pay_mode, "UPI")
        a.findViewById<View>(R.id.btnSubmit).performClick()
        assertTrue(MemberSeed.waitUntil { ordersOf(c, "ExercisePlan").size == 2 })
        // The renewal is a new order, so there are two, and the one with the highest Id is the
        // renewal.
        val o = ordersOf(c, "ExercisePlan").maxByOrNull { it.get("Id").asInt }!!
        assertTrue(o.get("IsApprove").asBoolean)
        assertEquals(500.0, o.get("PaidAmount").asDouble, 0.1)
    }

    @Test
    fun f86_f87_viewWorkoutPlanAndOneDay() {
        val c = member("Lata Joshi", "9822200016")
        val plan = workoutPlan("Strength", 30)
        // a second exercise day in week 2 (day 9)
        TestSession.call("AddExercisePlanDetailV2", JsonObject().apply {
            addProperty("Token", plan.get("Token").asString)
            add("ExercisePlanDetailList", com.google.gson.JsonArray().apply {
                add(JsonObject().apply { addProperty("Day", 9); addProperty("Title", "Plank"); addProperty("MovementValue", "60"); addProperty("MovementType", "Seconds") })
            })
        }, sid)
        planOrder(c, plan.get("Id").asInt, "ExercisePlan")
        val p = profile(c)
        p.findViewById<LinearLayout>(R.id.planListView).getChildAt(0).performClick()
        val a = next(p, UserPlanDetailActivity::class.java)
        val weeks = a.findViewById<android.view.ViewGroup>(R.id.weekDayListView)
        // one tile a day with its exercise count: 9 days in two weeks, day 9 holds one exercise
        assertTrue(MemberSeed.waitUntil { weeks.childCount == 2 })
        // Days 1 to 7 fill week 1 (seven tiles) and days 8 and 9 fill week 2. Tile 1 of week 2 is
        // day 9, which holds one exercise, none of them done ("0/1"). The duration counts up to
        // day 9, not the plan's 30 validity days.
        assertEquals("Duration: 9 Days", a.findViewById<TextView>(R.id.txtDuration).text.toString())
        assertEquals("WEEK 1", weeks.getChildAt(0).findViewById<TextView>(R.id.txtWeekName).text.toString())
        assertEquals(7, weeks.getChildAt(0).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycleView).adapter!!.itemCount)
        assertTrue(UiWait.hasText(MemberSeed.row(weeks.getChildAt(1).findViewById(R.id.recycleView), 1), "0/1"))
        Screens.picture(a, "f86-workout-plan")
        // The first tile of week 1 is day 1, with two exercises, none of them done.
        MemberSeed.row(weeks.getChildAt(0).findViewById(R.id.recycleView), 0).performClick()
        val d = next(a, UserWorkoutDayActivity::class.java)
        assertEquals("WEEK 1 DAY 1", d.findViewById<TextView>(R.id.ePlanDay).text.toString())
        assertEquals("(0/2 Exercises)", d.findViewById<TextView>(R.id.ePlanDayCount).text.toString())
        val list = d.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycleView)
        assertTrue(MemberSeed.waitUntil { list.adapter?.itemCount == 2 })
        assertTrue(UiWait.hasText(MemberSeed.row(list, 0), "Push ups"))
        Screens.picture(d, "f87-workout-day")
    }

    @Test
    fun f88_viewDietPlan() {
        val c = member("Mona Lisa", "9822200017")
        planOrder(c, dietPlan("Lean Veg").get("Id").asInt, "DietPlan")
        val p = profile(c)
        p.findViewById<LinearLayout>(R.id.dietPlanListView).getChildAt(0).performClick()
        val a = next(p, UserDietPlanViewActivity::class.java)
        val list = a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycleView)
        assertTrue(MemberSeed.waitUntil { (list.adapter?.itemCount ?: 0) > 0 })
        Screens.picture(a, "f88-diet-plan")
        Screens.dump(MemberSeed.row(list, 0), 0)
    }

    @Test
    fun f88_planDescriptionIsShownAgainWhenTheScreenIsRecreated() {
        val c = member("Nita Shah", "9822200022")
        // The description holds HTML, which must be shown as plain text, "Low carb meals".
        planOrder(c, dietPlan("Keto", "<b>Low carb</b> meals").get("Id").asInt, "DietPlan")
        val p = profile(c)
        p.findViewById<LinearLayout>(R.id.dietPlanListView).getChildAt(0).performClick()
        val screen = Robolectric.buildActivity(UserDietPlanViewActivity::class.java, shadowOf(p).nextStartedActivity).setup()
        val more = screen.get().findViewById<View>(R.id.txtDescMore)
        assertTrue(MemberSeed.waitUntil { more.visibility == View.VISIBLE })
        // "More" opens a sheet with the plan's description, tagged "323".
        more.performClick()
        ShadowLooper.idleMainLooper()
        screen.recreate()
        ShadowLooper.idleMainLooper()
        // After recreation the sheet tagged "323" must exist again and show the same description;
        // the !! fails if it does not.
        val v = screen.get().supportFragmentManager.findFragmentByTag("323")!!.requireView()
        assertEquals("Low carb meals", v.findViewById<TextView>(R.id.txtDesc).text.toString().trim())
    }

    private fun orderDetail(c: JsonObject): androidx.fragment.app.Fragment {
        val p = profile(c)
        p.findViewById<LinearLayout>(R.id.orderListView).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        // Tapping an order row shows the order detail as a fragment tagged "0909"; the !! fails if
        // it is not shown.
        return p.supportFragmentManager.findFragmentByTag("0909")!!
    }

    private fun paidMember(name: String, mobile: String): JsonObject {
        val c = member(name, mobile)
        val plan = MemberSeed.basePlan(sid, "Monthly", 1000)
        MemberSeed.order(sid, c.get("Id").asInt, plan.get("Id").asInt, true, 1000, 1000)
        return c
    }

    /**
     * Message text of the latest dialog, or null when that dialog has no message view.
     */
    private fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun f90_orderDetails() {
        val v = orderDetail(paidMember("Nina Roy", "9822200018")).requireView()
        assertTrue(UiWait.hasText(v, "Monthly"))
        assertEquals("1000", v.findViewById<TextView>(R.id.txtPaidPrice).text.toString().filter { it.isDigit() })
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.txtApprove).visibility)
        Screens.dump(v, 0)
    }

    @Test
    fun f90_orderDetailsAreShownAgainWhenTheScreenIsRecreated() {
        val screen = profileScreen(paidMember("Ravi Sen", "9822200021"))
        screen.get().findViewById<LinearLayout>(R.id.orderListView).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        screen.recreate()
        ShadowLooper.idleMainLooper()
        val v = screen.get().supportFragmentManager.findFragmentByTag("0909")!!.requireView()
        assertTrue(UiWait.hasText(v, "Monthly"))
    }

    /** The gym's logo, uploaded as the gym profile screen does (the receipt prints it). */
    private fun uploadGymLogo() {
        // Sends the logo as multipart form data with boundary "h9b": one part named "file"
        // carrying the PNG bytes, then the closing boundary "--h9b--".
        val c = java.net.URL(Screens.server().baseUrl() + "UpdateGymLogo").openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("DeviceSessionId", sid)
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=h9b")
        c.outputStream.use {
            it.write("--h9b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"logo.png\"\r\nContent-Type: image/png\r\n\r\n".toByteArray())
            // The path is read relative to the working folder of the test run.
            it.write(java.io.File("src/main/res/drawable/app_logo.png").readBytes())
            it.write("\r\n--h9b--\r\n".toByteArray())
        }
        assertEquals(200, c.responseCode)
    }

    /** Prints a paid member's receipt from the order detail on a paired "TP-80"; gives what the printer got. */
    private fun printedReceipt(name: String, mobile: String): String {
        val v = orderDetail(paidMember(name, mobile)).requireView()
        // The Bluetooth permissions are granted up front, so printing never stops at a permission
        // request.
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_ADMIN,
            android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN)
        val bt = app.getSystemService(android.bluetooth.BluetoothManager::class.java).adapter
        // With Bluetooth off, the first tap on print must only ask to enable it.
        shadowOf(bt).setEnabled(false)
        v.findViewById<View>(R.id.ivPrint).performClick()
        assertTrue(MemberSeed.waitUntil { dialogMessage()?.startsWith("Enable Bluetooth") == true })
        shadowOf(bt).setEnabled(true)
        // A bonded device named "TP-80", which must be the first entry in the printer pick list.
        val printer = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:CC")
        shadowOf(printer).setName("TP-80")
        shadowOf(bt).setBondedDevices(setOf(printer))
        // printedJobs collects what was sent to the printer; it is cleared so that only this
        // receipt is read.
        BluetoothConnection.printedJobs.clear()
        v.findViewById<View>(R.id.ivPrint).performClick()
        ShadowLooper.idleMainLooper()
        val pick = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("TP-80", pick.listView.adapter.getItem(0).toString())
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Printing may take a while, so the wait here is up to 20 seconds.
        assertTrue(MemberSeed.waitUntil(20_000) { BluetoothConnection.printedJobs.isNotEmpty() })
        // ISO-8859-1 maps each byte to exactly one character, so the joined bytes of all jobs can
        // be searched as text whatever control bytes they contain.
        return String(BluetoothConnection.printedJobs.flatMap { it.bytes.toList() }.toByteArray(), Charsets.ISO_8859_1)
    }

    @Test
    fun f91_printInvoiceOnBluetoothPrinter() {
        uploadGymLogo()
        // With the logo uploaded and CdnStandIn installed, the receipt must still carry the
        // invoice header and the member's name.
        CdnStandIn.install(app)
        val text = printedReceipt("Om Puri", "9822200019")
        assertTrue(text, text.contains("INVOICE #"))
        assertTrue(text, text.contains("Om Puri"))
    }

    @Test
    fun f91_invoiceOfAGymWithoutALogoIsPrinted() {
        // The same receipt for a gym that has uploaded no logo must still print.
        val text = printedReceipt("Om Puri", "9822200019")
        assertTrue(text, text.contains("INVOICE #"))
    }

    @Test
    fun f92_downloadReceiptPdf() {
        val f = orderDetail(paidMember("Puja Bhatt", "9822200020"))
        // The receipt action opens a dialog that offers "Download PDF".
        f.requireView().findViewById<View>(R.id.actionReceipt).performClick()
        ShadowLooper.idleMainLooper()
        Screens.dump(ShadowDialog.getLatestDialog().window!!.decorView, 0)
        val download = UiWait.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(download.toString(), download.contains("Download PDF"))
        // Depth-first search through the dialog's views for the first TextView whose text is
        // exactly "Download PDF"; null when there is none, which the !! below turns into a
        // failure.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == "Download PDF") v else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        assertTrue(MemberSeed.waitUntil { ShadowToast.getTextOfLatestToast() == "Receipt downloading.." })
        // Once downloaded, the receipt is opened with ACTION_VIEW on a URI that ends in ".pdf".
        val view = shadowOf(f.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertTrue(view.data.toString(), view.data.toString().endsWith(".pdf"))
    }
}
