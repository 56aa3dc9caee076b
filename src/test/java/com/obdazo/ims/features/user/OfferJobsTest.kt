/*
 * Exercises the gym's discount-offer screens under Robolectric and checks each result both on
 * screen and in the offers the backend stores. setUp captures a session id that every backend call
 * then uses. Each test seeds offers with TestSession.call, opens DiscountOffersActivity or
 * AddDiscountActivity and clicks through the views. It then reads GetGymOfferList back to confirm
 * what was saved. The creation tests move through the three-page wizard in order, because each
 * page's save button is what moves the pager on, and a page's fragment can only be found once its
 * view exists.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.fragment.app.Fragment
import app.start.DialogUi
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.views.custom.AppTextInputLayout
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

/** Jobs D37-D40: the gym's discount offers. */
@RunWith(RobolectricTestRunner::class)
class OfferJobsTest {
    /**
     * Device session id of the logged-in user. Every helper passes it to the backend, so setUp has
     * to run before any of them.
     */
    private lateinit var sid: String

    @Before
    fun setUp() {
        Screens.server()
        // The !! makes setUp fail at once if the login returns no session id, rather than letting
        // later calls run without one.
        sid = TestSession.loggedIn().DeviceSessionId!!
    }

    /**
     * Reads the stored offers straight from the backend, so assertions check saved state and not
     * only what the list displays. Each element of the Data array is turned into a JsonObject.
     */
    private fun offers() = TestSession.call("GetGymOfferList", null, sid).getAsJsonArray("Data").map { it.asJsonObject }

    /**
     * Saves one offer with the given name, coupon code and active flag. DiscountType is "P",
     * DiscountValue is 10, and the offer is valid from 01-01-2026 to 31-12-2027.
     */
    private fun seed(name: String, code: String, active: Boolean) = TestSession.call("SaveGymOffer", JsonObject().apply {
        addProperty("OfferName", name); addProperty("OfferDescription", "d"); addProperty("CouponCode", code)
        addProperty("DiscountType", "P"); addProperty("DiscountValue", 10); addProperty("IsActive", active)
        addProperty("ValidFromString", "01-01-2026"); addProperty("ValidToString", "31-12-2027")
    }, sid)

