/*
 * Exercises the staff list screen and the add-staff screen against staff seeded through
 * TestSession.call with the logged-in owner's session id. The owner always appears in the list, so
 * one seeded member gives two rows. Rows are found through DialogUi.rows and matched by text, and
 * results are checked both on screen and in the server's list from staff(). Adding staff goes out
 * through startActivityForResult: the test builds the add screen from the captured intent, then
 * returns RESULT_OK to the list itself so the list reloads.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.start.DialogUi
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.google.gson.JsonObject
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
import org.robolectric.Shadows.shadowOf

/** Jobs E54-E57: the gym's staff. */
@RunWith(RobolectricTestRunner::class)
class StaffJobsTest {
    /**
     * Device session id of the logged-in owner, set in setUp and passed on every call.
     */
    private lateinit var sid: String
    /**
     * Owner's name, expected somewhere on the list screen alongside the staff rows.
     */
    private lateinit var owner: String

    @Before
    fun setUp() {
        Screens.server()
        val u = TestSession.loggedIn()
        sid = u.DeviceSessionId!!
        owner = u.name!!
    }

    /**
     * Server-side staff list as JSON objects, used to confirm adds and deletes independently of
     * the screen.
     */
    private fun staff() = TestSession.call("GetGymAdminUsersList", JsonObject(), sid).getAsJsonArray("Data").map { it.asJsonObject }

    /**
     * Evaluated when JUnit creates the test instance, which happens once per test method, so each
     * test gets its own ten-character mobile; this runs before setUp.
     */
    private val mobile = TestSession.newMobile().take(10)

    private fun seed(name: String, mobile: String = this.mobile): JsonObject {
        // Uses the first user group's "Value" as the group id; an empty group list would fail here
        // with an index error.
        val group = TestSession.call("GetGymAdminUsersGroupList", null, sid).getAsJsonArray("Data")[0].asJsonObject
        return TestSession.call("AddGymAdminUser", JsonObject().apply {
            addProperty("Name", name); addProperty("Email", "a@b.in"); addProperty("Mobile", mobile); addProperty("CountryCode", "91")
            addProperty("Password", "X"); addProperty("GroupId", group.get("Value").asInt); addProperty("IsActive", true)
        }, sid).getAsJsonObject("Data")
    }

    private fun listScreen() = Robolectric.buildActivity(MyStaffActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MyStaffActivity::class.java)).setup().get()

    private fun rowsOf(a: Activity) = DialogUi.rows(a.findViewById(R.id.recycleView))

    private fun row(a: Activity, name: String) = rowsOf(a).first { UiWait.hasText(it, name) }

    private fun field(a: Activity, id: Int) = a.findViewById<AppTextInputLayout>(id)

    @Test
    fun e54_listShowsTheActiveStaff() {
        seed("Sunil Das")
        val a = listScreen()
        // Two rows: the owner plus the seeded member.
        UiWait.until(what = "staff rows") { rowsOf(a).size == 2 }
        assertTrue(UiWait.texts(row(a, "Sunil Das")).toString(), UiWait.hasText(row(a, "Sunil Das"), mobile))
        assertTrue(UiWait.hasText(a.window.decorView, owner))
    }

    @Test
    fun e55_addAStaffMember() {
        val list = listScreen()
        UiWait.until(what = "owner row") { rowsOf(list).size == 1 }
        list.findViewById<View>(R.id.fab).performClick()
        // The fab starts the add screen for a result; the captured intent is reused both to build
        // that screen and to answer it.
        val intent = shadowOf(list).nextStartedActivityForResult.intent
        assertEquals(AddStaffActivity::class.java.name, intent.component!!.className)
        val add = Robolectric.buildActivity(AddStaffActivity::class.java, intent).setup().get()
        add.findViewById<View>(R.id.btn_signup).performClick()
        // Submitting an empty form must set an error on the name field.
        assertTrue(field(add, R.id.tf_name).error != null)
        field(add, R.id.tf_user_type).editText!!.performClick()
        UiWait.until(what = "group picker") { UiWait.dialogWith("Select User Group") != null }
        UiWait.clickItem(UiWait.dialogWith("Select User Group")!!, 0)
        field(add, R.id.tf_name).editText!!.setText("Priya Shah")
        field(add, R.id.tf_email).editText!!.setText("priya@gym.in")
        add.findViewById<AppCompatEditText>(R.id.tf_mobile).setText(mobile)
        // the photo: picked, cropped and uploaded; the staff member keeps the stored file's name
        DialogUi.pickPhoto(add, add.findViewById(R.id.userImageView))
        // The upload runs in the background; imageName is set only once it completes, and saving
        // waits for that.
        UiWait.until(what = "photo uploaded") { !add.imageName.isNullOrEmpty() }
        add.findViewById<View>(R.id.btn_signup).performClick()
        UiWait.until(what = "saved") { add.isFinishing }
        val s = staff().first { it.get("Name").asString == "Priya Shah" }
        assertEquals(mobile, s.get("Mobile").asString)
        // The saved record must contain the uploaded file's name as a quoted JSON string.
        assertTrue(s.toString(), s.toString().contains("\"${add.imageName}\""))
        assertTrue(s.get("IsActive").asBoolean)
        // Returns RESULT_OK to the list by hand, since no real activity result is delivered here;
        // the list then shows the new member.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, Intent())
        UiWait.until(what = "new row") { rowsOf(list).any { UiWait.hasText(it, "Priya Shah") } }
    }

    @Test
    fun e56_deleteAStaffMember() {
        seed("Sunil Das")
        val a = listScreen()
        UiWait.until(what = "staff rows") { rowsOf(a).size == 2 }
        row(a, "Sunil Das").findViewById<View>(R.id.actionDelete).performClick()
        // The delete confirmation names the member; after DialogUi.press() the member leaves the
        // server list, then only the owner's row remains.
        assertTrue(UiWait.hasText(DialogUi.latest().window!!.decorView, "Delete Sunil Das"))
        DialogUi.press()
        UiWait.until(what = "deleted") { staff().none { it.get("Name").asString == "Sunil Das" } }
        UiWait.until(what = "row gone") { rowsOf(a).size == 1 }
    }

    @Test
    fun e57_resetAStaffPassword() {
        seed("Sunil Das")
        val a = listScreen()
        UiWait.until(what = "staff rows") { rowsOf(a).size == 2 }
        row(a, "Sunil Das").findViewById<View>(R.id.actionResetPwd).performClick()
        // The confirmation says the new password will be the member's mobile, the number used when
        // seeding.
        assertTrue(UiWait.hasText(DialogUi.latest().window!!.decorView, "New password will be mobile number($mobile)"))
        DialogUi.press()
        // Success is reported in a dialog naming the member.
        UiWait.until(what = "reset message") { UiWait.dialogWith("Password reset successfully for Sunil Das") != null }
    }
}
