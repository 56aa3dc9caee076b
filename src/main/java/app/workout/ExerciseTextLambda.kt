/*
 * Copies text typed in an exercise row back into the matching ExerciseVo: label 0 sets
 * movementValue, and any other label sets remark. The item is found by the holder's current
 * binding position at each change.
 */
package app.workout

import app.diet.MultiTypeAdapter
import app.text.TextChangeCallback
import com.obdazo.ims.model.ExerciseVo

class ExerciseTextLambda(
    private val adapter: MultiTypeAdapter,
    private val holder: ExerciseViewHolder2,
    private val label: Int
) : TextChangeCallback(1) {
    override fun onTextChanged(s: String) {
        when(label) {
            0 -> {
                (adapter.items[holder.bindingAdapterPosition] as ExerciseVo)
                    .movementValue = s
            }

            else -> {
                (adapter.items[holder.bindingAdapterPosition] as ExerciseVo)
                    .remark = s
            }
        }
    }
}
