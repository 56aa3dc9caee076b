/*
 * Covers the gym's batches: listing them with their members, adding and editing through
 * AddBatchActivity, checking the form, and deleting. Each test seeds through MemberSeed, builds
 * the screens in Robolectric, and checks what is stored with GetGymBatchList. Tapping a row opens
 * a menu that leads to the members, edit, or delete. Times are set through the platform
 * TimePickerDialog and shown in 12-hour form.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.start.DialogUi
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.gymindia.partner.R
import com.obdazo.ims.views.custom.AppTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Jobs D41-D43: the gym's batches. */
@RunWith(RobolectricTestRunner::class)
class BatchJobsTest {
    private lateinit var sid: String

    @Before
    fun setUp() {
        Screens.server()
        sid = TestSession.loggedIn().DeviceSessionId!!
    }

    /**
     * Reads every batch stored for the logged-in gym as the response's Data array.
     */
    private fun batches() = TestSession.call("GetGymBatchList", null, sid).getAsJsonArray("Data")

    private fun listScreen() = Robolectric.buildActivity(BatchListActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), BatchListActivity::class.java)).setup().get()

    private fun rowsOf(a: Activity) = DialogUi.rows(a.findViewById(R.id.recycleView))

    private fun field(a: Activity, id: Int) = a.findViewById<AppTextInputLayout>(id)

    /** Taps a time field and sets [hour]:[minute] in the picker that opens. */
    private fun pick(a: Activity, id: Int, hour: Int, minute: Int) {
        field(a, id).editText!!.performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun d41_listShowsBatchesAndTheirMembers() {
        val b = MemberSeed.batch(sid, "Morning")
        MemberSeed.customer(sid, "Ravi Kumar", "9811100001", b.get("Id").asInt)
        val a = listScreen()
        UiWait.until(what = "batch row") { rowsOf(a).size == 1 }
        assertTrue(UiWait.texts(rowsOf(a)[0]).toString(), UiWait.hasText(rowsOf(a)[0], "Morning"))
        rowsOf(a)[0].performClick()
        // A row tap opens a menu with exactly these three actions, in this order.
        assertEquals(listOf("Show Assigned Users", "Edit Batch", "Delete Batch"), DialogUi.items())
        DialogUi.choose("Show Assigned Users")
        // "Show Assigned Users" opens UserListActivity, which must list the customer seeded into
        // the batch.
        val next = Screens.nextStarted(2_000)!!
        assertEquals(UserListActivity::class.java.name, next.component!!.className)
        val users = Robolectric.buildActivity(UserListActivity::class.java, next).setup().get()
        UiWait.until(what = "member of the batch") { UiWait.hasText(users.window.decorView, "Ravi Kumar") }
    }

    @Test
    fun d41_noBatchesSaysSo() {
        val a = listScreen()
        UiWait.until(what = "empty message") { UiWait.hasText(a.window.decorView, "No Batch Created yet") }
    }

    @Test
    fun d42_addABatchFromTheList() {
        val list = listScreen()
        UiWait.settle()
        // The list's action_1 icon opens an empty AddBatchActivity.
        list.findViewById<ImageView>(R.id.action_1).performClick()
        val intent = Screens.nextStarted(2_000)!!
        assertEquals(AddBatchActivity::class.java.name, intent.component!!.className)
        val add = Robolectric.buildActivity(AddBatchActivity::class.java, intent).setup().get()
        field(add, R.id.tf_name).editText!!.setText("Evening")
        pick(add, R.id.tf_start_time, 18, 0)
        pick(add, R.id.tf_end_time, 19, 30)
        add.findViewById<View>(R.id.btn_submit).performClick()
        UiWait.until(what = "saved") { add.isFinishing }
        val saved = batches()
        assertEquals(1, saved.size())
        val b = saved[0].asJsonObject
        assertEquals("Evening", b.get("BatchName").asString)
        // Times picked as 18:00 and 19:30 are stored in 12-hour form, as "06:00 PM" and "07:30
        // PM".
        assertTrue(b.toString(), b.toString().contains("06:00 PM") && b.toString().contains("07:30 PM"))
        // back on the list, which reloads when it comes to the front again
        Robolectric.buildActivity(BatchListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), BatchListActivity::class.java))
        // A freshly built list loads from the backend, so the new batch must be its only row.
        val again = listScreen()
        UiWait.until(what = "new row") { rowsOf(again).size == 1 && UiWait.hasText(rowsOf(again)[0], "Evening") }
    }

    @Test
    fun d42_endMustComeAfterStart() {
        val add = Robolectric.buildActivity(AddBatchActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AddBatchActivity::class.java)).setup().get()
        add.findViewById<View>(R.id.btn_submit).performClick()
        // The form checks the name first and then the start time, one error per submit.
        assertEquals("Enter name", field(add, R.id.tf_name).error)
        field(add, R.id.tf_name).editText!!.setText("Late")
        add.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("Select time", field(add, R.id.tf_start_time).error)
        pick(add, R.id.tf_start_time, 20, 0)
        // End 19:00 before start 20:00 gives an alert instead of saving, and nothing reaches the
        // backend.
        pick(add, R.id.tf_end_time, 19, 0)
        add.findViewById<View>(R.id.btn_submit).performClick()
        val alert = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(alert.isShowing)
        assertTrue(UiWait.hasText(alert.window!!.decorView, "End time should be greater than Start time"))
        UiWait.settle()
        assertEquals(0, batches().size())
    }

    @Test
    fun d42_editABatch() {
        val b = MemberSeed.batch(sid, "Morning")
        val a = listScreen()
        UiWait.until(what = "batch row") { rowsOf(a).size == 1 }
        rowsOf(a)[0].performClick()
        DialogUi.choose("Edit Batch")
        val intent = Screens.nextStarted(2_000)!!
        val edit = Robolectric.buildActivity(AddBatchActivity::class.java, intent).setup().get()
        assertEquals("Morning", field(edit, R.id.tf_name).editText!!.text.toString())
        // The edit form is filled from the seeded batch, whose start time the test expects as
        // "06:00 AM".
        assertEquals("06:00 AM", field(edit, R.id.tf_start_time).editText!!.text.toString())
        field(edit, R.id.tf_name).editText!!.setText("Early Morning")
        edit.findViewById<View>(R.id.btn_submit).performClick()
        UiWait.until(what = "saved") { edit.isFinishing }
        val saved = batches()
        assertEquals(1, saved.size())
        // Same token after saving, so the batch was renamed in place and not added again.
        assertEquals(b.get("Token").asString, saved[0].asJsonObject.get("Token").asString)
        assertEquals("Early Morning", saved[0].asJsonObject.get("BatchName").asString)
    }

    @Test
    fun d43_deleteABatchAfterConfirming() {
        MemberSeed.batch(sid, "Morning")
        val a = listScreen()
        UiWait.until(what = "batch row") { rowsOf(a).size == 1 }
        rowsOf(a)[0].performClick()
        DialogUi.choose("Delete Batch")
        // Confirming the dialog deletes the batch. The list then falls back to its "No Batch
        // Created yet" message.
        DialogUi.press()
        UiWait.until(what = "deleted") { batches().size() == 0 }
        UiWait.until(what = "row gone") { rowsOf(a).isEmpty() && UiWait.hasText(a.window.decorView, "No Batch Created yet") }
    }
}
