/*
 * Handles taps on the gym QR screen, choosing by action between going back, saving the session's
 * gym info through viewModelDelegate with a StateObserver on the result, downloading the QR image,
 * and showing the scan help.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import app.session.HelpCache
import com.gymindia.partner.R
import com.obdazo.ims.features.user.GymQRActivity
import com.obdazo.ims.model.GymInfoVo
import kotlinx.coroutines.launch

class GymQRClickListener(
    val activity: GymQRActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.onBackPressed()
            1 -> {
                // Requires gymInfo to be loaded in the session, or !! throws; only the code, name
                // and QR image go into the new GymInfoVo.
                val info = activity.userSession.gymInfo!!
                activity.viewModelDelegate.saveGymInfo(
                    GymInfoVo().apply {
                        gymCode = info.gymCode
                        gymName = info.gymName
                        qRImage = info.qRImage
                    }
                )
                    .observe(
                        activity,
                        StateObserver(activity, 0)
                    )
            }
            2 -> {
                // The download URL is read from the tag of the save icon. The coroutine runs in
                // lifecycleScope, so it is cancelled when the activity is destroyed.
                val qrUrl = (activity
                    .findChildView(R.id.actionSave)
                        as AppCompatImageView).tag.toString()
                activity.lifecycleScope.launch {
                    QRCodeFetchAction(
                        activity,
                        qrUrl,
                        true
                    )
                        .download()
                }
            }
            else -> {
                HelpCache.showHelp(activity, "Scan Icon")
            }
        }
    }
}
