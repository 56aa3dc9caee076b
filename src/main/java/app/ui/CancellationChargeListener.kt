/*
 * Shows or hides the cancellation-charge field inside the given view as a compound button toggles.
 * It also writes the checked state into a shared Ref.BooleanRef, so the caller holding that ref
 * can read the last state after any toggle. Both kind branches behave the same way.
 */
package app.ui

import android.view.View
import android.widget.CompoundButton
import app.ui3.setVisibleIf
import com.gymindia.partner.R
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.views.custom.AppTextInputLayout
import kotlin.jvm.internal.Ref

class CancellationChargeListener(
    private val view: View,
    private val flag: Ref.BooleanRef,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(btn: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val tvCancellationCharge = view.findViewById<AppTextInputLayout>(R.id.tf_cancellation_charge)
                tvCancellationCharge.setVisibleIf(isChecked)
                flag.element = isChecked
            }

            else -> {
                val tvCancellationCharge = view.findViewById<AppTextInputLayout>(R.id.tf_cancellation_charge)
                tvCancellationCharge.setVisibleIf(isChecked)
                flag.element = isChecked
            }
        }
    }
}
