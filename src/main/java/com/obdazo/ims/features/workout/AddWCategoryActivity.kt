/*
 * Shows a form for adding or editing a workout category. A WCategoryVo extra switches the screen
 * to edit mode, with the title reading Edit and both name fields pre-filled. Back and submit
 * clicks go to CategoryFormClickListener with codes 0 and 1.
 */
package com.obdazo.ims.features.workout

import android.os.Bundle
import androidx.activity.viewModels
import com.gymindia.partner.R
import com.obdazo.ims.model.WCategoryVo
import app.ui.ActivityInjectBase
import kotlinx.android.synthetic.main.activity_add_wcat.*
import app.workout.CategoryFormClickListener

class AddWCategoryActivity : ActivityInjectBase(14) {
    val viewModel by viewModels<WorkoutViewModel>()
    var category: WCategoryVo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast gives null for a missing extra or one of another type, which leaves the
        // screen in add mode.
        category = getExtraSerializable() as? WCategoryVo
        ivBack.setOnClickListener(CategoryFormClickListener(this, 0))
        tvTitle.text = if (category == null) "Add Workout Category" else "Edit Workout Category"
        btn_submit.setOnClickListener(CategoryFormClickListener(this, 1))
        category?.let {
            tf_name.editText?.setText(it.exercisePlanCategoryName)
            tf_name_hindi.editText?.setText(it.exercisePlanCategoryNameHindi)
        }
        tf_name.editText?.requestFocus()
    }

    override fun getLayoutResId(): Int = R.layout.activity_add_wcat
}
