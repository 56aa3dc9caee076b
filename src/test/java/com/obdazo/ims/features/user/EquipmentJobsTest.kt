/*
 * Robolectric tests for the equipment screen: a fresh gym's list loads with every item marked,
 * switches change the marks, and actionSubmit saves them. available() reads the saved state back,
 * keeping the names whose IsAvailable is true. The "Available - n/m" label follows the switches as
 * they change. Unchecking a single row asks for confirmation first.
 */
package com.obdazo.ims.features.user

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.AppCompatTextView
import app.start.DialogUi
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.gymindia.partner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Job D44: marking which equipment the gym has. */
@RunWith(RobolectricTestRunner::class)
class EquipmentJobsTest {
    private lateinit var sid: String

    @Before
    fun setUp() {
        Screens.server()
        sid = TestSession.loggedIn().DeviceSessionId!!
    }

    /**
     * Keeps the backend's order; the assertions expect Barbell before Dumbbells.
     */
    private fun available() = TestSession.call("GetEquipmentList", null, sid).getAsJsonArray("Data")
        .map { it.asJsonObject }.filter { it.get("IsAvailable").asBoolean }.map { it.get("EquipmentName").asString }

    private fun screen() = Robolectric.buildActivity(EquipmentListActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), EquipmentListActivity::class.java)).setup().get()

    /**
     * First visible row whose text contains the name; first throws if no such row is bound.
     */
    private fun row(a: EquipmentListActivity, name: String) =
        DialogUi.rows(a.findViewById(R.id.recycleView)).first { UiWait.hasText(it, name) }

    @Test
    fun d44_markEquipmentAndSubmit() {
        val a = screen()
        // More than two rows means the list has loaded.
        UiWait.until(what = "equipment rows") { DialogUi.rows(a.findViewById(R.id.recycleView)).size > 2 }
        // a new gym starts with everything marked; the "all" switch clears the marks
        assertTrue(a.findViewById<AppCompatTextView>(R.id.txtLabel).text.toString(), a.findViewById<AppCompatTextView>(R.id.txtLabel).text == "Available - 6/6")
        UiWait.search(a, a.findViewById(R.id.recycleView), "Zed", 0)
        UiWait.search(a, a.findViewById(R.id.recycleView), "Barbell", 1)
        // An empty search brings back all 6 rows.
        UiWait.search(a, a.findViewById(R.id.recycleView), "", 6)
        // Turning the all-switch off clears every mark, so the count drops to 0.
        a.findViewById<SwitchCompat>(R.id.allSwitch).isChecked = false
        assertTrue(a.findViewById<AppCompatTextView>(R.id.txtLabel).text.startsWith("Available - 0/"))
        row(a, "Barbell").findViewById<SwitchCompat>(R.id.avSwitch).isChecked = true
        row(a, "Dumbbells").findViewById<SwitchCompat>(R.id.avSwitch).isChecked = true
        // A checked row shows the "Available" text.
        assertTrue(UiWait.hasText(row(a, "Barbell"), "Available"))
        a.findViewById<View>(R.id.actionSubmit).performClick()
        UiWait.until(what = "saved") { ShadowToast.getTextOfLatestToast() == "Your equipments has been updated" }
        assertEquals(listOf("Barbell", "Dumbbells"), available())
        // After the save, the label counts the two marked items.
        assertTrue(a.findViewById<AppCompatTextView>(R.id.txtLabel).text.startsWith("Available - 2/"))
    }

    @Test
    fun d44_uncheckingAsksFirst() {
        val a = screen()
        UiWait.until(what = "equipment rows") { DialogUi.rows(a.findViewById(R.id.recycleView)).size > 2 }
        a.findViewById<SwitchCompat>(R.id.allSwitch).isChecked = false
        row(a, "Barbell").findViewById<SwitchCompat>(R.id.avSwitch).isChecked = true
        row(a, "Dumbbells").findViewById<SwitchCompat>(R.id.avSwitch).isChecked = true
        // Unchecking a row opens a confirmation that names the item; the positive button applies
        // it, and the row then reads "Not Available".
        row(a, "Barbell").findViewById<SwitchCompat>(R.id.avSwitch).isChecked = false
        val ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(UiWait.hasText(ask.window!!.decorView, "Do you really want to delete Barbell equipment?"))
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        UiWait.settle(100)
        assertTrue(UiWait.hasText(row(a, "Barbell"), "Not Available"))
        a.findViewById<View>(R.id.actionSubmit).performClick()
        UiWait.until(what = "saved") { ShadowToast.getTextOfLatestToast() == "Your equipments has been updated" }
        // Only Dumbbells is saved as available once Barbell's removal is confirmed.
        assertEquals(listOf("Dumbbells"), available())
    }
}