    /**
     * setup() takes the activity through create, start and resume, so the list screen has begun
     * loading when this returns.
     */
    private fun listScreen() = Robolectric.buildActivity(DiscountOffersActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DiscountOffersActivity::class.java)).setup().get()

    private fun rowsOf(a: Activity) = DialogUi.rows(a.findViewById(R.id.recycleView))

    /**
     * Returns the first row that contains the given text. first throws when no row matches, which
     * fails the test.
     */
    private fun row(a: Activity, name: String) = rowsOf(a).first { UiWait.hasText(it, name) }

    @Test
    fun d37_listShowsOffersAndFilters() {
        seed("Summer", "SUM10", true)
        // One active and one inactive offer give the Active Only filter a row to remove.
        seed("Winter", "WIN10", false)
        val a = listScreen()
        UiWait.until(what = "offer rows") { rowsOf(a).size == 2 }
        // The row's texts serve as the failure message, so a missing coupon code shows what the
        // row actually held.
        assertTrue(UiWait.texts(row(a, "Summer")).toString(), UiWait.hasText(row(a, "Summer"), "SUM10"))
        // action_2 opens the filter choice. Picking Active Only must leave only the Summer row.
        a.findViewById<View>(R.id.action_2).performClick()
        DialogUi.choose("Active Only")
        UiWait.until(what = "active only") { rowsOf(a).size == 1 && UiWait.hasText(rowsOf(a)[0], "Summer") }
    }

    @Test
    fun d37_noOffersSaysSo() {
        // No offer is seeded, so the screen must show its empty message.
        val a = listScreen()
        UiWait.until(what = "empty message") { UiWait.hasText(a.window.decorView, "No discount offer") }
    }

    @Test
    fun d38_deactivateAnOffer() {
        seed("Summer", "SUM10", true)
        val a = listScreen()
        UiWait.until(what = "offer row") { rowsOf(a).size == 1 }
        row(a, "Summer").findViewById<View>(R.id.txtDeActiveAction).performClick()
        // Deactivation asks for confirmation first, and the dialog has to name the offer before it
        // is accepted.
        assertTrue(UiWait.hasText(DialogUi.latest().window!!.decorView, "the offer Summer"))
        DialogUi.press()
        // The backend flag is checked first. The row must then swap to its activate action, which
        // covers both the saved state and the refreshed row.
        UiWait.until(what = "deactivated") { !offers()[0].get("IsActive").asBoolean }
        UiWait.until(what = "row shows activate") { row(a, "Summer").findViewById<View>(R.id.txtActiveAction).visibility == View.VISIBLE }
    }

    @Test
    fun d39_deleteAnOffer() {
        seed("Summer", "SUM10", true)
        val a = listScreen()
        UiWait.until(what = "offer row") { rowsOf(a).size == 1 }
        row(a, "Summer").findViewById<View>(R.id.txtDelete).performClick()
        assertTrue(UiWait.hasText(DialogUi.latest().window!!.decorView, "Are you sure want to delete Summer ?"))
        DialogUi.press()
        UiWait.until(what = "deleted") { offers().isEmpty() }
        // After the delete, the list must both have no rows and show the empty message.
        UiWait.until(what = "empty message") { rowsOf(a).isEmpty() && UiWait.hasText(a.window.decorView, "No discount offer") }
    }

    /**
     * Waits until the wizard page with index i has a view, then returns that view. The fragment is
     * matched by simple class name: index 0 looks for AddDiscountFragment2, 1 for
     * AddDiscountFragment3 and 2 for AddDiscountFragment. The first fragment that has a view and
     * that name wins.
     */
    private fun page(add: Activity, i: Int): View {
        var v: View? = null
        UiWait.until(what = "page $i") {
            val f: Fragment? = (add as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
                .firstOrNull { it.view != null && it.javaClass.simpleName == listOf("AddDiscountFragment2", "AddDiscountFragment3", "AddDiscountFragment")[i] }
            v = f?.view
            v != null
        }
        return v!!
    }

    /**
     * Clicks the field to open its date picker, then confirms the date the picker already has
     * selected. The picker is looked up by the fragment tag "date", so the field's click must have
     * shown it under that tag, or the cast fails.
     */
    private fun pickDate(add: Activity, field: AppTextInputLayout) {
        field.editText!!.performClick()
        UiWait.settle(200)
        val picker = (add as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("date") as MaterialDatePicker<*>
        picker.dialog!!.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        UiWait.settle(100)
    }

    @Test
    fun d40_createAnOfferInThreePages() {
        val list = listScreen()
        UiWait.until(what = "empty list") { UiWait.hasText(list.window.decorView, "No discount offer") }
        // action_1 starts the add screen for a result. The started intent is kept, so it can build
        // AddDiscountActivity and later be handed back in receiveResult.
        list.findViewById<View>(R.id.action_1).performClick()
        val intent = shadowOf(list).nextStartedActivityForResult.intent
        assertEquals(AddDiscountActivity::class.java.name, intent.component!!.className)
        val add = Robolectric.buildActivity(AddDiscountActivity::class.java, intent).setup().get()
        // page 1: name and description
        val p1 = page(add, 0)
        // Saving with an empty name must mark tf_name as Required and keep the wizard on page 1.
        p1.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("Required", p1.findViewById<AppTextInputLayout>(R.id.tf_name).error)
        p1.findViewById<AppTextInputLayout>(R.id.tf_name).editText!!.setText("Diwali")
        p1.findViewById<AppTextInputLayout>(R.id.tf_desc).editText!!.setText("Festive offer")
        p1.findViewById<View>(R.id.btn_save).performClick()
        // page 2: coupon, value, uses, dates
        val p2 = page(add, 1)
        // A page's view can exist before the pager moves to it, so the current item is checked
        // separately from page().
        UiWait.until(what = "page 2 shown") { add.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager).currentItem == 1 }
        p2.findViewById<AppTextInputLayout>(R.id.tf_coupon_code).editText!!.setText("DIWALI15")
        // A value of 0 is entered first, so that saving is refused with the value dialog before 15
        // is tried.
        p2.findViewById<AppTextInputLayout>(R.id.tf_discount_value).editText!!.setText("0")
        // Passing false as setText's filter argument fills the use-count field without filtering
        // its dropdown. The value comes back from the backend as RepeatCount 5.
        p2.findViewById<AutoCompleteTextView>(R.id.tf_use_time_spinner).setText("5", false)
        pickDate(add, p2.findViewById(R.id.tf_start_time))
        pickDate(add, p2.findViewById(R.id.tf_end_time))
        p2.findViewById<View>(R.id.btn_save).performClick()
        UiWait.until(what = "value message") { UiWait.dialogWith("Discount value is not valid") != null }
        // The message dialog is dismissed before the corrected value is saved.
        UiWait.dialogWith("Discount value is not valid")!!.dismiss()
        p2.findViewById<AppTextInputLayout>(R.id.tf_discount_value).editText!!.setText("15")
        p2.findViewById<View>(R.id.btn_save).performClick()
        // the coupon is checked with the backend first, then the page moves on
        UiWait.until(what = "page 3 shown") { add.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager).currentItem == 2 }
        val p3 = page(add, 2)
        p3.findViewById<View>(R.id.btn_save).performClick()
        // The add screen finishing is what shows that the final save completed.
        UiWait.until(what = "saved") { add.isFinishing }
        // single() fails unless exactly one offer exists, so the wizard must not save the offer
        // twice.
        val o = offers().single()
        assertEquals("Diwali", o.get("OfferName").asString)
        assertEquals("DIWALI15", o.get("CouponCode").asString)
        assertEquals(15f, o.get("DiscountValue").asFloat)
        assertEquals(5, o.get("RepeatCount").asInt)
        assertFalse(o.get("ValidFromString").asString.isEmpty())
        // Hands the add screen's result back to the list as RESULT_OK with the original intent.
        // The next wait then expects the list to show the new row.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, shadowOf(add).resultIntent)
        UiWait.until(what = "new row") { rowsOf(list).size == 1 && UiWait.hasText(rowsOf(list)[0], "Diwali") }
    }

    @Test
    fun d40_aCouponInUseIsRefused() {
        // The seeded offer already uses SUM10, so entering that code on page 2 must be refused.
        seed("Summer", "SUM10", true)
        // Started directly, without the list screen, because only the wizard's coupon check is
        // exercised here.
        val add = Robolectric.buildActivity(AddDiscountActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AddDiscountActivity::class.java)).setup().get()
        val p1 = page(add, 0)
        p1.findViewById<AppTextInputLayout>(R.id.tf_name).editText!!.setText("Copy")
        p1.findViewById<AppTextInputLayout>(R.id.tf_desc).editText!!.setText("Same code")
        p1.findViewById<View>(R.id.btn_save).performClick()
        val p2 = page(add, 1)
        p2.findViewById<AppTextInputLayout>(R.id.tf_coupon_code).editText!!.setText("SUM10")
        p2.findViewById<AppTextInputLayout>(R.id.tf_discount_value).editText!!.setText("5")
        // The no-limit choice is entered as its display text.
        p2.findViewById<AutoCompleteTextView>(R.id.tf_use_time_spinner).setText("0 (No Limit)", false)
        pickDate(add, p2.findViewById(R.id.tf_start_time))
        pickDate(add, p2.findViewById(R.id.tf_end_time))
        p2.findViewById<View>(R.id.btn_save).performClick()
        UiWait.until(what = "coupon error") { p2.findViewById<AppTextInputLayout>(R.id.tf_coupon_code).error == "Coupon code already exists" }
        // The pager is still on index 1, so the duplicate coupon kept the wizard from moving to
        // page 3.
        assertEquals(1, add.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager).currentItem)
    }
}
