/*
 * A Robolectric test of copying a diet template. It opens the template list, waits for its two
 * entries, opens one and checks its first day row, then uses the copy dialog twice. The first
 * submit, with an empty title, must be refused with a field error. The second, with a title filled
 * in, must copy the template into a new plan that the backend lists with items. DietSeed is built
 * first so that a logged-in session exists before any activity starts, and its fromList and items
 * helpers read the result back.
 */
package com.obdazo.ims.features.diet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.start.Screens
import app.start.UiWait
import com.gymindia.partner.R
import com.obdazo.ims.views.custom.AppTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplateDietPlanTest {

    /** T10: template list -> a template's days -> copy it under a new title (a title is required). */
    @Test
    fun createsPlanFromTemplate() {
        val seed = DietSeed()
        val templates = DietSeed.start(TemplateDietPlanListActivity::class.java)
        val list = templates.findViewById<RecyclerView>(R.id.recycleView)
        // Exactly two templates are expected, so an extra or missing one fails the wait.
        UiWait.until(what = "templates") { (list.adapter?.itemCount ?: 0) == 2 }
        UiWait.rows(list).first { UiWait.hasText(it, "Weight Loss Veg") }.performClick()
        val next = Screens.nextStarted(2_000)!!
        assertEquals(TemplateDPlanDetailActivity::class.java.name, next.component?.className)

        // The captured intent is reused so that the detail screen gets the template that was
        // tapped.
        val detail = DietSeed.start(TemplateDPlanDetailActivity::class.java, next)
        val days = detail.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "template days") { (days.adapter?.itemCount ?: 0) > 0 }
        assertTrue(UiWait.hasText(UiWait.rows(days)[0], "Day 1"))
        assertTrue(UiWait.hasText(UiWait.rows(days)[0], "Items"))

        detail.findViewById<View>(R.id.btnAction).performClick()
        val dialog = UiWait.dialogWith("Copy Plan")!!
        val title = dialog.findViewById<AppTextInputLayout>(R.id.tf_title)
        // The title is cleared explicitly, so the first submit sees an empty value whatever the
        // dialog prefilled.
        title.editText!!.setText("")
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("Enter valid value", title.error)

        title.editText!!.setText("Our Veg Plan")
        dialog.findViewById<AppTextInputLayout>(R.id.tf_title_hindi).editText!!.setText("Hamara Plan")
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        // The dialog closing is the sign of success; fromList then throws if no plan with the new
        // title is listed.
        UiWait.until(what = "copied") { !dialog.isShowing }
        val copy = seed.fromList("Our Veg Plan")
        assertTrue(seed.items(copy.Token!!).isNotEmpty())
    }
}
