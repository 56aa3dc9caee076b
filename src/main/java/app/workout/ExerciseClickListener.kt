/*
 * Routes a click on an exercise row by choice: 0 opens the exercise info, 1 opens it only when the
 * adapter's hideAdd is set, and any other value shows a missing-equipment toast.
 */
package app.workout

import android.view.View
import app.ui3.showToast
import com.obdazo.ims.model.ExerciseVo

class ExerciseClickListener(
    private val holder: ExerciseAdapter,
    private val item: ExerciseVo,
    private val choice: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (choice == 0) {
            holder.callback.activity.showExerciseInfo(item, true)
        } else if (choice == 1) {
            if (holder.hideAdd) {
                holder.callback.activity.showExerciseInfo(item, true)
            }
        } else {
            holder.callback.activity
                .showToast("Some equipments are missing")
        }
    }
}
