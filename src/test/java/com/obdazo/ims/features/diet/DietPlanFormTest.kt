/*
 * Fills the diet plan form in create and edit modes. A new plan is refused until a category is
 * picked from the list the backend supplies, and is then saved with that category. An existing
 * plan passed as the extra opens prefilled and is updated under the same token.
 */
package com.obdazo.ims.features.diet

import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import app.start.UiWait
import com.gymindia.partner.R
import com.obdazo.ims.views.custom.AppTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DietPlanFormTest {

    /**
     * Shorthand for the form's AppTextInputLayout fields, which hold both the edit text and its
     * error.
     */
    private fun AddDietPlanActivity.field(id: Int) = findViewById<AppTextInputLayout>(id)

    /** T2: a new plan needs a category; with one picked from the backend's list it is saved. */
    @Test
    fun createsPlanOnceCategoryIsPicked() {
        val seed = DietSeed()
        val form = DietSeed.start(AddDietPlanActivity::class.java)
        assertEquals("Create Diet Plan", form.findViewById<TextView>(R.id.tvTitle).text)
        form.field(R.id.tf_name).editText!!.setText("Morning Fuel")
        form.field(R.id.tf_short_desc).editText!!.setText("Light start")
        form.field(R.id.tf_desc).editText!!.setText("A light plan for early risers")
        form.findViewById<View>(R.id.btn_submit).performClick()
        // With no category chosen, submitting sets this error and the form stays open.
        assertEquals("Select Category", form.field(R.id.tf_diet_cat).error)
        assertFalse(form.isFinishing)

        val category = form.findViewById<AutoCompleteTextView>(R.id.tf_diet_cat_spinner)
        category.performClick()
        // Four categories are expected; the chosen Egg Veg is saved with DietCategoryId 2.
        UiWait.until(what = "categories") { (category.adapter?.count ?: 0) == 4 }
        // Passing false stops the text change from filtering the dropdown.
        category.setText("Egg Veg", false)
        form.findViewById<View>(R.id.btn_submit).performClick()
        UiWait.until(what = "saved") { form.isFinishing }

        val saved = seed.fromList("Morning Fuel")
        assertEquals(2, saved.DietCategoryId)
        assertEquals("Light start", saved.ShortDescription)
    }

    /** T2: "Edit Plan Info" opens the form filled with the plan; the change is saved to the same plan. */
    @Test
    fun editsPlanInfo() {
        val seed = DietSeed()
        val plan = seed.plan("Old Name")
        val form = DietSeed.start(AddDietPlanActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AddDietPlanActivity::class.java).putExtra("extra", plan))
        assertEquals("Edit Diet Plan", form.findViewById<TextView>(R.id.tvTitle).text)
        assertEquals("Old Name", form.field(R.id.tf_name).editText!!.text.toString())
        form.field(R.id.tf_name).editText!!.setText("New Name")
        form.field(R.id.tf_desc).editText!!.setText("Described")
        form.findViewById<View>(R.id.btn_submit).performClick()
        UiWait.until(what = "saved") { form.isFinishing }
        // The renamed plan keeps its original token.
        assertEquals(plan.Token, seed.fromList("New Name").Token)
        // A list of exactly one plan shows that the edit updated the plan and did not add a second
        // one.
        assertTrue(app.start.TestSession.call("GetDietPlanList", com.google.gson.JsonObject(), seed.sid).getAsJsonArray("Data").size() == 1)
    }
}
