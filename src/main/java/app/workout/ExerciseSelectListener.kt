package app.workout

import app.sheet.ItemSelectListener
import com.obdazo.ims.features.workout.ExerciseListActivity
import com.obdazo.ims.model.DDItemVo
import com.obdazo.ims.model.MParcelable

class ExerciseSelectListener(private val activity: ExerciseListActivity) : ItemSelectListener {
    override fun onExerciseSelected(item: MParcelable) {
        // The item must be a DDItemVo or the cast throws.
        activity.selectedCategory = (item as DDItemVo)
        // An empty value leaves no category selected before reloading.
        if (item.value.isEmpty()) {
            activity.selectedCategory = null
        }
        activity.loadExercises(true)
    }
}
