/*
 * Robolectric tests for the gym's chat screens, run against the test backend that Screens.server()
 * starts. Each test first seeds members through the owner's session, then opens
 * ChatUserListActivity or ChatActivity and waits for the UI to match what the backend holds.
 * member() creates a client, optionally gives them a running plan, and stores one gym message for
 * them. chatUser() reads the same client back from the chat list as the UserVo that ChatActivity
 * takes under "extra". Pushed messages go straight to AppMessagingService, and the test then
 * checks the open chat, the notification manager and the main screen's badge.
 */
package com.obdazo.ims.features.user

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import app.start.Screens
import app.start.TestSession
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.features.dashboard.MainActivity
import com.obdazo.ims.features.notification.AppMessagingService
import com.obdazo.ims.features.user.SettingsKit.click
import com.obdazo.ims.features.user.SettingsKit.start
import com.obdazo.ims.features.user.SettingsKit.text
import com.obdazo.ims.features.user.SettingsKit.waitUntil
import com.obdazo.ims.model.UserVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** Chat with members (jobs N126-N127). */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    private lateinit var owner: UserVo

    @Before
    fun backendAndOwner() {
        // The backend must be up before loggedIn(), because logging in is itself a call to it.
        Screens.server()
        // the chat plays its message sound through the device's media player
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        owner = TestSession.loggedIn()
    }

    /**
     * Posts body with the owner's session and returns the "Data" object; getAsJsonObject gives
     * null when Data is missing and throws when Data is not an object, so a failed seed surfaces
     * right here.
     */
    private fun call(path: String, body: JsonObject) = TestSession.call(path, body, owner.deviceSessionId).getAsJsonObject("Data")

    /** A member of the gym (with a running plan when [active]) who has one message from the gym. */
    private fun member(name: String, active: Boolean): JsonObject {
        // The mobile is cut to its first ten characters with take(10); the returned object's Id
        // and Token are what the later calls and checks use.
        val c = call("ClientRegistrationByGymV2", JsonObject().apply {
            addProperty("Name", name); addProperty("Mobile", TestSession.newMobile().take(10))
        })
        // A plan is created and an order for it is approved so the member counts as active;
        // without this, ChatActivity hides the reply bar (see
        // aMemberWithoutARunningPlanCannotBeAnswered).
        if (active) {
            val plan = call("SaveBasePlan", JsonObject().apply { addProperty("PlanName", "Monthly"); addProperty("Price", 500); addProperty("Validity", 1) })
            call("SaveClientOrderAndApproveV2", JsonObject().apply { addProperty("ClientId", c.get("Id").asInt); addProperty("PlanId", plan.get("Id").asInt) })
        }
        // Exactly one stored message per member, which is why the tests wait for messages.size ==
        // 1 before acting.
        call("SaveChatByGymUser", JsonObject().apply { addProperty("ClientId", c.get("Id").asInt); addProperty("Text", "Welcome to Iron Gym") })
        return c
    }

    private fun chatUser(name: String): UserVo {
        // Finds the member by exact name in the gym's chat list; first throws if the name is
        // absent and takes the first match when two share a name.
        val list = TestSession.call("GetGymChatClientList", null, owner.deviceSessionId).getAsJsonArray("Data")
        // Gson maps the list entry onto UserVo, so the object carries id, name and token just as
        // the list screen would pass them.
        return Gson().fromJson(list.first { it.asJsonObject.get("Name").asString == name }, UserVo::class.java)
    }

    /**
     * Forces a measure and layout at 360 wide and up to 2000 tall so the RecyclerView binds its
     * children; only laid-out children are returned, not every adapter item.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 360, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun chatListShowsTheMembersAndOpensAChat() {
        member("Priya Shah", true)
        // Karan is seeded second, and the assertions below expect him in the first row, with Priya
        // in the second.
        member("Karan Mehta", true)
        val a = start(ChatUserListActivity::class.java)
        assertEquals("Chat History", text(a, R.id.tvTitle))
        val list = a.findViewById<RecyclerView>(R.id.recycleView)
        waitUntil("the chat list") { (list.adapter?.itemCount ?: 0) == 2 }
        // each member is one row of its own height: both show on the screen
        assertEquals(2, app.start.UiWait.rows(list).size)
        val rows = rows(list)
        assertTrue(SettingsKit.allText(rows[0]).contains("Karan Mehta"))
        // Clicking Priya's row should start ChatActivity, with her UserVo as the serializable
        // "extra".
        rows[1].performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, next.component!!.className)
        assertEquals("Priya Shah", (next.getSerializableExtra("extra") as UserVo).name)
    }

    @Test
    fun chatListSearchFindsNoOneForAnUnknownName() {
        member("Priya Shah", true)
        val a = start(ChatUserListActivity::class.java)
        val list = a.findViewById<RecyclerView>(R.id.recycleView)
        waitUntil("the chat list") { (list.adapter?.itemCount ?: 0) == 1 }
        // "zzz" matches neither name, so the filter must empty the adapter and show the no-record
        // view; the wait needs both at once.
        a.findViewById<AppCompatEditText>(R.id.etSearchBox).setText("zzz")
        waitUntil("the empty search") { list.adapter!!.itemCount == 0 && a.findViewById<View>(R.id.txtNoRecord).visibility == View.VISIBLE }
    }

    @Test
    fun chatWithAMemberShowsTheHistoryAndSendsAReply() {
        val c = member("Priya Shah", true)
        val a = start(ChatActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("extra", chatUser("Priya Shah")))
        assertEquals("Priya Shah", text(a, R.id.tvTitle))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.actionView).visibility)
        val list = a.findViewById<RecyclerView>(R.id.recycleView)
        // History has loaded once the seeded welcome message is in the screen's messages list.
        waitUntil("the history") { a.messages.size == 1 }
        val message = a.findViewById<AppCompatEditText>(R.id.etMessage)
        // Whitespace-only text must not be sent; the later wait for exactly two messages, not
        // three, confirms that nothing went out.
        message.setText("   ")
        click(a, R.id.ivSend)                   // nothing to send
        message.setText("See you at 6 pm")
        click(a, R.id.ivSend)
        // A successful send both appends the reply and clears the input box.
        waitUntil("the reply sent") { a.messages.size == 2 && message.text.isNullOrEmpty() }
        assertEquals(2, list.adapter!!.itemCount)
        // Reads the stored history through the member's token, to check that both messages reached
        // the backend in order.
        val history = TestSession.call("GetChatByGymUser?ClientToken=${c.get("Token").asString}&RecordId=0&PageSize=100", null, owner.deviceSessionId)
            .getAsJsonArray("Data")
        assertEquals(listOf("Welcome to Iron Gym", "See you at 6 pm"), history.map { it.asJsonObject.get("Text").asString })
    }

    /**
     * N127, N126: a member's message pushed while their chat is open shows in it; one from another
     * member counts as unread (the main screen's badge) and is posted under that member's id until
     * their chat opens.
     */
    @Test
    fun pushedMessagesGoToTheOpenChatOrCountAsUnread() {
        member("Priya Shah", true)
        member("Karan Mehta", true)
        val priya = chatUser("Priya Shah")
        val karan = chatUser("Karan Mehta")
        val a = start(ChatActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("extra", priya))
        waitUntil("the history") { a.messages.size == 1 }
        // The messaging service is created directly, so push() feeds it a RemoteMessage built from
        // a Bundle, the same fields a CHAT_MESSAGE push carries, with the client's details as a
        // JSON "extra".
        val service = Robolectric.buildService(AppMessagingService::class.java).create().get()
        fun push(from: UserVo, text: String) = service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", from.name); putString("body", text); putString("type", "CHAT_MESSAGE")
            putString("extra", JsonObject().apply {
                addProperty("ClientId", from.id); addProperty("ClientName", from.name); addProperty("ClientToken", from.token)
                addProperty("Text", text); addProperty("DateString", "16-Dec-2026 10:00 AM")
            }.toString())
        }))
        // Priya's chat is the open one, so her message should join its list rather than raise a
        // notification.
        push(priya, "On my way")
        waitUntil("the message in the open chat") { a.messages.size == 2 && a.messages.last().text == "On my way" }

        // Karan's chat is not open, so his message becomes a notification with his client id as
        // its id.
        push(karan, "Is the gym open?")
        val nm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitUntil("posted under Karan's id") { nm.getNotification(karan.id!!) != null }
        // Only one notification exists, so Priya's earlier message posted none.
        assertEquals(1, nm.allNotifications.size)
        // The main screen's unread badge counts Karan's single message.
        val main = start(MainActivity::class.java)
        waitUntil("the chat badge") { main.findViewById<TextView>(R.id.unreadCount).let { it.visibility == View.VISIBLE && it.text == "1" } }

        // Opening Karan's chat should cancel his notification and clear the badge on the
        // still-running main screen.
        val k = start(ChatActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("extra", karan))
        waitUntil("Karan's chat") { k.messages.isNotEmpty() }
        assertNull(nm.getNotification(karan.id!!))
        waitUntil("the badge cleared") { main.findViewById<TextView>(R.id.unreadCount).visibility != View.VISIBLE }
    }

    @Test
    fun aMemberWithoutARunningPlanCannotBeAnswered() {
        // Seeded without a plan, so the chat should show the no-permission text and hide the reply
        // bar.
        member("Old Member", false)
        val a = start(ChatActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("extra", chatUser("Old Member")))
        assertEquals("This customer is no longer part of gym.", text(a, R.id.tvNoPermission))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tvNoPermission).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.actionView).visibility)
    }
}
