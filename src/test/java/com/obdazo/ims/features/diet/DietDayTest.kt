/*
 * Exercises the diet plan day screen on plans seeded through DietSeed. It covers adding an item
 * through the form and the item picker, items grouped into sections by type, and deleting items
 * and whole days after confirmation. It also covers copying an earlier day into an empty one.
 * Activities started for a result are launched by hand from the captured intent, and each result
 * is passed back with receiveResult, because the tests play both sides of every hand-off.
 */
package com.obdazo.ims.features.diet

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.start.Screens
import app.start.UiWait
import com.gymindia.partner.R
import com.obdazo.ims.views.custom.AppTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DietDayTest {

    /** The item rows of the day screen's sections. */
    private fun rows(day: DietPlanDayActivity): List<View> {
        // Each section under typeListView has its own RecyclerView; UiWait.rows lays each one out,
        // so the list holds the row views of all sections in order.
        val sections = day.findViewById<LinearLayout>(R.id.typeListView)
        return (0 until sections.childCount).flatMap { UiWait.rows((sections.getChildAt(it) as ViewGroup).findViewById(R.id.recycleView)) }
    }

    private fun positive(text: String) {
        (UiWait.dialogWith(text) as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The short settle lets the work queued by the confirm click run.
        UiWait.settle(100)
    }

    /** T5: "+" opens the item form (which opens the item list first); the item is saved to the day. */
    @Test
    fun addsItemToDay() {
        val seed = DietSeed()
        val plan = seed.plan("Add Here", mapOf(1 to listOf(1 to 1)))
        val day = seed.openDay(plan, 1)
        day.findViewById<View>(R.id.action_1).performClick()
        // The form is started for a result; its intent is kept so that it can also key the result
        // handed back to the day at the end.
        val formIntent = shadowOf(day).nextStartedActivityForResult.intent
        val form = DietSeed.start(AddDietItemActivity::class.java, formIntent)
        assertEquals("Day 1 - Add Diet Item", form.findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())

        // The item list opens first; the user picks an item there.
        val pick = shadowOf(form).nextStartedActivityForResult
        assertEquals(DietItemListActivity::class.java.name, pick.intent.component?.className)
        val picker = DietSeed.start(DietItemListActivity::class.java, pick.intent)
        val foods = picker.findViewById<RecyclerView>(R.id.recycleView)
        // The library holds eight items; waiting for all of them avoids picking from a partial
        // list.
        UiWait.until(what = "diet items") { (foods.adapter?.itemCount ?: 0) == 8 }
        UiWait.rows(foods).first { UiWait.hasText(it, "Oats with milk") }.performClick()
        assertTrue(picker.isFinishing)
        // Feeds the picker's result into the form as if the picker had returned to it.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals("Oats with milk", form.findViewById<android.widget.TextView>(R.id.name).text.toString())

        val type = form.findViewById<AutoCompleteTextView>(R.id.tf_diet_type_spinner)
        // Waits for all six types before choosing Breakfast, which the backend stores as
        // DietTypeId 2.
        UiWait.until(what = "diet types") { (type.adapter?.count ?: 0) == 6 }
        // Passing false keeps the AutoCompleteTextView from filtering and opening its dropdown.
        type.setText("Breakfast", false)
        form.findViewById<View>(R.id.btn_submit).performClick()
        // Intake is still empty on this first submit, so the form shows this error and stays open.
        assertEquals("Enter Intake", form.findViewById<AppTextInputLayout>(R.id.tf_intake).error)

        form.findViewById<AppTextInputLayout>(R.id.tf_intake).editText!!.setText("1 bowl")
        form.findViewById<View>(R.id.btn_submit).performClick()
        UiWait.until(what = "item saved") { form.isFinishing }
        // The newest backend item is the one just saved: Oats with milk as item 2 and Breakfast as
        // type 2.
        val saved = seed.items(plan.Token!!).last()
        assertEquals(2, saved.get("DietItemId").asInt)
        assertEquals(2, saved.get("DietTypeId").asInt)
        assertEquals("1 bowl", saved.get("Intake").asString)

        shadowOf(day).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).resultIntent)
        UiWait.settle(200)
        assertTrue(rows(day).any { UiWait.hasText(it, "Oats with milk") })
    }

    /** T6: items are grouped by type; one is deleted after confirming; the last one can't be. */
    @Test
    fun reviewsDayAndDeletesItems() {
        val seed = DietSeed()
        val plan = seed.plan("Trim Me", mapOf(1 to listOf(1 to 1, 2 to 2)))
        val day = seed.openDay(plan, 1)
        // The two seeded items fall under two types, so two sections appear.
        UiWait.until(what = "sections") { day.findViewById<LinearLayout>(R.id.typeListView).childCount == 2 }
        val screen = day.findViewById<View>(R.id.typeListView)
        assertTrue(UiWait.hasText(screen, "Early Morning"))
        assertTrue(UiWait.hasText(screen, "Breakfast"))

        rows(day).first { UiWait.hasText(it, "Oats with milk") }.findViewById<View>(R.id.actionDelete).performClick()
        positive("Delete Oats with milk?")
        // The backend count and the on-screen rows are awaited separately.
        UiWait.until(what = "deleted") { seed.items(plan.Token!!).size == 1 }
        UiWait.until(what = "row gone") { rows(day).none { UiWait.hasText(it, "Oats with milk") } }

        rows(day).first().findViewById<View>(R.id.actionDelete).performClick()
        // With one item left, the delete is refused with a message and the backend still holds
        // that one item.
        assertTrue(UiWait.dialogWith("Last item can't be delete!") != null)
        assertEquals(1, seed.items(plan.Token!!).size)
    }

    /** T7: an empty later day copies an earlier one ("Copy From" -> confirm COPY). */
    @Test
    fun copiesEarlierDay() {
        val seed = DietSeed()
        val plan = seed.plan("Copy Me", mapOf(1 to listOf(1 to 1, 2 to 2)))
        val day = seed.openDay(plan, 2)
        // Day 2 has no items, so the empty view shows and action_2 offers to copy.
        assertTrue(day.findViewById<View>(R.id.noItemView).visibility == View.VISIBLE)
        day.findViewById<View>(R.id.action_2).performClick()
        val from = UiWait.dialogWith("Copy From")!!
        // Day 1 is the only day listed as a source.
        assertEquals(listOf("Day 1"), UiWait.listItems(from))
        UiWait.clickItem(from, 0)
        positive("Are you sure want to copy")
        // Both items of day 1 must be present under day 2 on the backend.
        UiWait.until(what = "copied day") { seed.items(plan.Token!!).count { it.get("Day").asInt == 2 } == 2 }
        UiWait.until(what = "copied items shown") { rows(day).any { UiWait.hasText(it, "Oats with milk") } }
    }

    /** T8: the last day is deleted after confirming; the screen closes. */
    @Test
    fun deletesLastDay() {
        val seed = DietSeed()
        val plan = seed.plan("Shorter", mapOf(1 to listOf(1 to 1), 2 to listOf(2 to 2)))
        val day = seed.openDay(plan, 2)
        UiWait.until(what = "delete button") { day.findViewById<View>(R.id.btnDelete).visibility == View.VISIBLE }
        day.findViewById<View>(R.id.btnDelete).performClick()
        positive("Delete Day 2")
        // NoOfDays drops from 2 to 1 once the deletion reaches the backend.
        UiWait.until(what = "day deleted") { seed.detail(plan.Token!!).get("NoOfDays").asInt == 1 }
        UiWait.until(what = "screen closed") { day.isFinishing }
        assertFalse(seed.items(plan.Token!!).any { it.get("Day").asInt == 2 })
    }
}
