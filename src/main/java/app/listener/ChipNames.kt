package app.listener

import android.widget.CompoundButton
import chipgroup.CheckedStateListener
import com.google.android.material.chip.Chip

/** The chip's group handler (R8 name), null when the chip is in no group. */
val Chip.w: CheckedStateListener? get() = CheckedStateListener.of(this)

/** The chip's own check listener (R8 name). */
val Chip.v: CompoundButton.OnCheckedChangeListener? get() = w?.chipListener
