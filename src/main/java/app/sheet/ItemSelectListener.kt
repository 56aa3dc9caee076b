package app.sheet

import com.obdazo.ims.model.MParcelable

/**
 * Receives the item picked in a sheet. Screens override [onItemSelected]; the exercise list
 * overrides [onExerciseSelected], which [onItemSelected] hands the item to by default.
 */
interface ItemSelectListener : BsdCallback {
    override fun onItemSelected(item: MParcelable) {
        onExerciseSelected(item)
    }

    /** The exercise category picked in the sheet; nothing happens unless overridden. */
    fun onExerciseSelected(item: MParcelable) {}
}
