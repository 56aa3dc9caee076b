/*
 * Lists the exercises of one plan day for editing. The launch intent's "data" list is sorted and
 * shown through MultiTypeAdapter with ExerciseOrderHelper, and its "obj" DayExerciseInfoVo gives
 * the title and backs dayExerciseInfoVo. Edit rights come from the injected MenuPermission and
 * decide whether the submit and pick buttons appear. Exercises returned under request code 100 are
 * appended to the same list the adapter holds, so the adapter only needs a refresh.
 */
package com.obdazo.ims.features.workout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.diet.MultiTypeAdapter
import com.gymindia.partner.R
import com.obdazo.ims.model.DayExerciseInfoVo
import com.obdazo.ims.model.ExerciseVo
import app.ui.ActivityInjectBase
import i0.SortComparator
import app.ui3.replaceContents
import app.ui3.setVisibleIf
import app.ui3.show
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_exercise_list.*
import app.workout.ExerciseEditClickListener
import app.workout.ExerciseOrderHelper
import app.session.MenuPermission

class ExerciseEditListActivity : ActivityInjectBase(16) {
    val viewModel by viewModels<WorkoutViewModel>()

    val exercises = arrayListOf<ExerciseVo>()
    private var exercise: DayExerciseInfoVo?= null

    @Inject
    lateinit var menuPermission: MenuPermission
    private var canEdit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vo = menuPermission.findMenuItem(8)
        // A missing menu entry counts as no edit right, so canEdit stays false.
        canEdit = vo?.isEdit ?: false
        ivBack.setOnClickListener(ExerciseEditClickListener(this, 0))

        val bundle = intent.extras
        if(bundle != null) {
            val obj = bundle.getSerializable("data")
            if(obj != null) {
                val data = obj as List<ExerciseVo>
                exercises.replaceContents(data)
                exercises.sortWith(SortComparator(7))
                // The button is shown only when a list arrived, but the canEdit check further down
                // still hides it for users without edit rights.
                btn_next.show()

                // The adapter is given this same exercises list, so items appended later in
                // onActivityResult appear after notifyDataSetChanged.
                recycleView.adapter = MultiTypeAdapter(exercises, ExerciseOrderHelper(this), canEdit)
            }
        }
        val ebundle = intent.extras
        if(ebundle != null) {
            val obj = ebundle.getSerializable("obj")
            if(obj != null) {
                val data = obj as DayExerciseInfoVo
                exercise = data
                tvTitle.text = exercise?.title
            }
        }
        btn_next.text = "Submit"
        btn_next.setOnClickListener(ExerciseEditClickListener(this, 1))


        btn_next.setVisibleIf(canEdit)
        actionPick.setVisibleIf(canEdit)
        actionPick.setOnClickListener(ExerciseEditClickListener(this, 2))


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==100 && resultCode== Activity.RESULT_OK) {
            if(data != null) {
                val bundle = data.extras
                if(bundle != null) {
                    val objData = bundle.getSerializable("data")
                    if (objData != null) {
                        val list = objData as? List<ExerciseVo>
                        // An empty result, or one that is not a list, leaves the list and the
                        // scroll position untouched.
                        if (list != null && list.isNotEmpty()) {
                            // The size is read before addAll so that it indexes the first appended
                            // item. With 3 existing exercises and 2 picked, the view scrolls to
                            // position 3.
                            val size = exercises.size
                            exercises.addAll(list)
                            recycleView.adapter?.notifyDataSetChanged()
                            recycleView.smoothScrollToPosition(size)
                        }

                    }
                }
            }

        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_exercise_list

    /** The plan day whose exercises are edited (the "obj" extra). */
    val dayExerciseInfoVo: DayExerciseInfoVo get() = exercise!!

    companion object {
        @JvmField
        val EMPTY_VALUE = 0
    }

    /** Handles the result of saving the day's exercises (as the submit button's save does). */
    fun observer(): androidx.lifecycle.Observer<Any?> = app.ui.StateObserver(this, 17)
}
