package app.picker.drag

import it.sephiroth.android.library.numberpicker.NumberPicker

/**
 * Marks the change listener of an exercise row's duration picker (ProviderBinding): it ties the
 * picker to the row's adapter and holder.
 */
interface DragCallback : NumberPicker.OnNumberPickerChangeListener
