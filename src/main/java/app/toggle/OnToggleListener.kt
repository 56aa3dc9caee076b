package app.toggle

import com.google.android.material.button.MaterialButtonToggleGroup

/** A toggle group listener that only needs the toggled button's id and its new state. */
interface OnToggleListener : MaterialButtonToggleGroup.OnButtonCheckedListener {
    fun onToggle(id: Int, checked: Boolean)

    override fun onButtonChecked(group: MaterialButtonToggleGroup?, checkedId: Int, isChecked: Boolean) =
        onToggle(checkedId, isChecked)
}
