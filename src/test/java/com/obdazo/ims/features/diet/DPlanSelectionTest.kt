/*
 * Opens the diet plan picker with the tokens of plans the member already has. It checks that only
 * the remaining plan is offered and that tapping it returns that plan as the activity result.
 */
package com.obdazo.ims.features.diet

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.start.UiWait
import com.gymindia.partner.R
import com.obdazo.ims.model.DietDataVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DPlanSelectionTest {

    /** T11: the picker lists the plans the member does not have; a tap returns the plan. */
    @Test
    fun picksPlanForMember() {
        val seed = DietSeed()
        val had = seed.plan("Already Given")
        seed.plan("Fresh Plan")
        // The tokens extra excludes Already Given, so of the two seeded plans only Fresh Plan
        // should be listed.
        val picker = DietSeed.start(DPlanSelectionActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DPlanSelectionActivity::class.java)
                .putStringArrayListExtra("tokens", arrayListOf(had.Token!!))
                .putExtra("message", "Asha is Pure Veg"))
        assertEquals("Select Diet Plan", picker.findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())
        val list = picker.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "plans") { (list.adapter?.itemCount ?: 0) == 1 }
        val row = UiWait.rows(list)[0]
        assertTrue(UiWait.hasText(row, "Fresh Plan"))

        row.performClick()
        assertTrue(picker.isFinishing)
        // Robolectric keeps the finished activity's result code and intent on its shadow, so they
        // are read from there.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("Fresh Plan", (shadowOf(picker).resultIntent.getSerializableExtra("extra") as DietDataVo).Title)
    }
}
