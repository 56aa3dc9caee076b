/*
 * Checks the workout category list and the form that adds a category. names() reads category names
 * straight from the backend list call, so each test can confirm a change was stored and not only
 * shown. Deleting goes through a row's delete icon and a confirm dialog. Adding checks the
 * empty-name error, the stored Hindi name and the activity's pendingReload flag.
 */
package com.obdazo.ims.features.workout

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.start.UiWait
import com.gymindia.partner.R
import com.obdazo.ims.views.custom.AppTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WCategoryTest {

    /**
     * Returns the names in the order the list call gives them; the request body is empty.
     */
    private fun names(seed: WorkoutSeed) = seed.call("GetExercisePlanCategoryList", com.google.gson.JsonObject())
        .getAsJsonArray("Data").map { it.asJsonObject.get("ExercisePlanCategoryName").asString }

    /** W9: the gym's workout categories are listed; one is deleted after confirming. */
    @Test
    fun listsAndDeletesCategories() {
        val seed = WorkoutSeed()
        val screen = WorkoutSeed.start(WCategoryActivity::class.java)
        assertEquals("Workout Category", screen.findViewById<TextView>(R.id.tvTitle).text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.recycleView)
        // The logged-in gym starts with these 3 categories, in the order asserted below.
        UiWait.until(what = "category rows") { (list.adapter?.itemCount ?: 0) == 3 }
        val rows = UiWait.rows(list)
        assertEquals(listOf("Weight Loss", "Muscle Gain", "Beginner"), rows.map { it.findViewById<TextView>(R.id.txt_name).text.toString() })

        // Index 2 is Beginner, the last row.
        rows[2].findViewById<View>(R.id.ivDelete).performClick()
        (UiWait.dialogWith("Delete Category") as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The test waits on stored data first and then on the list, because the row only goes once
        // the delete call has returned.
        UiWait.until(what = "category deleted") { "Beginner" !in names(seed) }
        UiWait.until(what = "row gone") { UiWait.rows(list).none { UiWait.hasText(it, "Beginner") } }
    }

    /** W10: a category needs a name; saved, its Hindi name defaults to the name and the form closes. */
    @Test
    fun addsCategory() {
        val seed = WorkoutSeed()
        val form = WorkoutSeed.start(AddWCategoryActivity::class.java)
        assertEquals("Add Workout Category", form.findViewById<TextView>(R.id.tvTitle).text.toString())
        form.findViewById<View>(R.id.btn_submit).performClick()
        // Submitting with an empty name sets the field's error and keeps the form open.
        assertEquals("Enter valid name", form.findViewById<AppTextInputLayout>(R.id.tf_name).error)
        assertFalse(form.isFinishing)

        form.findViewById<AppTextInputLayout>(R.id.tf_name).editText!!.setText("Yoga")
        form.findViewById<View>(R.id.btn_submit).performClick()
        UiWait.until(what = "category saved") { form.isFinishing }
        // single fails the test if Yoga was stored twice or not at all.
        val saved = seed.call("GetExercisePlanCategoryList", com.google.gson.JsonObject()).getAsJsonArray("Data")
            .map { it.asJsonObject }.single { it.get("ExercisePlanCategoryName").asString == "Yoga" }
        assertEquals("Yoga", saved.get("ExercisePlanCategoryNameHindi").asString)
        // The save also sets the pendingReload flag, which is shared on WCategoryActivity rather
        // than held by one screen.
        assertEquals(true, WCategoryActivity.pendingReload)
    }
}
