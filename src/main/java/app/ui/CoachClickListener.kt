/*
 * Handles taps on a TemplateListSheet. Action 0 only clears the sheet's cache. Any other action
 * opens AddCoachActivity with the sheet's data as a CoachVo parcel when the listener carries an
 * activity, then clears the cache.
 */
package app.ui

import android.view.View
import com.obdazo.ims.features.user.AddCoachActivity
import com.obdazo.ims.model.CoachVo

class CoachClickListener(
    val owner: TemplateListSheet,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> owner.clearCache()
            else -> {
                (owner.listener as CoachActivityRef?)?.activity?.openScreenWithParcel(
                    AddCoachActivity::class.java,
                    owner.data as CoachVo,
                )
                owner.clearCache()
            }
        }
    }
}
