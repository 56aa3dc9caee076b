package com.obdazo.ims.features.user

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import app.start.Screens
import app.start.TestSession
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.features.user.SettingsKit.click
import com.obdazo.ims.features.user.SettingsKit.start
import com.obdazo.ims.features.user.SettingsKit.text
import com.obdazo.ims.features.user.SettingsKit.waitUntil
import com.obdazo.ims.model.UserVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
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
        Screens.server()
        // the chat plays its message sound through the device's media player
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        owner = TestSession.loggedIn()
    }

    private fun call(path: String, body: JsonObject) = TestSession.call(path, body, owner.deviceSessionId).getAsJsonObject("Data")

    /** A member of the gym (with a running plan when [active]) who has one message from the gym. */
    private fun member(name: String, active: Boolean): JsonObject {
        val c = call("ClientRegistrationByGymV2", JsonObject().apply {
            addProperty("Name", name); addProperty("Mobile", TestSession.newMobile().take(10))
        })
        if (active) {
            val plan = call("SaveBasePlan", JsonObject().apply { addProperty("PlanName", "Monthly"); addProperty("Price", 500); addProperty("Validity", 1) })
            call("SaveClientOrderAndApproveV2", JsonObject().apply { addProperty("ClientId", c.get("Id").asInt); addProperty("PlanId", plan.get("Id").asInt) })
        }
        call("SaveChatByGymUser", JsonObject().apply { addProperty("ClientId", c.get("Id").asInt); addProperty("Text", "Welcome to Iron Gym") })
        return c
    }

    private fun chatUser(name: String): UserVo {
        val list = TestSession.call("GetGymChatClientList", null, owner.deviceSessionId).getAsJsonArray("Data")
        return Gson().fromJson(list.first { it.asJsonObject.get("Name").asString == name }, UserVo::class.java)
    }

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 360, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun chatListShowsTheMembersAndOpensAChat() {
        member("Priya Shah", true)
        member("Karan Mehta", true)
        val a = start(ChatUserListActivity::class.java)
        assertEquals("Chat History", text(a, R.id.tvTitle))
        val list = a.findViewById<RecyclerView>(R.id.recycleView)
        waitUntil("the chat list") { (list.adapter?.itemCount ?: 0) == 2 }
        val rows = rows(list)
        assertTrue(SettingsKit.allText(rows[0]).contains("Karan Mehta"))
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
        waitUntil("the history") { a.messages.size == 1 }
        val message = a.findViewById<AppCompatEditText>(R.id.etMessage)
        message.setText("   ")
        click(a, R.id.ivSend)                   // nothing to send
        message.setText("See you at 6 pm")
        click(a, R.id.ivSend)
        waitUntil("the reply sent") { a.messages.size == 2 && message.text.isNullOrEmpty() }
        assertEquals(2, list.adapter!!.itemCount)
        val history = TestSession.call("GetChatByGymUser?ClientToken=${c.get("Token").asString}&RecordId=0&PageSize=100", null, owner.deviceSessionId)
            .getAsJsonArray("Data")
        assertEquals(listOf("Welcome to Iron Gym", "See you at 6 pm"), history.map { it.asJsonObject.get("Text").asString })
    }

    @Test
    fun aMemberWithoutARunningPlanCannotBeAnswered() {
        member("Old Member", false)
        val a = start(ChatActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("extra", chatUser("Old Member")))
        assertEquals("This customer is no longer part of gym.", text(a, R.id.tvNoPermission))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tvNoPermission).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.actionView).visibility)
    }
}
