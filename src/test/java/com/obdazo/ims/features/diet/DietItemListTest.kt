/*
 * Opens the diet item library in view-only mode. It checks the title and the eight items, then
 * filters by search text. A query with no match shows the no-record message, and clearing the box
 * brings the full list back. Tapping a row leaves the screen open.
 */
package com.obdazo.ims.features.diet

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.start.UiWait
import com.gymindia.partner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DietItemListTest {

    /** T9: the food library (view only, from the Profile tab): search by name; no match says so; a tap picks nothing. */
    @Test
    fun browsesAndSearchesItems() {
        DietSeed()
        // With the extra viewOnly, a row tap is expected not to close the screen, unlike the
        // picking flow in DietDayTest.
        val screen = DietSeed.start(DietItemListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DietItemListActivity::class.java).putExtra("extra", "viewOnly"))
        assertEquals("Diet Items", screen.findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "diet items") { (list.adapter?.itemCount ?: 0) == 8 }

        screen.findViewById<EditText>(R.id.etSearchBox).setText("Oats")
        UiWait.until(what = "search") { list.adapter?.itemCount == 1 }
        assertTrue(UiWait.hasText(UiWait.rows(list)[0], "Oats with milk"))

        screen.findViewById<EditText>(R.id.etSearchBox).setText("pizza")
        UiWait.until(what = "no match") { list.adapter?.itemCount == 0 }
        // The empty-result message is looked for inside retry_frame.
        assertTrue(UiWait.hasText(screen.findViewById(R.id.retry_frame), "No record found"))

        screen.findViewById<EditText>(R.id.etSearchBox).setText("")
        UiWait.until(what = "all again") { list.adapter?.itemCount == 8 }
        UiWait.rows(list)[0].performClick()
        assertFalse(screen.isFinishing)
    }
}
