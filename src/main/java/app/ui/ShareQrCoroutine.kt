/*
 * Finishes a QR image action on the QR screen. When share is set, it opens a chooser to send the
 * image as a JPEG stream; otherwise it only toasts that the image was saved.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import app.ui3.showToast
import com.obdazo.ims.features.user.GymQRActivity

class ShareQrCoroutine(
    private val share: Boolean,
    private val activity: GymQRActivity,
    private val imageUri: Uri
) {
    suspend fun run() {
        if (share) {
            try {
                val intent = Intent(Intent.ACTION_SEND)
                intent.setType("image/jpeg")
                intent.putExtra(Intent.EXTRA_STREAM, imageUri)
                activity.startActivity(Intent.createChooser(intent, "Share QR"))
            } catch (exception: Exception) {
                val message = exception.localizedMessage
                showToast(activity, message)
            }
        } else {
            showToast(activity, "Image saved to Gallery")
        }
    }
}
