/*
 * Robolectric tests for the lead screens. AddLeadActivity is tested for adding a lead, and
 * VisitorListActivity for listing, searching, date filtering, contacting, converting and deleting.
 * setUp logs in and keeps the DeviceSessionId, which leads() and lead() pass to TestSession.call
 * to read back stored leads and to create them without the UI. Every asynchronous step is awaited
 * through UiWait on a visible result or on the stored list, and DialogUi finds rows and answers
 * confirm dialogs.
 */
package com.obdazo.ims.features.user

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Jobs M121-M125: leads (gym visitors). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class LeadJobsTest {
    /**
     * Set in setUp from the logged-in session; every API call in this class uses it.
     */
    private lateinit var sid: String
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Screens.server()
        sid = TestSession.loggedIn().DeviceSessionId!!
    }

    private fun leads(): List<String> {
        // The fixed range is wide enough that every lead created during the test falls inside it,
        // whatever the current date.
        val range = "FromDate=01-Jan-2000&ToDate=31-Dec-2099"
        // Returns only the names, in the order the response lists them.
        return TestSession.call("GetGymVisitors?$range", null, sid).getAsJsonArray("Data").map { it.asJsonObject.get("Name").asString }
    }

    /**
     * Creates a lead straight through the API with country code 91, so the list test starts with
     * known data.
     */
    private fun lead(name: String, mobile: String) = TestSession.call("SaveGymVisitor", JsonObject().apply {
        addProperty("Name", name); addProperty("Mobile", mobile); addProperty("CountryCode", "91")
    }, sid)

    @Test
    fun m122_leadIsAddedAfterItsNameIsGiven() {
        // setup() takes the activity through create, start and resume, so its views are ready to
        // click.
        val a = Robolectric.buildActivity(AddLeadActivity::class.java, Intent(app, AddLeadActivity::class.java)).setup().get()
        a.findViewById<View>(R.id.btn_signup).performClick()
        // Saving with no name must show the name error and store nothing.
        UiWait.settle(200)
        assertEquals("Enter full name", a.findViewById<AppTextInputLayout>(R.id.tf_name).error.toString())
        assertTrue(leads().isEmpty())

        a.findViewById<AppTextInputLayout>(R.id.tf_name).editText!!.setText("Sunil Rao")
        a.findViewById<EditText>(R.id.tf_mobile).setText("9822200001")
        a.findViewById<View>(R.id.btn_signup).performClick()
        val msg = a.findViewById<TextView>(R.id.txtMessage)
        // Success is shown in txtMessage rather than by finishing, so the test waits for it to
        // become visible.
        UiWait.until(what = "lead saved") { msg.visibility == View.VISIBLE }
        assertEquals("New Lead added for Sunil Rao", msg.text.toString())
        // Exactly one lead must be stored, and the list holds only its name.
        assertEquals(listOf("Sunil Rao"), leads())
        Screens.picture(a, "m122-lead")
    }

    @Test
    fun m121_m123_m124_m125_leadsAreListedContactedDeletedAndConverted() {
        lead("Anil Kapoor", "9822200002")
        lead("Divya Menon", "9822200003")
        val a = Robolectric.buildActivity(VisitorListActivity::class.java, Intent(app, VisitorListActivity::class.java)).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "two leads") { DialogUi.rows(rv).size == 2 }
        assertTrue(UiWait.hasText(rv, "Anil Kapoor") && UiWait.hasText(rv, "Divya Menon"))
        Screens.picture(a, "m121-leads")
        // the search box: a name that no lead has, then one lead's name
        UiWait.search(a, rv, "Zed", 0)
        UiWait.search(a, rv, "Divya", 1)
        UiWait.search(a, rv, "", 2)
        // another range: no lead came yesterday
        a.findViewById<View>(R.id.txtDateValue).performClick()
        // Yesterday excludes both leads, which were created today; the last-30-days range brings
        // them back.
        DialogUi.pickRange(a, R.id.rb_yesterday)
        UiWait.until(what = "yesterday's leads") { DialogUi.rows(rv).isEmpty() }
        assertEquals("Yesterday", a.findViewById<TextView>(R.id.txtDateValue).text.toString())
        a.findViewById<View>(R.id.txtDateValue).performClick()
        DialogUi.pickRange(a, R.id.rb_last_30d)
        UiWait.until(what = "the leads again") { DialogUi.rows(rv).size == 2 }
        // Rows are looked up by name on each use, since filtering and deleting rebind the list.
        fun row(name: String) = DialogUi.rows(rv).first { UiWait.hasText(it, name) }

        // M123: SMS and call go to the device's apps.
        row("Anil Kapoor").findViewById<View>(R.id.ivTxtMsg).performClick()
        val sms = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        // The SMS intent must use an smsto: URI that ends with the lead's number.
        assertTrue(sms.dataString!!, sms.dataString!!.startsWith("smsto:") && sms.dataString!!.endsWith("9822200002"))
        row("Anil Kapoor").findViewById<View>(R.id.ivCall).performClick()
        val dial = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertTrue(dial.dataString!!.endsWith("9822200002"))

        // M125: convert asks, then opens the new-customer form with the lead's details.
        row("Divya Menon").findViewById<View>(R.id.ivConvert).performClick()
        assertTrue(UiWait.hasText(DialogUi.latest().window!!.decorView, "Divya Menon add as a customer?"))
        // Confirms the dialog, which must then open the new-customer form.
        DialogUi.press()
        val convert = shadowOf(a).nextStartedActivity
        assertEquals(AddNewCxActivity::class.java.name, convert.component!!.className)
        // The lead is passed as one string in the form "countryCode:mobile:name".
        assertEquals("91:9822200003:Divya Menon", convert.getStringExtra("extra"))

        // M124: delete asks, then removes the lead.
        row("Anil Kapoor").findViewById<View>(R.id.ivDelete).performClick()
        assertTrue(UiWait.hasText(DialogUi.latest().window!!.decorView, "Delete Anil Kapoor?"))
        DialogUi.press()
        // The stored list is checked first, then the view is given time to drop the row.
        UiWait.until(what = "deleted") { leads() == listOf("Divya Menon") }
        UiWait.until(what = "one row") { DialogUi.rows(rv).size == 1 }
    }
}
