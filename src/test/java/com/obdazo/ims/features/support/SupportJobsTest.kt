/*
 * Robolectric tests of support tickets. They cover the list with its empty state, opening a
 * ticket's conversation and the new-ticket button, the new-ticket form's validation and save, and
 * a conversation that gets a typed message and then a picked image. setUp starts the server and
 * keeps the session id; seedTicket creates tickets directly through the backend, and tickets()
 * reads them back for checks.
 */
package com.obdazo.ims.features.support

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Support tickets: the list (S1), opening one (S2) and its conversation with attachments (S3). */
@RunWith(RobolectricTestRunner::class)
class SupportJobsTest {
    private lateinit var sid: String

    @Before
    fun setUp() {
        Screens.server()
        sid = TestSession.loggedIn().DeviceSessionId!!
    }

    /**
     * StatusId=0 with PageSize=100 fetches the ticket list in a single page for assertions.
     */
    private fun tickets() = TestSession.call("GetSupportTicketList?StatusId=0&PageNo=1&PageSize=100", null, sid).getAsJsonArray("Data")

    /**
     * Data holds the new ticket's token, which the conversation screen takes as its "extra".
     */
    private fun seedTicket(subject: String): String = TestSession.call("SaveSupportTicket", JsonObject().apply {
        addProperty("Subject", subject); addProperty("Query", "The attendance report shows no entries for yesterday.")
    }, sid).get("Data").asString

    @Test
    fun s1_listTicketsAndOpenOne() {
        // The empty state is checked on a first activity; a second one is built after seeding, so
        // its load sees the ticket.
        val empty = Robolectric.buildActivity(SupportTicketsActivity::class.java).setup().get()
        UiWait.until(what = "no tickets") { UiWait.hasText(empty.window.decorView, "No support ticket") }
        val token = seedTicket("Report is empty")
        val a = Robolectric.buildActivity(SupportTicketsActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "tickets") { rv.adapter?.itemCount == 1 }
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        // The single seeded ticket shows as number 1 with status Open.
        assertTrue(UiWait.hasText(row, "Ticket no 1") && UiWait.hasText(row, "Report is empty") && UiWait.hasText(row, "Open"))
        Screens.picture(a, "s1-tickets")
        row.performClick()
        val open = Screens.nextStarted(1000)!!
        // Opening a row passes the ticket's token under "extra" to the conversation screen.
        assertEquals(SupportTicketConversationActivity::class.java.name to token, open.component!!.className to open.getStringExtra("extra"))
        // the button opens a new ticket
        a.findViewById<View>(R.id.fab).performClick()
        assertEquals(ContactActivity::class.java.name, Screens.nextStarted(1000)!!.component!!.className)
    }

    @Test
    fun s2_openTicketNeedsSubjectAndLongQuery() {
        val a = Robolectric.buildActivity(ContactActivity::class.java).setup().get()
        val submit = a.findViewById<Button>(R.id.btn_submit)
        // Submit starts disabled and is enabled only once the subject and the query satisfy the
        // form.
        assertFalse(submit.isEnabled)
        a.findViewById<AppTextInputLayout>(R.id.tf_subject).editText!!.setText("Cannot print invoices")
        val query = a.findViewById<AppTextInputLayout>(R.id.tf_query).editText!!
        query.setText("x".repeat(99))
        assertFalse(submit.isEnabled)
        // A query of 99 characters is not enough; this 104-character query is.
        query.setText("The printer is paired but every invoice print fails with no message; we tried two printers. " + "Please help.")
        assertTrue(submit.isEnabled)
        submit.performClick()
        // The form finishes once the save is done; the backend then holds exactly that ticket, and
        // the list screen's needsRefresh flag is set.
        UiWait.until(what = "ticket saved") { a.isFinishing }
        assertEquals("Cannot print invoices", tickets().single().asJsonObject.get("Subject").asString)
        assertTrue(SupportTicketsActivity.needsRefresh)
    }

    @Test
    fun s3_chatInTicketWithAttachment() {
        val token = seedTicket("Report is empty")
        val a = Robolectric.buildActivity(SupportTicketConversationActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SupportTicketConversationActivity::class.java).putExtra("extra", token)).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recycleView)
        // A new ticket's conversation starts with two entries: the open status and the query text.
        UiWait.until(what = "conversation") { rv.adapter?.itemCount == 2 }
        assertTrue(UiWait.hasText(rv, "Ticket Open") && UiWait.hasText(rv, "The attendance report shows no entries"))
        assertEquals("Report is empty", a.findViewById<TextView>(R.id.txtTitle).text.toString())
        val box = a.findViewById<AppCompatEditText>(R.id.etMessage)
        box.setText("It happens on every branch.")
        a.findViewById<View>(R.id.ivSend).performClick()
        // The count rising to 3 and the box clearing together show that the message was sent.
        UiWait.until(what = "message") { rv.adapter?.itemCount == 3 && box.text.isNullOrEmpty() }
        // attach a picture: the picker opens, its image is uploaded and sent
        a.findViewById<View>(R.id.ivAttachment).performClick()
        // The attachment button opens a source dialog, and its gallery option starts the picker
        // for a result.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.lytGalleryPick).performClick()
        val picker = shadowOf(a).nextStartedActivityForResult
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "screen.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 1, 2, 3)) }
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The picked file is uploaded and appears as a fourth entry.
        UiWait.until(what = "attachment") { rv.adapter?.itemCount == 4 }
        val logs = TestSession.call("GetSupportTicketDetail?Token=$token", null, sid).getAsJsonObject("Data").getAsJsonArray("SupportTicketLog")
        // The logs are reversed to oldest first: the remarks are empty, then the typed message,
        // then empty again, and the newest entry, the attachment, carries a FileName.
        assertEquals(listOf("", "It happens on every branch.", ""), logs.reversed().map { it.asJsonObject.get("Remark").asString })
        assertTrue(logs.first().asJsonObject.get("FileName").asString.isNotEmpty())
        Screens.picture(a, "s3-conversation")
    }
}
