/*
 * Reorders the edit activity's exercise list in place by swapping adjacent entries, then makes the
 * RecyclerView adapter redraw the whole list.
 */
package app.workout

import androidx.recyclerview.widget.RecyclerView
import com.gymindia.partner.R
import com.obdazo.ims.features.workout.ExerciseEditListActivity
import com.obdazo.ims.model.ExerciseVo
import java.util.Collections

class ExerciseOrderHelper(val activity: ExerciseEditListActivity) {
    // Swaps the item with its previous (moveUp) or next neighbour, then refreshes the list.
    fun moveItem(index: Int, item: ExerciseVo, moveUp: Boolean) {
        if (moveUp && index == 0) {
            return
        }
        // Moving down is skipped for the last index. For example, with 3 items, index 2 moved down
        // does nothing, while index 1 moved down swaps entries 1 and 2.
        if (moveUp || index != activity.exercises.size - 1) {
            val selectedItem = activity.exercises[index]
            if (moveUp) {
                Collections.swap(activity.exercises, index - 1, index)
            } else {
                Collections.swap(activity.exercises, index, index + 1)
            }
            (activity.findCachedViewById(R.id.recycleView) as RecyclerView).adapter?.notifyDataSetChanged()
        }
    }
}
