/*
 * Updates the QR screen after a download attempt. A non-null bitmap in the Ref shows the image and
 * the save action. Otherwise an error message is shown.
 */
package app.ui

import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import app.ui3.show
import com.gymindia.partner.R
import com.obdazo.ims.features.user.GymQRActivity
import kotlin.jvm.internal.Ref

/** Shows the downloaded QR code and the save action, or an error when the download failed. */
fun showQr(activity: GymQRActivity, bitmap: Ref.ObjectRef<Bitmap?>, path: String?) {
  if (bitmap.element != null) {
    activity.retryLayout.showContent()
    activity.findViewById<AppCompatImageView>(R.id.imageQR).setImageBitmap(bitmap.element)
    activity.findViewById<AppCompatImageView>(R.id.actionSave).show()
    // The tag is null when path is null, otherwise an address ending in path.
    activity.findViewById<AppCompatImageView>(R.id.actionSave).tag =
      path?.let { "https://storage.example/DataContainer/app/GymQR/$it" }
    activity.findViewById<AppCompatImageView>(R.id.imageQR).show()
  } else activity.retryLayout.showError("Unable to download QR")
}
