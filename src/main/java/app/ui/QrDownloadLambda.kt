/*
 * Runs as a coroutine body on the QR screen and loads the gym's QR image on the IO dispatcher. If
 * that load fails, it shows an error and falls back to loading the image by path into the image
 * view.
 */
package app.ui

import androidx.appcompat.widget.AppCompatImageView
import app.navigation.AppUtils
import com.gymindia.partner.R
import com.obdazo.ims.features.user.GymQRActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QrDownloadLambda(private val activity: GymQRActivity, private val gymQrCode: String?): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Suspends until LoadQrImageLambda finishes. withContext rethrows its exception here,
            // so the catch below sees failures from the IO work.
            withContext(Dispatchers.IO, LoadQrImageLambda(activity, gymQrCode))
        } catch (e: Exception) {
            activity.retryLayout.showErrorMessage("Error in downloading QR")
            // Builds the remote path from the QR code. A null code passes null instead, and the
            // placeholder drawable stands in.
            AppUtils.loadImage(
                activity.findViewById<AppCompatImageView>(R.id.imageQR), if (gymQrCode != null) "https://datacenter.example/DataContainer/partner/GymQR/" + gymQrCode else null,
                R.drawable.image_placeholder,
                false
            )
        }
    }
}
