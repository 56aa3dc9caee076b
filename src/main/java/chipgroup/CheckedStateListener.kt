package chipgroup

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import java.util.WeakHashMap

/**
 * Ties a chip to its group ([group], a ChipGroupController) and keeps the chip's own check
 * listener ([chipListener]), which runs after the group has been told of a change.
 */
class CheckedStateListener(
    val group: Any,
    val chipListener: CompoundButton.OnCheckedChangeListener? = null,
) {
    companion object {
        private val byChip = WeakHashMap<Chip, CheckedStateListener>()

        fun attach(chip: Chip, listener: CheckedStateListener) {
            byChip[chip] = listener
        }

        fun of(chip: Chip): CheckedStateListener? = byChip[chip]
    }
}
