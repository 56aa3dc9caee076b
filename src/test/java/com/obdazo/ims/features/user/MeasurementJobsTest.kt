/*
 * Covers body measurements under Robolectric: adding a record for a customer chosen in a picker
 * screen, the report of each member's latest record with its view and delete actions, and one
 * member's own list, including its empty and failed states. Records are created through
 * TestSession with the session id from setUp and read back with stored. Screens are built one by
 * one, and results between them are passed by hand with receiveResult, the way the system would
 * when a started screen finishes. The tests run with native graphics on a fixed 360x640 dp mdpi
 * screen.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.AppUtils
import app.start.DialogUi
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.model.MeasurementDataVo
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
import java.io.File
import java.util.Date

/** Jobs H97-H101: body measurements. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class MeasurementJobsTest {
    /**
     * Device session id of the logged-in admin, sent with every backend call.
     */
    private lateinit var sid: String
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Screens.server()
        sid = TestSession.loggedIn().DeviceSessionId!!
    }

    /**
     * Saves a record dated today straight through the backend, without the form, with Image1 set
     * to "body.jpg".
     */
    private fun measure(clientId: Int, height: Int, weight: Int) = TestSession.call("SaveClientMeasurement", JsonObject().apply {
        addProperty("ClientId", clientId); addProperty("MeasurementDateString", AppUtils.dateFormat.format(Date()))
        addProperty("Height", height); addProperty("Weight", weight); addProperty("Image1", "body.jpg")
    }, sid).getAsJsonObject("Data")

    private fun stored(clientId: Int): JsonArray {
        // A page size of 150 asks for more records than any test creates, so a single page holds
        // all of them.
        val d = TestSession.call("GetClientMeasurementList", JsonObject().apply { addProperty("ClientId", clientId); addProperty("PageSize", 150) }, sid).get("Data")
        // The response's Data is either the list itself or an object that wraps the list in its
        // own "Data" array; both shapes are accepted.
        return if (d.isJsonArray) d.asJsonArray else d.asJsonObject.getAsJsonArray("Data")
    }

    private fun text(a: Activity, id: Int, value: String) = a.findViewById<AppTextInputLayout>(id).editText!!.setText(value)

    /** Opens a new measurement and picks the gym's only customer in the customer list. */
    private fun addForPickedCustomer(): AddMeasurementActivity {
        // An empty MeasurementDataVo under "extra" opens the form for a new record.
        val add = Robolectric.buildActivity(AddMeasurementActivity::class.java,
            Intent(app, AddMeasurementActivity::class.java).putExtra("extra", MeasurementDataVo())).setup().get()
        // Tapping the customer field starts UserSelectActivity, which the test builds from the
        // started intent.
        add.findViewById<AppTextInputLayout>(R.id.tf_user).editText!!.performClick()
        val pick = Screens.nextStarted(2_000)!!
        val picker = Robolectric.buildActivity(UserSelectActivity::class.java, pick).setup().get()
        val rv = picker.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "customer row") { DialogUi.rows(rv).size == 1 }
        DialogUi.rows(rv)[0].performClick()
        // The picker's result intent is handed to the form, as if the picker had finished and
        // returned it.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // Gives the form 500 ms to show the chosen customer and load that customer's data.
        UiWait.settle(500)
        return add
    }

    @Test
    fun h99_measurementOfAPickedCustomerIsSavedWithItsImage() {
        val c = MemberSeed.customer(sid, "Meena Iyer", "9811100011")
        val add = addForPickedCustomer()
        assertEquals("Meena Iyer", add.findViewById<AppTextInputLayout>(R.id.tf_user).editText!!.text.toString())
        // A weight of "65.5" checks that a decimal survives the save.
        text(add, R.id.tf_height, "170"); text(add, R.id.tf_weight, "65.5"); text(add, R.id.tf_waist, "80")

        // The full-body image is required.
        add.findViewById<View>(R.id.btnSubmit).performClick()
        // Submitting without the full-body image shows this dialog, and the count below shows that
        // nothing reached the backend.
        assertTrue(UiWait.dialogWith("Please attach fully body image") != null)
        assertEquals(0, stored(c.get("Id").asInt).size())

        // Tapping the full-body view starts the crop screen. Its result is faked with a 50x70 PNG
        // written to the cache folder and handed back by URI.
        add.findViewById<View>(R.id.full_body_img_view).performClick()
        val crop = Screens.nextStarted(2_000)!!
        val photo = File(app.cacheDir, "body.png")
        photo.outputStream().use { Bitmap.createBitmap(50, 70, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The image is uploaded in the background, and image1 is set only once the server answers;
        // a submit before that would stop at the image check again.
        UiWait.until(what = "image uploaded") { !add.mDataVo.image1.isNullOrEmpty() }
        add.findViewById<View>(R.id.btnSubmit).performClick()
        UiWait.until(what = "saved and closed") { add.isFinishing }
        val saved = stored(c.get("Id").asInt)
        assertEquals(1, saved.size())
        val m = saved[0].asJsonObject
        // The backend gives numbers back, so they are compared as doubles with a tolerance of
        // 0.01.
        assertEquals(170.0, m.get("Height").asDouble, 0.01)
        assertEquals(65.5, m.get("Weight").asDouble, 0.01)
        assertEquals(80.0, m.get("Waist").asDouble, 0.01)
        // The stored record keeps the name the upload returned.
        assertEquals(add.mDataVo.image1, m.get("Image1").asString)
    }

    @Test
    fun h99_pickedCustomersLatestMeasurementIsCopiedIntoANewRecord() {
        val c = MemberSeed.customer(sid, "Ravi Kumar", "9811100014")
        measure(c.get("Id").asInt, 168, 72)
        val add = addForPickedCustomer()
        // After the pick, the form copies the customer's latest record (height 168, weight 72)
        // into its fields. Waiting on the height shows that the copy has arrived.
        UiWait.until(what = "latest copied") { add.findViewById<AppTextInputLayout>(R.id.tf_height).editText!!.text.toString() == "168" }
        assertEquals("72", add.findViewById<AppTextInputLayout>(R.id.tf_weight).editText!!.text.toString())
        add.findViewById<View>(R.id.btnSubmit).performClick()
        UiWait.until(what = "saved and closed") { add.isFinishing }
        // The submit adds a second record and leaves the copied one in place.
        assertEquals(2, stored(c.get("Id").asInt).size())
    }

    /** Opens the row menu of the report's first row and picks [action]. */
    private fun rowAction(list: MeasurementListActivity, action: String) {
        val rv = list.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "report row") { DialogUi.rows(rv).size == 1 }
        // Each row has its own menu button; DialogUi.choose picks the entry with the given text.
        DialogUi.rows(rv)[0].findViewById<View>(R.id.actionMenu).performClick()
        DialogUi.choose(action)
    }

    @Test
    fun h97_h100_h101_reportShowsLatestPerMemberViewsWithBmiAndDeletes() {
        val c = MemberSeed.customer(sid, "Arjun Mehta", "9811100012")
        // Two records for one member: the report must show only the later one (175 cm) and count
        // the other as "+1 report(s)".
        measure(c.get("Id").asInt, 160, 70)
        measure(c.get("Id").asInt, 175, 70)
        val list = Robolectric.buildActivity(MeasurementListActivity::class.java, Intent(app, MeasurementListActivity::class.java)).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "report row") { DialogUi.rows(rv).size == 1 }
        val row = DialogUi.rows(rv)[0]
        assertTrue(UiWait.hasText(row, "Arjun Mehta") && UiWait.hasText(row, "175 CM") && UiWait.hasText(row, "+1 report(s)"))
        UiWait.search(list, rv, "Zed", 0)
        UiWait.search(list, rv, "Arjun", 1)
        Screens.picture(list, "h97-report")

        // H100: View shows the values and the BMI (70 kg at 175 cm = 22.86, normal).
        rowAction(list, "View Report")
        // "View Report" starts MeasurementViewActivity, which is built here from that intent.
        val view = Robolectric.buildActivity(MeasurementViewActivity::class.java, Screens.nextStarted(2_000)!!).setup().get()
        assertEquals("Arjun Mehta", view.findViewById<TextView>(R.id.tvTitle).text.toString())
        // BMI is weight over height in metres squared: 70 / (1.75 × 1.75) = 70 / 3.0625 = 22.857,
        // shown with two decimals.
        assertEquals("22.86 (Normal)", view.findViewById<TextView>(R.id.bmiValue).text.toString())
        assertEquals("175", view.findViewById<AppTextInputLayout>(R.id.tf_height).editText!!.text.toString())
        Screens.picture(view, "h100-view")

        // H101: Delete asks first, then removes the record on the backend.
        rowAction(list, "Delete Report")
        assertTrue(UiWait.hasText(DialogUi.latest().window!!.decorView, "Delete this record?"))
        DialogUi.press()
        // Deleting the latest record leaves the older one, so one record remains and its height is
        // 160.
        UiWait.until(what = "deleted") { stored(c.get("Id").asInt).size() == 1 }
        assertEquals(160.0, stored(c.get("Id").asInt)[0].asJsonObject.get("Height").asDouble, 0.01)
    }

    @Test
    fun h98_oneMembersListShowsEachRecordOrItsEmptyMessage() {
        val c = MemberSeed.customer(sid, "Kavya Nair", "9811100013")
        // The member's details are read from the backend and parsed into the UserVo that the list
        // screen takes as "extra".
        val user = com.google.gson.Gson().fromJson(MemberSeed.details(sid, c.get("Token").asString), com.obdazo.ims.model.UserVo::class.java)
        val empty = Robolectric.buildActivity(UserMeasurementListActivity::class.java,
            Intent(app, UserMeasurementListActivity::class.java).putExtra("extra", user)).setup().get()
        // This screen is opened before the member has any record, so it must show the empty
        // message.
        UiWait.until(what = "empty message") { UiWait.hasText(empty.window.decorView, "No measurement added yet") }

        measure(c.get("Id").asInt, 150, 50)
        measure(c.get("Id").asInt, 152, 51)
        // A new screen is built after the two saves, because the first one has already loaded its
        // list.
        val a = Robolectric.buildActivity(UserMeasurementListActivity::class.java,
            Intent(app, UserMeasurementListActivity::class.java).putExtra("extra", user)).setup().get()
        assertEquals("Kavya Nair", a.findViewById<TextView>(R.id.tvTitle).text.toString())
        val rv = a.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "two records") { DialogUi.rows(rv).size == 2 }
        assertTrue(UiWait.hasText(rv, "152") && UiWait.hasText(rv, "150"))
        Screens.picture(a, "h98-member")
    }

    @Test
    fun h98_aListThatFailsToLoadShowsTheErrorWithRetry() {
        val c = MemberSeed.customer(sid, "Kiran Rao", "9811100015")
        val user = com.google.gson.Gson().fromJson(MemberSeed.details(sid, c.get("Token").asString), com.obdazo.ims.model.UserVo::class.java)
        // Logging the admin out ends the session, so the list call fails. The screen must then
        // show the backend's error with a retry caption and not the empty message.
        TestSession.call("GymAdminLogOut", null, sid)
        val a = Robolectric.buildActivity(UserMeasurementListActivity::class.java,
            Intent(app, UserMeasurementListActivity::class.java).putExtra("extra", user)).setup().get()
        UiWait.until(what = "error") { UiWait.hasText(a.window.decorView, "Session expired") }
        assertTrue(UiWait.hasText(a.window.decorView, a.getString(R.string.caption_retry)))
        assertTrue(!UiWait.hasText(a.window.decorView, "No measurement added yet"))
    }
}
