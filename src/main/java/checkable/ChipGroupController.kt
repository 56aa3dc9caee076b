package checkable

import com.google.android.material.chip.Chip

/**
 * Keeps the checked chips of a chip group: with [singleSelection] checking one unchecks the rest,
 * and with [selectionRequired] the last checked chip cannot be unchecked. [onChange] hears every
 * change.
 */
class ChipGroupController(
    var singleSelection: Boolean = true,
    var selectionRequired: Boolean = false,
) {
    val checkedChips = LinkedHashSet<Chip>()
    var onChange: (() -> Unit)? = null

    /** Records [chip] as checked; false when it already was. */
    fun check(chip: Chip): Boolean {
        if (!checkedChips.add(chip)) return false
        if (singleSelection) {
            checkedChips.filter { it !== chip }.forEach {
                checkedChips.remove(it)
                it.isChecked = false
            }
        }
        return true
    }

    /** Records [chip] as unchecked; false when it was not checked or must stay checked. */
    fun uncheck(chip: Chip, selectionRequired: Boolean): Boolean {
        if (selectionRequired && checkedChips.size == 1 && chip in checkedChips) {
            chip.isChecked = true
            return false
        }
        return checkedChips.remove(chip)
    }

    fun onCheckedStateChanged() {
        onChange?.invoke()
    }
}
