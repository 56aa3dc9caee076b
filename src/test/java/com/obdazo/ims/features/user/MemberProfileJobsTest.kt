/*
 * Drives the member profile screen with Robolectric against the backend that TestSession.call
 * reaches. Each test seeds a member through MemberSeed, opens UserProfileActivity with that
 * member's details, presses one control, and checks the screen, the started intent, a toast, the
 * clipboard or the record stored on the backend. setUp must run first: it calls Screens.server()
 * and keeps the logged-in session id in sid, which every backend call passes. Requests finish
 * while the main looper idles, so most checks poll with MemberSeed.waitUntil instead of asserting
 * at once.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import stubs.server.CdnStandIn
import app.start.DialogUi
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** A member's profile and its actions (F68-F75), against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class MemberProfileJobsTest {
    /**
     * Session id of the logged-in user, set in setUp; as a lateinit it throws if read before setUp
     * has run.
     */
    private lateinit var sid: String
    /**
     * A getter, so the application is looked up again on each access.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Screens.server()
        sid = TestSession.loggedIn().DeviceSessionId!!
    }

    /** A member in a batch, with an email. */
    private fun member(name: String, mobile: String, batchId: Int = MemberSeed.batch(sid, "Morning").get("Id").asInt): JsonObject {
        // The registration response is returned as it stands, so the email update below is not in
        // it; callers read only Token and Id from it. When batchId is left out, the default seeds
        // a fresh "Morning" batch for this call.
        val c = MemberSeed.customer(sid, name, mobile, batchId)
        TestSession.call("ClientUpdateProfileByGym", JsonObject().apply { addProperty("Token", c.get("Token").asString); addProperty("Email", "member@example.com") }, sid)
        return c
    }

    /** The member's profile as the member list opens it. */
    private fun profile(c: JsonObject): UserProfileActivity {
        // Reloads the member from the backend and maps the JSON onto UserVo with Gson, so the
        // screen gets the email set in member().
        val vo = Gson().fromJson(MemberSeed.details(sid, c.get("Token").asString), UserVo::class.java)
        val a = Robolectric.buildActivity(UserProfileActivity::class.java, Intent(app, UserProfileActivity::class.java).putExtra("extra", vo)).setup().get()
        // setup() runs the lifecycle through resume, but the profile fills in after its request
        // completes, so the test waits for userInfoView to become visible.
        assertTrue(MemberSeed.waitUntil { a.findViewById<View>(R.id.userInfoView).visibility == View.VISIBLE })
        return a
    }

    /**
     * Reads a TextView's text as a String; the id must name a TextView.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun field(a: Activity, id: Int) = a.findViewById<AppTextInputLayout>(id)

    @Test
    fun f68_viewProfile() {
        val c = member("Pooja Rao", "9811100101")
        val a = profile(c)
        Screens.picture(a, "f68-profile")
        assertEquals("Pooja Rao", text(a, R.id.tvTitle))
        assertTrue(text(a, R.id.txtMobile).contains("9811100101"))
        assertEquals("member@example.com", text(a, R.id.txtEmail))
        // The seeded batch is named "Morning", and the screen shows it with " Batch" appended.
        assertEquals("Morning Batch", text(a, R.id.txt_name))
        assertFalse(a.findViewById<View>(R.id.txtAlert).isShown)
    }

    @Test
    fun f69_editProfile() {
        val c = member("Edit Me", "9811100111")
        val a = profile(c)
        a.findViewById<View>(R.id.btnEditProfile).performClick()
        // Robolectric records the started intent without launching it, so the edit screen is built
        // below from that same intent.
        val i = shadowOf(a).nextStartedActivity
        assertEquals(ClientEditProfileActivity::class.java.name, i.component!!.className)
        val e = Robolectric.buildActivity(ClientEditProfileActivity::class.java, i).setup().get()
        // An empty name must be refused on the client: the field gets an error and the screen
        // stays open.
        field(e, R.id.tf_name).editText!!.setText("")
        e.findViewById<View>(R.id.btn_signup).performClick()
        assertNotNull(field(e, R.id.tf_name).error)
        assertFalse(e.isFinishing)
        field(e, R.id.tf_name).editText!!.setText("Edited Name")
        field(e, R.id.tf_dob).editText!!.setText("01-Jan-1990")
        field(e, R.id.tf_f_name).editText!!.setText("Father Name")
        e.findViewById<MaterialButtonToggleGroup>(R.id.genderToggle).check(R.id.male)
        e.findViewById<MaterialButtonToggleGroup>(R.id.relationshipToggle).check(R.id.unmarried)
        Screens.picture(e, "f69-edit")
        e.findViewById<View>(R.id.btn_signup).performClick()
        // Finishing is the screen's sign that the save went through, so the stored record is read
        // only after it.
        assertTrue(MemberSeed.waitUntil { e.isFinishing })
        val stored = MemberSeed.details(sid, c.get("Token").asString)
        assertEquals("Edited Name", stored.get("Name").asString)
        assertEquals("Father Name", stored.get("FatherName").asString)
        assertEquals("Male", stored.get("Gender").asString)
        // Only the end of the number is compared, so a prefix stored ahead of it does not fail the
        // test.
        assertTrue(stored.get("Mobile").asString.endsWith("9811100111"))
    }

    @Test
    fun f70_changeBatch() {
        // The batch is seeded before the member. Because the member passes 0 and seeds no
        // "Morning" batch, the picker should list exactly one row.
        val evening = MemberSeed.batch(sid, "Evening")
        // a member without a batch: the profile opens the batch picker by itself
        val c = member("Needs Batch", "9811100121", 0)
        val a = profile(c)
        // The safe calls keep polling while the "btime" dialog is not yet attached or its list is
        // still empty; the wait ends when the adapter holds 1 item.
        assertTrue(MemberSeed.waitUntil { (a.supportFragmentManager.findFragmentByTag("btime") as? DialogFragment)?.view?.findViewById<RecyclerView>(R.id.recycleView)?.adapter?.itemCount == 1 })
        val rv = (a.supportFragmentManager.findFragmentByTag("btime") as DialogFragment).requireView().findViewById<RecyclerView>(R.id.recycleView)
        // Clicking the only row, the Evening batch, makes the screen save the batch to the backend
        // and update its label.
        MemberSeed.row(rv, 0).performClick()
        assertTrue(MemberSeed.waitUntil { MemberSeed.details(sid, c.get("Token").asString).get("GymBatchId").asInt == evening.get("Id").asInt })
        assertTrue(MemberSeed.waitUntil { text(a, R.id.txt_name) == "Evening Batch" })
    }

    @Test
    fun f71_deactivateMember() {
        val c = member("Leaving Member", "9811100131")
        // A one-month 800 plan and an order that is not approved (approve = false), so the test
        // can check the order is cancelled by deactivation.
        val plan = MemberSeed.basePlan(sid, "Monthly", 800, 1)
        MemberSeed.order(sid, c.get("Id").asInt, plan.get("Id").asInt, false, 800)
        val a = profile(c)
        assertEquals("Deactive", text(a, R.id.btnDeactivate))
        a.findViewById<View>(R.id.btnDeactivate).performClick()
        // The !! fails the test at once if no dialog with this text is showing.
        val d = UiWait.dialogWith("Are you sure want to Deactivate?")!!
        (d as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(MemberSeed.waitUntil { a.isFinishing })
        assertEquals("This user has been removed successfully!", ShadowToast.getTextOfLatestToast())
        // The client list with VerifiedByGymFilter 1 is turned into a string and searched, so any
        // field holding the name would count.
        val list = TestSession.call("GetClientList", JsonObject().apply { addProperty("VerifiedByGymFilter", 1) }, sid).get("Data").toString()
        assertFalse(list.contains("Leaving Member"))
        // The member's first order must now be marked cancelled.
        assertTrue(MemberSeed.orders(sid, c.get("Id").asInt)[0].asJsonObject.get("IsCancel").asBoolean)
    }

    @Test
    fun f72_callMember() {
        val a = profile(member("Call Me", "9811100141"))
        a.findViewById<View>(R.id.actionCall).performClick()
        val i = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, i.action)
        // A dial intent carries the number as a tel: URI, with the member's mobile at its end.
        assertTrue(i.data.toString().startsWith("tel:") && i.data.toString().endsWith("9811100141"))
    }

    @Test
    fun f73_whatsAppWithTemplate() {
        // The template is saved before the profile opens so the picker can offer it. Its {name}
        // placeholder is filled with the member's name: "Hi {name}, please renew" becomes "Hi Chat
        // Friend, please renew".
        TestSession.call("SaveWhatsappTemplate", JsonObject().apply { addProperty("TemplateName", "Renewal"); addProperty("TemplateText", "Hi {name}, please renew") }, sid)
        val a = profile(member("Chat Friend", "9811100151"))
        a.findViewById<View>(R.id.actionWhatsapp).performClick()
        assertTrue(MemberSeed.waitUntil { UiWait.dialogWith("Select Template") != null })
        // First the template is picked, then the app to send it with.
        DialogUi.choose("Renewal")
        DialogUi.choose("WhatsApp")
        val i = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, i.action)
        assertTrue(i.data.toString().contains("9811100151"))
        // getQueryParameter decodes the text, so it compares equal to the plain filled-in
        // template.
        assertEquals("Hi Chat Friend, please renew", i.data!!.getQueryParameter("text"))
    }

    @Test
    fun f74_copyEmail() {
        val a = profile(member("Mail Person", "9811100161"))
        // A long press on the email copies it and shows a toast.
        a.findViewById<View>(R.id.txtEmail).performLongClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("member@example.com", clip.getItemAt(0).text.toString())
        assertEquals("Email copied to clipboard", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun f75_viewAndShareIdCard() {
        CdnStandIn.install(app)
        val a = profile(member("Card Holder", "9811100171"))
        a.findViewById<View>(R.id.viewIDCard).performClick()
        // Building the card can take longer, so this waits up to 20 seconds, twice the default,
        // for the SHARE dialog.
        assertTrue(MemberSeed.waitUntil(20_000) { UiWait.dialogWith("SHARE") != null })
        // The card file must already be written and non-empty before sharing is offered.
        assertTrue(a.shareFile!!.length() > 0)
        DialogUi.press(DialogInterface.BUTTON_POSITIVE)
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT, and the card travels as
        // the EXTRA_STREAM uri.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertNotNull(share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM))
    }
}
