/*
 * Robolectric tests of push handling and notification screens. setUp empties the shared database
 * and syncs the device clock, and store() inserts rows straight through the DAO so each test
 * starts from known contents. The tests then check that a push is stored and posted, that a media
 * push carries a picture, that unread alerts pop up one by one, that the list bolds unread rows
 * and marks them read on tap, and that messages reach members filtered by batch. app and dao are
 * getters, so every use reads the current TestSession.
 */
package com.obdazo.ims.features.notification

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.notification.NotificationItem
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.features.dashboard.MainActivity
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
import org.robolectric.shadows.ShadowDialog
import stubs.server.CdnStandIn

/** Push messages (N1), the unread-alert pop-up (N2), the notification list (N3), sending to members (N4). */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {
    private val app get() = TestSession.app()
    /**
     * Reaching the DAO through the component's notification repository means the tests read and
     * write the same table the app uses.
     */
    private val dao get() = TestSession.component().notificationRepository().notificationDao

    @Before
    fun setUp() {
        Screens.server()
        // the database is a process-wide singleton (DBOpt.instance): start each test with it empty
        dao.database.clearAllTables()
        // the device clock reads real time, so "today" is today
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    }

    /**
     * The body is derived as "<title> text", which n2 checks on the dialog; read defaults to
     * false, so rows are unread unless stated.
     */
    private fun store(title: String, type: String, read: Boolean = false) =
        dao.insert(NotificationItem(title = title, body = "$title text", type = type, time = System.currentTimeMillis(), read = read))

    @Test
    fun n1_pushIsStoredAndPosted() {
        // Creating the service and calling onMessageReceived directly runs the push handler
        // without a real message delivery.
        val service = Robolectric.buildService(AppMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "New order"); putString("body", "Ravi bought <b>Gold</b>"); putString("type", "ADMIN_NEW_ORDER_RECEIVED")
        }))
        // Storing happens asynchronously, so the DAO is polled; single() then proves there is
        // exactly one row, since setUp emptied the table.
        UiWait.until(what = "stored push") { dao.recentNotifications().isNotEmpty() }
        val row = dao.recentNotifications().single()
        assertEquals("New order" to "ADMIN_NEW_ORDER_RECEIVED", row.title to row.type)
        assertFalse(row.read)
        val nm = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        UiWait.until(what = "posted notification") { nm.allNotifications.isNotEmpty() }
        val posted = shadowOf(nm.allNotifications.single())
        assertEquals("New order", posted.contentTitle.toString())
        // The bold tags in the pushed body are absent from the posted text.
        assertEquals("Ravi bought Gold", posted.contentText.toString())
        // a tap opens the main screen with the notification
        val tap = shadowOf(nm.allNotifications.single().contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        // The item passed under "data" has the stored row's id, so the opened screen can tie the
        // tap to that row.
        assertEquals(row.id, (tap.getSerializableExtra("data") as NotificationItem).id)
    }

    @Test
    fun n1_mediaPushShowsItsPicture() {
        // the picture comes from the app's file host: here its stand-in, serving a post's picture the backend holds
        CdnStandIn.install(app)
        TestSession.call("GetFeeds?PageNo=1&PageSize=20", null, TestSession.loggedIn().deviceSessionId)
        val service = Robolectric.buildService(AppMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "New floor"); putString("type", "MEDIA_IMAGE")
            putString("body", "https://files.feedhost.example/DataContainer/app/Feeds/training-floor.jpg")
        }))
        val nm = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The wait is longer than usual because the picture is fetched before the notification is
        // posted.
        UiWait.until(20_000, "posted picture") { nm.allNotifications.isNotEmpty() }
        val posted = shadowOf(nm.allNotifications.single())
        assertEquals("New floor", posted.contentTitle.toString())
        // A non-null bigPicture shows that the fetched image was attached to the posted
        // notification.
        assertNotNull(posted.bigPicture)
    }

    @Test
    fun n2_unreadAlertsPopUpOneByOne() {
        // Four rows are stored: two unread ALERTs, one read ALERT and one unread row of another
        // type. Only the two unread ALERTs, in insertion order, are expected to pop up.
        store("Holiday", "ALERT"); store("Fees due", "ALERT"); store("Old", "ALERT", read = true); store("Order", "ADMIN_NEW_ORDER_RECEIVED")
        app.showUnreadAlerts(true)
        val open = Screens.nextStarted(1000)!!
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("Holiday", "Fees due"), (open.getSerializableExtra("data_list") as List<NotificationItem>).map { it.title })
        val d = Robolectric.buildActivity(NotificationDialogActivity::class.java, open).setup().get()
        // count1 reads position over total, so "1/2" is the first of two alerts.
        assertEquals("Holiday" to "1/2", d.findViewById<TextView>(R.id.action).text.toString() to d.findViewById<TextView>(R.id.count1).text.toString())
        assertEquals("Holiday text", d.findViewById<TextView>(R.id.message).text.toString())
        d.findViewById<View>(R.id.dialog_button).performClick()
        assertEquals("Fees due" to "2/2", d.findViewById<TextView>(R.id.action).text.toString() to d.findViewById<TextView>(R.id.count1).text.toString())
        // A press on the last alert's button finishes the activity instead of advancing.
        d.findViewById<View>(R.id.dialog_button).performClick()
        assertTrue(d.isFinishing)
    }

    @Test
    fun n3_listShowsUnreadBoldAndMarksReadOnTap() {
        TestSession.loggedIn()
        // The first screen opens on an empty table to show the empty message; a fresh activity is
        // built after inserting, so its load sees both rows.
        val empty = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        UiWait.until(what = "empty list") { UiWait.hasText(empty.window.decorView, "No Notifications yet") }
        store("Welcome", "GENERAL", read = true); store("New request", "ADMIN_NEW_CLIENT_REQUEST")
        val a = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "list") { rv.adapter?.itemCount == 2 }
        val first = rv.findViewHolderForAdapterPosition(0)!!.itemView
        val title = first.findViewById<TextView>(R.id.tvTitle)
        // The row stored last sits at position 0, and being unread its title is bold.
        assertEquals("New request", title.text.toString())
        assertEquals(Typeface.DEFAULT_BOLD, title.typeface)
        // "Today " depends on setUp matching the device clock to the real time the rows were
        // stamped with.
        assertTrue(first.findViewById<TextView>(R.id.tvTime).text.startsWith("Today "))
        Screens.picture(a, "n3-notifications")
        first.performClick()
        // The tap clears the only unread row; both rows stay listed, and the title goes back to
        // the normal typeface.
        UiWait.until(what = "marked read") { dao.unreadCount() == 0 }
        assertEquals(Typeface.DEFAULT, rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvTitle).typeface)
        assertEquals(2, dao.recentNotifications().size)
    }

    @Test
    fun n4_sendMessageToMembersWithTheApp() {
        val user = TestSession.loggedIn()
        val code = user.gymInfoVo!!.GymCode
        // One member joins through a join request with the gym code and no session; the other is
        // registered by the gym into a new batch. Both give a device token, and the screen is
        // expected to list 2 recipients.
        TestSession.call("ClientJoinGymRequest", JsonObject().apply {
            addProperty("GymCode", code); addProperty("Name", "Ravi Kumar"); addProperty("Mobile", "9811100001"); addProperty("DeviceToken", "ravi-phone")
        })
        // The batch's Id is used for the second registration, so only that member belongs to it.
        val morning = TestSession.call("SaveGymBatch", JsonObject().apply { addProperty("BatchName", "Morning") }, user.deviceSessionId).getAsJsonObject("Data")
        TestSession.call("ClientRegistrationByGymV2", JsonObject().apply {
            addProperty("Name", "Asha Rao"); addProperty("Mobile", "9811100002"); addProperty("GymBatchId", morning.get("Id").asInt); addProperty("DeviceToken", "asha-phone")
        }, user.deviceSessionId)
        val a = Robolectric.buildActivity(SendNotificationActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "recipients") { rv.adapter?.itemCount == 2 }
        // the gym's batches filter the recipients
        a.findViewById<View>(R.id.txtSendLabel).performClick()
        val batches = UiWait.dialogWith("Filter by batch") as AlertDialog
        // The picker lists the batch name followed by " Batch".
        assertEquals(listOf("Morning Batch"), UiWait.listItems(batches))
        // performItemClick with a view from the list's adapter checks the first entry; the
        // positive button then applies the filter.
        batches.listView.performItemClick(batches.listView.adapter.getView(0, null, batches.listView), 0, 0)
        batches.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        UiWait.until(what = "the batch's members") { rv.adapter?.itemCount == 1 }
        assertEquals("1 selected", a.findViewById<TextView>(R.id.txtSendLabel).text.toString())
        assertTrue(UiWait.rows(rv).any { UiWait.hasText(it, "Asha Rao") })
        // nothing typed: the backend refuses and the error is shown
        a.findViewById<View>(R.id.btn_send).performClick()
        // The safe cast yields null until the latest dialog is an AlertDialog, so the wait keeps
        // polling instead of throwing.
        UiWait.until(what = "error") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "Enter a message" }
        ShadowDialog.getLatestDialog().dismiss()
        val title = a.findViewById<AppTextInputLayout>(R.id.tf_title).editText!!
        title.setText("Closed on Sunday")
        a.findViewById<AppTextInputLayout>(R.id.tf_message).editText!!.setText("The gym is closed this Sunday.")
        a.findViewById<View>(R.id.btn_send).performClick()
        // The cleared title is the sign of success; the toast counts 1 of 1 because the filter
        // left a single recipient, and the screen stays open.
        UiWait.until(what = "sent") { title.text.isEmpty() }
        assertEquals("Notification sent to 1 user(s) out of 1", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
    }
}
