package app.base

import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A screen shown as a bottom sheet (show(fragmentManager, tag)). initSheet, called from onCreate,
 * makes the sheet open fully expanded instead of half way.
 */
abstract class BaseSheetFragment : BottomSheetDialogFragment() {
    private var expandOnShow = false

    fun initSheet() {
        expandOnShow = true
    }

    override fun onStart() {
        super.onStart()
        if (!expandOnShow) return
        val sheet = (dialog as? BottomSheetDialog)
            ?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        BottomSheetBehavior.from(sheet).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
    }
}
