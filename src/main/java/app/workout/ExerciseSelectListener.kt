package app.workout

import app.sheet.ItemSelectListener
import com.obdazo.ims.features.workout.ExerciseListActivity
import com.obdazo.ims.model.DDItemVo
import com.obdazo.ims.model.MParcelable
import com.obdazo.ims.model.ExerciseVo
import app.ui3.showToast

class ExerciseSelectListener(val activity: ExerciseListActivity) : ItemSelectListener {
    override fun onExerciseSelected(item: MParcelable) {
        // The item must be a DDItemVo or the cast throws.
        activity.selectedCategory = (item as DDItemVo)
        // An empty value leaves no category selected before reloading.
        if (item.value.isEmpty()) {
            activity.selectedCategory = null
        }
        activity.loadExercises(true)
    }

    /** What a tap on a row's add button does (set by the exercise list). */
    private var onItemClick: ((Int, ExerciseVo) -> Unit)? = null

    constructor(activity: ExerciseListActivity, onItemClick: (Int, ExerciseVo) -> Unit) : this(activity) {
        this.onItemClick = onItemClick
    }

    /** A tap on the exercise name opens its info sheet. */
    fun onExerciseClick(item: ExerciseVo) = activity.showExerciseInfo(item, true)

    fun onAddExerciseClick(item: ExerciseVo, position: Int) {
        onItemClick?.invoke(position, item)
    }

    /** A tap on the exercise image opens its info sheet. */
    fun onImageClicked(item: ExerciseVo) = activity.showExerciseInfo(item, true)

    /** The info icon is shown for exercises whose equipment the gym does not have. */
    fun onInfoClicked(item: ExerciseVo) = activity.showToast("Some equipments are missing")
}
