/*
 * Drives the attendance screens against the test backend that each test reaches with a logged-in
 * session id. Customers are seeded through MemberSeed and entries are marked straight through the
 * API, or the UI is used to add one. The tests then read the result back with
 * GetClientAttendanceV2. setUp must run before any helper, because every call carries the sid it
 * stores. Picker results are handed back by hand, because each activity is built on its own.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.AppUtils
import app.start.DialogUi
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.applandeo.materialcalendarview.CalendarView
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.timepicker.MaterialTimePicker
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
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.Date

/** Jobs G93-G96: attendance. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class AttendanceJobsTest {
    /**
     * Session id of the logged-in test user, set in setUp and passed on every backend call.
     */
    private lateinit var sid: String
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Screens.server()
        sid = TestSession.loggedIn().DeviceSessionId!!
    }

    /**
     * Reads attendance for one client token over a from-to date range, both in
     * AppUtils.dateFormat, and returns the response's Data array.
     */
    private fun attendance(token: String, from: String, to: String) =
        TestSession.call("GetClientAttendanceV2?clientToken=$token&fromDate=$from&toDate=$to", null, sid).getAsJsonArray("Data")

    /**
     * Saves an entry for the client at the given time, formatted with AppUtils.dateTimeFormat,
     * which is the format the calendar screen later shows. The tests can therefore compare screen
     * text with these values.
     */
    private fun mark(clientId: Int, at: Date) = TestSession.call("SaveClientAttendanceByGym", JsonObject().apply {
        addProperty("ClientId", clientId); addProperty("CreateDateString", AppUtils.dateTimeFormat.format(at))
    }, sid).getAsJsonObject("Data")

    /**
     * Fetches a member's details by token and turns the returned JSON into a UserVo, which the
     * calendar screen takes as its "extra".
     */
    private fun member(json: JsonObject): UserVo = Gson().fromJson(MemberSeed.details(sid, json.get("Token").asString), UserVo::class.java)

    /**
     * A getter, so the date is worked out again on each read.
     */
    private val today get() = AppUtils.dateFormat.format(Date())

    @Test
    fun g93_attendanceOfAPickedCustomerIsSaved() {
        MemberSeed.customer(sid, "Ravi Kumar", "9811100001")
        val add = Robolectric.buildActivity(AddAttendanceActivity::class.java, Intent(app, AddAttendanceActivity::class.java)).setup().get()
        add.findViewById<AppTextInputLayout>(R.id.tf_user).editText!!.performClick()
        // Tapping the customer field must start a screen, and the test expects it to be
        // UserSelectActivity.
        val pick = Screens.nextStarted(2_000)!!
        assertEquals(UserSelectActivity::class.java.name, pick.component!!.className)
        val picker = Robolectric.buildActivity(UserSelectActivity::class.java, pick).setup().get()
        val rv = picker.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "customer row") { DialogUi.rows(rv).size == 1 }
        DialogUi.rows(rv)[0].performClick()
        // Picking the only row finishes the picker. Its result intent is then passed to the add
        // screen by hand with the same request intent.
        assertTrue(picker.isFinishing)
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals("Ravi Kumar", add.findViewById<AppTextInputLayout>(R.id.tf_user).editText!!.text.toString())

        // the date (yesterday), then the time (07:15)
        val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        val dateField = add.findViewById<AppTextInputLayout>(R.id.tf_date).editText!!
        dateField.performClick()
        val datePicker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calendar months are zero-based, as DatePickerDialog expects, so they go through
        // unchanged.
        datePicker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH))
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the date opens a MaterialTimePicker fragment tagged "t00". The test waits
        // until its view exists before touching it.
        UiWait.until(what = "time picker") { add.supportFragmentManager.findFragmentByTag("t00")?.view != null }
        val timePicker = add.supportFragmentManager.findFragmentByTag("t00") as MaterialTimePicker
        // Selects AM and sets 7:15, so the field should read the date followed by " 07:15 AM".
        timePicker.requireView().findViewById<MaterialButtonToggleGroup>(com.google.android.material.R.id.material_clock_period_toggle)
            .check(com.google.android.material.R.id.material_clock_period_am_button)
        timePicker.hour = 7; timePicker.minute = 15
        timePicker.requireView().findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
        val picked = AppUtils.dateFormat.format(yesterday.time) + " 07:15 AM"
        assertEquals(picked, dateField.text.toString())

        add.findViewById<View>(R.id.btnSubmit).performClick()
        UiWait.until(what = "saved and closed") { add.isFinishing }
        val day = AppUtils.dateFormat.format(yesterday.time)
        // Same day as both from and to, so only yesterday's entries come back. Exactly one is
        // expected, for the picked customer.
        val saved = attendance("", day, day)
        assertEquals(1, saved.size())
        assertEquals("Ravi Kumar", saved[0].asJsonObject.get("Name").asString)
        // The saved record must contain the exact picked text, so the stored time has the same
        // form the field showed.
        assertTrue(saved.toString(), saved.toString().contains(picked))
    }

    @Test
    fun g93_submitWithoutCustomerAsksForOne() {
        val add = Robolectric.buildActivity(AddAttendanceActivity::class.java, Intent(app, AddAttendanceActivity::class.java)).setup().get()
        add.findViewById<View>(R.id.btnSubmit).performClick()
        UiWait.settle(300)
        // Submitting with no customer shows a dialog saying "Select Customer", and nothing is
        // saved for today.
        assertTrue(UiWait.hasText(ShadowDialog.getLatestDialog().window!!.decorView, "Select Customer"))
        assertEquals(0, attendance("", today, today).size())
    }

    /** Clicks [day] in the calendar's month grid (as a finger on the day's cell; the screen is laid out). */
    private fun clickDay(calendar: CalendarView, day: Calendar) {
        // Walks the view tree and collects every GridView under the calendar, since the day cells
        // live in month grids nested inside it.
        fun grids(v: View): List<GridView> = if (v is GridView) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { grids(v.getChildAt(it)) } else emptyList()
        val key = AppUtils.dateFormat.format(day.time)
        for (grid in grids(calendar)) {
            // Finds the cell whose Date formats to the same day key. Grids without that day are
            // skipped.
            val i = (0 until grid.adapter.count).firstOrNull { AppUtils.dateFormat.format(grid.adapter.getItem(it) as Date) == key } ?: continue
            // Clicks the laid-out child if it exists, or else a view built by the adapter. Each
            // grid that shows the day gets the click.
            grid.performItemClick(grid.getChildAt(i) ?: grid.adapter.getView(i, null, grid), i, i.toLong())
        }
    }

    @Test
    fun g94_g95_calendarShowsADaysEntriesAndOneIsDeleted() {
        val c = MemberSeed.customer(sid, "Sita Devi", "9811100002")
        val now = System.currentTimeMillis()
        // Two entries a minute apart. The screen is expected to show the earlier one as the in
        // time and the later one as the out time.
        mark(c.get("Id").asInt, Date(now - 120_000))
        mark(c.get("Id").asInt, Date(now - 60_000))
        val user = member(c)
        val a = Robolectric.buildActivity(AttUserActivity::class.java, Intent(app, AttUserActivity::class.java).putExtra("extra", user)).setup().get()
        assertEquals("Sita Devi", a.findViewById<TextView>(R.id.tvTitle).text.toString())
        val day = Calendar.getInstance().apply { timeInMillis = now - 60_000 }
        // dateMap is keyed by the formatted day. The test waits until both entries of that day
        // have loaded before clicking the day.
        UiWait.until(what = "month loaded") { a.dateMap[AppUtils.dateFormat.format(day.time)]?.size == 2 }

        Screens.picture(a, "g94-calendar")
        clickDay(a.findViewById(R.id.calendarView), day)
        val inView = a.findViewById<TextView>(R.id.txtDateInfo)
        val outView = a.findViewById<TextView>(R.id.txtDateInfo1)
        assertEquals(View.VISIBLE, inView.visibility)
        assertEquals(AppUtils.dateTimeFormat.format(Date(now - 120_000)), inView.text.toString())
        assertEquals(AppUtils.dateTimeFormat.format(Date(now - 60_000)), outView.text.toString())
        Screens.picture(a, "g94-day")

        // G95: the entry's delete asks first, then removes it on the backend.
        inView.performClick()
        // Tapping the in time asks for confirmation, and the question quotes the time shown.
        assertTrue(UiWait.hasText(DialogUi.latest().window!!.decorView, "Are you sure want to delete ${inView.text}?"))
        DialogUi.press()
        UiWait.until(what = "entry deleted") { inView.visibility != View.VISIBLE }
        // After the delete only the later entry is left for this client's token, and it must match
        // the out time still on screen.
        val left = attendance(c.get("Token").asString, today, today)
        assertEquals(1, left.size())
        assertEquals(outView.text.toString(), left[0].asJsonObject.get("ScanDateString").asString)
    }

    @Test
    fun g96_reportListsTheDaysAttendanceFilteredByBatch() {
        val batch = MemberSeed.batch(sid, "Morning")
        // One customer is put in the new batch and one is left out of it. Both are marked a minute
        // ago, so the report lists two rows.
        val inBatch = MemberSeed.customer(sid, "Asha Rao", "9811100003", batch.get("Id").asInt)
        val other = MemberSeed.customer(sid, "Vikram Singh", "9811100004")
        mark(inBatch.get("Id").asInt, Date(System.currentTimeMillis() - 60_000))
        mark(other.get("Id").asInt, Date(System.currentTimeMillis() - 60_000))
        val a = Robolectric.buildActivity(AttUserListActivity::class.java,
            Intent(app, AttUserListActivity::class.java).putExtra("extra", "Attendance report")).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "two rows") { DialogUi.rows(rv).size == 2 }
        assertTrue(UiWait.hasText(rv, "Asha Rao") && UiWait.hasText(rv, "Vikram Singh"))
        // Searching "Zed" matches no one, "Vikram" matches one row, and an empty query brings both
        // rows back.
        UiWait.search(a, rv, "Zed", 0)
        UiWait.search(a, rv, "Vikram", 1)
        UiWait.search(a, rv, "", 2)

        a.findViewById<View>(R.id.txtValue2).performClick()
        // The batch dialog must list two entries. The test picks the second one, which the label
        // check below shows is Morning. After that only the batch member is listed.
        UiWait.until(what = "batch dialog") { ShadowDialog.getLatestDialog() != null && DialogUi.items().size == 2 }
        DialogUi.choose(DialogUi.items()[1])
        UiWait.until(what = "one row") { DialogUi.rows(rv).size == 1 }
        assertTrue(UiWait.hasText(rv, "Asha Rao"))
        assertEquals("Morning", a.findViewById<TextView>(R.id.txtValue2).text.toString())
        Screens.picture(a, "g96-report")
    }
}
