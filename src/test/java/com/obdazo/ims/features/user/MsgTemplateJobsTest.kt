/*
 * Tests the gym's WhatsApp template screens with Robolectric against the backend. Templates are
 * seeded through SaveWhatsappTemplate and read back through GetWhatsappTemplateList, while the
 * list screen and the add/edit screen are driven through their views and polled with UiWait.until.
 * setUp must run first to start the server and keep the session id. An activity started by a
 * screen is fetched with Screens.nextStarted and then built by the test.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.view.View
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

/** Jobs D51-D53: the gym's WhatsApp message templates. */
@RunWith(RobolectricTestRunner::class)
class MsgTemplateJobsTest {
    private lateinit var sid: String

    @Before
    fun setUp() {
        Screens.server()
        sid = TestSession.loggedIn().DeviceSessionId!!
    }

    /**
     * Every template stored for the gym, read from the backend to check what a screen saved.
     */
    private fun templates() = TestSession.call("GetWhatsappTemplateList", JsonObject(), sid).getAsJsonArray("Data")

    private fun seed(name: String, text: String) = TestSession.call("SaveWhatsappTemplate", JsonObject().apply {
        addProperty("TemplateName", name); addProperty("TemplateText", text)
    }, sid)

    /**
     * Each call builds a new list activity through to resume.
     */
    private fun listScreen() = Robolectric.buildActivity(MsgTemplateListActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MsgTemplateListActivity::class.java)).setup().get()

    /**
     * Rows are read fresh on each call because the list reloads after its request and after a
     * delete.
     */
    private fun rowsOf(a: Activity) = DialogUi.rows(a.findViewById(R.id.recycleView))

    private fun field(a: Activity, id: Int) = a.findViewById<AppTextInputLayout>(id)

    @Test
    fun d51_listShowsTemplates() {
        seed("Welcome", "Hello, welcome to the gym")
        val a = listScreen()
        UiWait.until(what = "template row") { rowsOf(a).size == 1 }
        // The failure message shows the row's texts, and the row must show both the template name
        // and part of its text.
        assertTrue(UiWait.texts(rowsOf(a)[0]).toString(), UiWait.hasText(rowsOf(a)[0], "Welcome") && UiWait.hasText(rowsOf(a)[0], "welcome to the gym"))
        // Searching "Zed" matches no template, so 0 rows are expected; "Wel" matches "Welcome", so
        // 1 row is expected.
        UiWait.search(a, a.findViewById(R.id.recycleView), "Zed", 0)
        UiWait.search(a, a.findViewById(R.id.recycleView), "Wel", 1)
    }

    @Test
    fun d52_addATemplateWithTheCustomerName() {
        val list = listScreen()
        // With no templates seeded, the screen must show its empty message before the add action
        // is tried.
        UiWait.until(what = "empty list") { UiWait.hasText(list.window.decorView, "No record found") }
        list.findViewById<View>(R.id.action_1).performClick()
        val intent = Screens.nextStarted(2_000)!!
        assertEquals(AddMsgTemplateActivity::class.java.name, intent.component!!.className)
        val add = Robolectric.buildActivity(AddMsgTemplateActivity::class.java, intent).setup().get()
        add.findViewById<View>(R.id.btn_submit).performClick()
        // Submitting with no name is refused on the client with this error.
        assertEquals("Template Name can't be empty", field(add, R.id.tf_name).error)
        field(add, R.id.tf_name).editText!!.setText("Renewal")
        field(add, R.id.tf_desc).editText!!.setText("Dear ")
        // The chip adds the customer-name variable to the text. The saved text must equal "Dear "
        // followed by the chip's own label.
        add.findViewById<View>(R.id.tmVarCxName).performClick()
        add.findViewById<View>(R.id.btn_submit).performClick()
        UiWait.until(what = "saved") { add.isFinishing }
        val saved = templates()
        // Exactly one template exists, so the add saved once.
        assertEquals(1, saved.size())
        assertEquals("Renewal", saved[0].asJsonObject.get("TemplateName").asString)
        val text = saved[0].asJsonObject.get("TemplateText").asString
        assertEquals("Dear " + add.findViewById<com.google.android.material.chip.Chip>(R.id.tmVarCxName).text, text)
    }

    @Test
    fun d52_editATemplateFromItsRow() {
        seed("Welcome", "Hello")
        val a = listScreen()
        UiWait.until(what = "template row") { rowsOf(a).size == 1 }
        rowsOf(a)[0].findViewById<View>(R.id.actionEdit).performClick()
        // The edit screen is the same activity as add, opened from the row's intent and prefilled
        // with the stored text.
        val edit = Robolectric.buildActivity(AddMsgTemplateActivity::class.java, Screens.nextStarted(2_000)!!).setup().get()
        assertEquals("Hello", field(edit, R.id.tf_desc).editText!!.text.toString())
        field(edit, R.id.tf_desc).editText!!.setText("Hello and welcome")
        edit.findViewById<View>(R.id.btn_submit).performClick()
        UiWait.until(what = "saved") { edit.isFinishing }
        // Still one template, so editing changed the existing one rather than adding a new one.
        assertEquals(1, templates().size())
        assertEquals("Hello and welcome", templates()[0].asJsonObject.get("TemplateText").asString)
    }

    @Test
    fun d53_deleteATemplateAfterConfirming() {
        seed("Welcome", "Hello")
        val a = listScreen()
        UiWait.until(what = "template row") { rowsOf(a).size == 1 }
        rowsOf(a)[0].findViewById<View>(R.id.actionDelete).performClick()
        // The confirmation names the template it is about to delete.
        assertTrue(UiWait.hasText(DialogUi.latest().window!!.decorView, "Delete Welcome?"))
        // Confirms the dialog; the deletion is then checked on the backend before the list is
        // checked.
        DialogUi.press()
        UiWait.until(what = "deleted") { templates().size() == 0 }
        // The list must reload by itself after the delete and end up empty.
        UiWait.until(what = "list reloaded") { rowsOf(a).isEmpty() }
    }
}
