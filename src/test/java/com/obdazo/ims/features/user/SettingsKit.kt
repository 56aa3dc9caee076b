package com.obdazo.ims.features.user

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.start.TestSession
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.obdazo.ims.model.UserVo
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Small steps the account, gym-settings, chat, billing and information tests share. */
object SettingsKit {
    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Runs the main looper (background requests finish meanwhile) until [cond] holds. */
    fun waitUntil(what: String, timeoutMs: Long = 15_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (cond()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    fun type(a: Activity, id: Int, text: String) {
        (a.findViewById<View>(id) as TextInputLayout).editText!!.setText(text)
    }

    fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
    }

    fun text(a: Activity, id: Int): String = a.findViewById<TextView>(id).text.toString()

    fun error(a: Activity, id: Int): String? = (a.findViewById<View>(id) as TextInputLayout).error?.toString()

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** The addresses of the downloads the app handed to the device's download manager. */
    fun downloads(a: Activity): List<String> {
        val dm = org.robolectric.Shadows.shadowOf(a.getSystemService(android.app.DownloadManager::class.java))
        return (0L..50L).mapNotNull { dm.getRequest(it) }.map { org.robolectric.Shadows.shadowOf(it).uri.toString() }
    }

    /** All texts shown inside [v] (e.g. a retry frame's message). */
    fun allText(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is android.view.ViewGroup -> (0 until v.childCount).joinToString(" ") { allText(v.getChildAt(it)) }
        else -> ""
    }

    /** The messages of the dialogs shown so far (the app's alerts). */
    fun dialogTexts(): List<String> = ShadowDialog.getShownDialogs().mapNotNull { d: Dialog ->
        d.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    fun dialogShown(message: String): Boolean = message in dialogTexts()

    /** The logged-in user's profile (and gym, as GymDetail) as the backend holds it. */
    fun profile(user: UserVo): JsonObject =
        TestSession.call("GetGymAdminUsersProfile", null, user.deviceSessionId).getAsJsonObject("Data")
}
