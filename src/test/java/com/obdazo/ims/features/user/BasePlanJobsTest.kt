/*
 * Covers the gym's base plans: the list screen, adding and editing through AddBasePlanActivity,
 * deactivating, deleting, creating from a template, and picking a plan for another screen. Each
 * test seeds plans on the test backend through MemberSeed, builds the activity it needs, and
 * checks both the rows on screen and the stored plans read back with GetBasePlanList. When a form
 * screen finishes, its result intent is handed to the list by hand, and the list must then show
 * the saved plan.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.start.DialogUi
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.gymindia.partner.R
import com.obdazo.ims.model.BasePlanVo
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

/** Jobs D31-D36: the gym's base (membership) plans. */
@RunWith(RobolectricTestRunner::class)
class BasePlanJobsTest {
    private lateinit var sid: String

    @Before
    fun setUp() {
        Screens.server()
        sid = TestSession.loggedIn().DeviceSessionId!!
    }

    /**
     * Reads every stored plan of the logged-in gym as the response's Data array.
     */
    private fun plans() = TestSession.call("GetBasePlanList", com.google.gson.JsonObject(), sid).getAsJsonArray("Data")

    private fun listScreen(): SubPlanPriceActivity {
        val a = Robolectric.buildActivity(SubPlanPriceActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SubPlanPriceActivity::class.java)).setup().get()
        return a
    }

    /**
     * Visible rows of the screen's recycleView, as DialogUi.rows collects them.
     */
    private fun rowsOf(a: Activity) = DialogUi.rows(a.findViewById(R.id.recycleView))

    private fun field(a: Activity, id: Int) = a.findViewById<AppTextInputLayout>(id)

    /** Waits for the list's one plan and picks "Edit Plan" on it; gives the edit screen's intent. */
    private fun editOnlyPlan(list: Activity): Intent {
        UiWait.until(what = "plan row") { rowsOf(list).size == 1 }
        rowsOf(list)[0].findViewById<ImageView>(R.id.actionMore).performClick()
        DialogUi.choose("Edit Plan")
        return Screens.nextStarted(2_000)!!
    }

    @Test
    fun d31_listShowsTheGymsPlans() {
        MemberSeed.basePlan(sid, "Gold", 1500, 3)
        val a = listScreen()
        UiWait.until(what = "plan row") { rowsOf(a).size == 1 }
        val row = rowsOf(a)[0]
        assertTrue(UiWait.texts(row).toString(), UiWait.hasText(row, "Gold"))
        assertTrue(UiWait.texts(row).toString(), UiWait.hasText(row, "1500"))
        // The seed gives validity 3, and the row shows it with its type in capitals as "3 MONTHS".
        assertTrue(UiWait.hasText(row, "3 MONTHS"))
    }

    @Test
    fun d31_emptyListSaysNoRecord() {
        val a = listScreen()
        // With no plans seeded, the list shows "No record found" in place of rows.
        UiWait.until(what = "empty message") { UiWait.hasText(a.window.decorView, "No record found") }
    }

    @Test
    fun d32_addPlanFromTheListIsSavedAndListed() {
        val list = listScreen()
        // Lets the list finish its first load before tapping the add icon.
        UiWait.settle()
        list.findViewById<ImageView>(R.id.action_2).performClick()
        val intent = Screens.nextStarted(2_000)!!
        assertEquals(AddBasePlanActivity::class.java.name, intent.component!!.className)
        val add = Robolectric.buildActivity(AddBasePlanActivity::class.java, intent).setup().get()
        field(add, R.id.tf_name).editText!!.setText("Silver")
        field(add, R.id.tf_price).editText!!.setText("900")
        field(add, R.id.tf_validity).editText!!.setText("2")
        // Passing false to setText sets the dropdown's text without filtering, so no suggestion
        // popup opens.
        add.findViewById<AutoCompleteTextView>(R.id.tf_validity_type_spinner).setText("MONTHS", false)
        add.findViewById<android.view.View>(R.id.btn_submit).performClick()
        UiWait.until(what = "saved and closed") { add.isFinishing }
        val saved = plans()
        assertEquals(1, saved.size())
        val p = saved[0].asJsonObject
        assertEquals("Silver", p.get("PlanName").asString)
        // Price comes back as a number, so it is compared as a double within 0.01.
        assertEquals(900.0, p.get("Price").asDouble, 0.01)
        assertEquals(2, p.get("Validity").asInt)
        assertEquals("MONTHS", p.get("ValidityType").asString)
        // Hands the form's result to the list as if the form had been started from it. The list
        // must then show the new plan.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, shadowOf(add).resultIntent)
        UiWait.until(what = "new row") { rowsOf(list).size == 1 && UiWait.hasText(rowsOf(list)[0], "Silver") }
    }

    @Test
    fun d32_formChecksEachFieldInTurn() {
        val add = Robolectric.buildActivity(AddBasePlanActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AddBasePlanActivity::class.java)).setup().get()
        val submit = add.findViewById<android.view.View>(R.id.btn_submit)
        // Each submit reports only the first failing field, in this order: name, price, validity,
        // validity type.
        submit.performClick()
        assertEquals("Enter name", field(add, R.id.tf_name).error)
        field(add, R.id.tf_name).editText!!.setText("Silver")
        // A price of 0 is refused as if it were empty.
        field(add, R.id.tf_price).editText!!.setText("0")
        submit.performClick()
        assertEquals("Enter Price", field(add, R.id.tf_price).error)
        field(add, R.id.tf_price).editText!!.setText("500")
        submit.performClick()
        assertEquals("Enter Validity", field(add, R.id.tf_validity).error)
        field(add, R.id.tf_validity).editText!!.setText("1")
        submit.performClick()
        assertEquals("Select Validity type", field(add, R.id.tf_validity_type).error)
        UiWait.settle()
        // After all four refusals nothing has been saved and the form is still open.
        assertEquals(0, plans().size())
        assertTrue(!add.isFinishing)
    }

    @Test
    fun d32_editPlanKeepsItsToken() {
        val plan = MemberSeed.basePlan(sid, "Gold", 1500, 3)
        val list = listScreen()
        val intent = editOnlyPlan(list)
        val edit = Robolectric.buildActivity(AddBasePlanActivity::class.java, intent).setup().get()
        assertEquals("Gold", field(edit, R.id.tf_name).editText!!.text.toString())
        assertEquals("1500", field(edit, R.id.tf_price).editText!!.text.toString())
        field(edit, R.id.tf_price).editText!!.setText("1800")
        edit.findViewById<android.view.View>(R.id.btn_submit).performClick()
        UiWait.until(what = "saved") { edit.isFinishing }
        val saved = plans()
        assertEquals(1, saved.size())
        // The token stays the same, so the edit updated the seeded plan and created no second one.
        assertEquals(plan.get("Token").asString, saved[0].asJsonObject.get("Token").asString)
        assertEquals(1800.0, saved[0].asJsonObject.get("Price").asDouble, 0.01)
        // back on the list, the row shows the saved plan
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        UiWait.until(what = "edited row") { rowsOf(list).size == 1 && UiWait.hasText(rowsOf(list)[0], "1800") }
    }

    @Test
    fun d32_editKeepsAFractionalPrice() {
        MemberSeed.basePlan(sid, "Silver", 499.99, 1)
        val edit = Robolectric.buildActivity(AddBasePlanActivity::class.java, editOnlyPlan(listScreen())).setup().get()
        // 499.99 is shown without rounding. Saving without changes stores it within 0.001.
        assertEquals("499.99", field(edit, R.id.tf_price).editText!!.text.toString())
        edit.findViewById<android.view.View>(R.id.btn_submit).performClick()
        UiWait.until(what = "saved") { edit.isFinishing }
        assertEquals(499.99, plans()[0].asJsonObject.get("Price").asDouble, 0.001)
    }

    @Test
    fun d33_deactivateAPlan() {
        MemberSeed.basePlan(sid, "Gold", 1500, 3)
        val a = listScreen()
        UiWait.until(what = "plan row") { rowsOf(a).size == 1 }
        rowsOf(a)[0].findViewById<ImageView>(R.id.actionMore).performClick()
        // The row menu offers exactly these three actions, in this order.
        assertEquals(listOf("Edit Plan", "Deactivate Plan", "Delete Plan"), DialogUi.items())
        DialogUi.choose("Deactivate Plan")
        // Deactivating keeps the plan stored with IsActive false. Its row stays in the list, drawn
        // with alpha below 1.
        UiWait.until(what = "deactivated") { !plans()[0].asJsonObject.get("IsActive").asBoolean }
        UiWait.until(what = "dimmed row") { rowsOf(a)[0].alpha < 1f }
    }

    @Test
    fun d34_deleteAPlanAfterConfirming() {
        MemberSeed.basePlan(sid, "Gold", 1500, 3)
        val a = listScreen()
        UiWait.until(what = "plan row") { rowsOf(a).size == 1 }
        rowsOf(a)[0].findViewById<ImageView>(R.id.actionMore).performClick()
        DialogUi.choose("Delete Plan")
        // Deleting first shows a "Confirmation!" dialog. Pressing its button removes the plan from
        // the backend and then from the list.
        assertTrue(UiWait.hasText(DialogUi.latest().window!!.decorView, "Confirmation!"))
        DialogUi.press()
        UiWait.until(what = "deleted") { plans().size() == 0 }
        UiWait.until(what = "row removed") { rowsOf(a).isEmpty() }
    }

    @Test
    fun d35_createAPlanFromATemplate() {
        val t = Robolectric.buildActivity(BasePlanTemplateActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), BasePlanTemplateActivity::class.java)).setup().get()
        UiWait.until(what = "template rows") { rowsOf(t).isNotEmpty() }
        // Picks the template row that shows "Quarterly" among all templates listed.
        val row = rowsOf(t).first { UiWait.hasText(it, "Quarterly") }
        row.findViewById<android.view.View>(R.id.actionGetThis).performClick()
        val intent = Screens.nextStarted(2_000)!!
        assertEquals(AddBasePlanActivity::class.java.name, intent.component!!.className)
        val add = Robolectric.buildActivity(AddBasePlanActivity::class.java, intent).setup().get()
        assertEquals("Quarterly", field(add, R.id.tf_name).editText!!.text.toString())
        // The template fills in name and validity. The test types no price, so the saved 2700 also
        // comes from the template.
        assertEquals("3", field(add, R.id.tf_validity).editText!!.text.toString())
        add.findViewById<android.view.View>(R.id.btn_submit).performClick()
        UiWait.until(what = "saved") { add.isFinishing }
        val saved = plans()
        assertEquals(1, saved.size())
        assertEquals("Quarterly", saved[0].asJsonObject.get("PlanName").asString)
        assertEquals(2700.0, saved[0].asJsonObject.get("Price").asDouble, 0.01)
    }

    @Test
    fun d36_pickAPlanReturnsIt() {
        MemberSeed.basePlan(sid, "Gold", 1500, 3)
        val pick = Robolectric.buildActivity(ChooseBasePlanActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ChooseBasePlanActivity::class.java)).setup().get()
        UiWait.until(what = "plan row") { rowsOf(pick).size == 1 }
        rowsOf(pick)[0].performClick()
        // Tapping a row finishes the picker with RESULT_OK and puts the chosen plan as a
        // BasePlanVo under "extra".
        assertTrue(pick.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(pick).resultCode)
        val plan = shadowOf(pick).resultIntent.getSerializableExtra("extra") as BasePlanVo
        assertEquals("Gold", plan.planName)
    }
}
