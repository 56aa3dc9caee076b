/*
 * Robolectric tests that drive DietPlanViewActivity with plans created through DietSeed. One test
 * checks the header texts and the day cards, and that tapping a card launches DietPlanDayActivity
 * with that day's DaySummaryVo. The other walks the edit menu's image flow and then reads the plan
 * back to find a stored image. Each test builds its own DietSeed, which logs in and creates the
 * plan through backend calls, then opens the screen with the plan found in the list via
 * viewIntent. UiWait polls until the asynchronous loads have filled the views.
 */
package com.obdazo.ims.features.diet

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.start.Screens
import app.start.UiWait
import com.gymindia.partner.R
import com.obdazo.ims.model.DaySummaryVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DietPlanViewTest {

    /** T3: the plan's header and one card per day (plus "Add Day N" for an editor); a card opens its day. */
    @Test
    fun showsHeaderAndDayCards() {
        val seed = DietSeed()
        // Day 1 gets two (item, type) pairs and day 2 gets one, so the list should show two day
        // cards plus the "Add Day 3" card, which gives the item count of 3 awaited below.
        val plan = seed.plan("Two Days", mapOf(1 to listOf(1 to 1, 2 to 2), 2 to listOf(3 to 4)))
        val view = Robolectric.buildActivity(DietPlanViewActivity::class.java, seed.viewIntent(plan)).setup().get()
        val list = view.findViewById<RecyclerView>(R.id.recycleView)
        // The list fills asynchronously after setup, so the adapter count is polled rather than
        // read once.
        UiWait.until(what = "day cards") { (list.adapter?.itemCount ?: 0) == 3 }
        assertEquals("Duration: 2 Days", view.findViewById<TextView>(R.id.txtDuration).text.toString())
        assertEquals("Plan code ${plan.PlanCode}", view.findViewById<TextView>(R.id.txtPlanCode).text.toString())
        // Rows are zero-based: cards[1] is day 2 and cards[2] is the add card that follows the
        // last day.
        val cards = UiWait.rows(list)
        assertTrue(UiWait.hasText(cards[1], "2"))
        assertTrue(UiWait.hasText(cards[2], "Add Day 3"))

        cards[1].performClick()
        // A null from nextStarted means no activity was launched within the wait, and the !! fails
        // the test there.
        val next = Screens.nextStarted(2_000)!!
        assertEquals(DietPlanDayActivity::class.java.name, next.component?.className)
        val day = next.getSerializableExtra("extra") as DaySummaryVo
        assertEquals(2, day.dayNum)
        // The day carries the plan's Token, so the day screen can tell which plan the day belongs
        // to.
        assertEquals(plan.Token, day.planToken)
    }

    /** T4: "Edit Image" -> gallery -> the picked image is uploaded as the plan's image. */
    @Test
    fun changesPlanImage() {
        val seed = DietSeed()
        val plan = seed.plan("Pictured")
        val view = Robolectric.buildActivity(DietPlanViewActivity::class.java, seed.viewIntent(plan)).setup().get()
        // Settling first lets the options menu be created before clickMenuItem looks up R.id.edit.
        UiWait.settle(300)
        shadowOf(view).clickMenuItem(R.id.edit)
        val choose = UiWait.dialogWith("Edit Image")!!
        UiWait.clickItem(choose, 0)
        val chooser = UiWait.dialogWith("Choose image")!!
        chooser.findViewById<View>(R.id.lytGalleryPick).performClick()
        // Capturing the launch keeps its intent, so the result can be delivered back to the same
        // request.
        val pick = shadowOf(view).nextStartedActivityForResult
        assertEquals("com.github.dhaval2404.imagepicker.ImagePickerActivity", pick.intent.component?.className)

        val file = File(RuntimeEnvironment.getApplication().cacheDir, "plan.png")
        // A real 20x10 PNG is written so that the image behind the returned Uri can be decoded and
        // uploaded.
        file.outputStream().use { Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(view).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // getAsString throws on JsonNull, so a null Image is filtered out before the non-empty
        // check.
        UiWait.until(what = "uploaded image") { !seed.detail(plan.Token!!).get("Image")?.takeUnless { it.isJsonNull }?.asString.isNullOrEmpty() }
    }
}
