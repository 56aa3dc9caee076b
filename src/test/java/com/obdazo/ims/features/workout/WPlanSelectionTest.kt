/*
 * Checks the screen that picks a workout plan for a member. Plans the member already has, passed
 * as the "tokens" extra, are left out, and paid plans show only under the Premium tab. The chosen
 * plan comes back as the activity result rather than by starting a new screen.
 */
package com.obdazo.ims.features.workout

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.start.UiWait
import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.model.WorkoutPlanDataVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WPlanSelectionTest {

    /** W12: the picker lists the free plans the member does not have (paid ones under Premium); a tap returns the plan. */
    @Test
    fun picksPlanForMember() {
        val seed = WorkoutSeed()
        val had = seed.plan("Already Given")
        seed.plan("Fresh Plan")
        // This plan is added directly with IsPaid and Price because WorkoutSeed.plan only makes
        // plans without a price.
        seed.call("AddExercisePlan", JsonObject().apply { addProperty("Title", "Paid Plan"); addProperty("IsPaid", true); addProperty("Price", 499) })
        val picker = WorkoutSeed.start(WPlanSelectionActivity::class.java,
            WorkoutSeed.intent(WPlanSelectionActivity::class.java).putStringArrayListExtra("tokens", arrayListOf(had.token!!)))
        val list = picker.findViewById<RecyclerView>(R.id.recycleView)
        // Exactly one row shows. Already Given is left out by its token, and Paid Plan is not in
        // the default list.
        UiWait.until(what = "plans") { (list.adapter?.itemCount ?: 0) == 1 }
        val row = UiWait.rows(list)[0]
        assertTrue(UiWait.hasText(row, "Fresh Plan"))

        picker.findViewById<android.view.View>(R.id.pPremium).performClick()
        UiWait.until(what = "premium plans") { UiWait.rows(list).let { it.size == 1 && UiWait.hasText(it[0], "Paid Plan") } }
        UiWait.rows(list)[0].performClick()
        assertTrue(picker.isFinishing)
        // The Robolectric shadow exposes the result code and the intent set before finishing; the
        // plan comes back under "extra".
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("Paid Plan", (shadowOf(picker).resultIntent.getSerializableExtra("extra") as WorkoutPlanDataVo).title)
    }
}
