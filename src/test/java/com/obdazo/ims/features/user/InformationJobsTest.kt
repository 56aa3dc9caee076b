/*
 * Robolectric tests for the information screens: the customer-app page, the FAQ list, the feature
 * roadmap and the static text pages. The @Before method calls Screens.server() and logs in, so
 * each test only opens its activity and reads its views. Content that loads asynchronously is
 * awaited with waitUntil, and RecyclerView rows are laid out by hand before they are read.
 */
package com.obdazo.ims.features.user

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.start.Screens
import app.start.TestSession
import com.gymindia.partner.R
import com.obdazo.ims.features.user.SettingsKit.click
import com.obdazo.ims.features.user.SettingsKit.start
import com.obdazo.ims.features.user.SettingsKit.text
import com.obdazo.ims.features.user.SettingsKit.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The information pages (jobs P132-P135). */
@RunWith(RobolectricTestRunner::class)
class InformationJobsTest {
    @Before
    fun backend() {
        Screens.server()
        TestSession.loggedIn()
    }

    @Test
    fun customerAppIsOpenedInTheStoreOrShared() {
        val a = start(CustomerAppActivity::class.java)
        // The customer-app screen sets the window brightness to full, 1f.
        assertEquals(1f, a.window.attributes.screenBrightness)
        click(a, R.id.ivShare)
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a plain-text send intent whose text must be the activity's
        // playStoreUrl.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/plain", send.type)
        assertEquals(a.playStoreUrl, send.getStringExtra(Intent.EXTRA_TEXT))
        click(a, R.id.ivPlaystore)
        val store = shadowOf(a).nextStartedActivity
        // The store button opens that same URL as the intent's data.
        assertEquals(a.playStoreUrl, store.dataString)
        click(a, R.id.action_help)
        // The help action shows a dialog; any of its texts may hold the expected sentence.
        assertTrue(SettingsKit.dialogTexts().any { it.contains("mark attendance by scanning your gym's QR code") })
    }

    @Test
    fun faqsAreListedAndOpen() {
        val a = start(FaqActivity::class.java)
        val list = a.findViewById<RecyclerView>(R.id.recycleView)
        waitUntil("the questions") { (list.adapter?.itemCount ?: 0) > 0 }
        // A manual measure and layout makes the adapter create rows, so getChildAt(0) is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 360, 2000)
        val first = list.getChildAt(0)
        assertTrue(SettingsKit.allText(first).contains("How do I add a member?"))
    }

    @Test
    fun featureRoadmapShowsTheSectionsOfTheApp() {
        val a = start(FeatureRoadmapActivity::class.java)
        assertEquals("Feature Roadmap", text(a, R.id.tvTitle))
        val sections = a.findViewById<LinearLayout>(R.id.listView)
        // Only a lower bound is checked, so adding sections does not break the test, but Members
        // must stay first.
        assertTrue(sections.childCount >= 5)
        val titles = (0 until sections.childCount).map { sections.getChildAt(it).findViewById<android.widget.TextView>(R.id.recycleViewTitle).text.toString() }
        assertEquals("Members", titles[0])
        assertTrue(titles.contains("Plans and Billing"))
    }

    /**
     * Opens PageActivity with the page's type and title as extras, the same values the profile tab
     * passes.
     */
    private fun page(type: Int, title: String): PageActivity = start(PageActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PageActivity::class.java).putExtra("type", type).putExtra("title", title))

    @Test
    fun staticPagesShowWhatTheirLabelSays() {
        // the profile tab's labels: 1 Terms, 2 Privacy, 3 Refund, 4 About
        for ((type, title, heading) in listOf(
            Triple(1, "Terms & Conditions", "Terms and Conditions"), Triple(2, "Privacy Policy", "Privacy Policy"),
            Triple(3, "Refund Policy", "Refund Policy"), Triple(4, "About Us", "About"))) {
            val a = page(type, title)
            assertEquals(title, text(a, R.id.tvTitle))
            // The description loads asynchronously, so the check waits until it is non-empty.
            waitUntil("the page $title") { text(a, R.id.tvDesc).isNotEmpty() }
            // The heading can differ from the label: type 4, "About Us", must start with "About".
            // The description text is the failure message.
            assertTrue(text(a, R.id.tvDesc), text(a, R.id.tvDesc).startsWith(heading))
        }
    }
}
