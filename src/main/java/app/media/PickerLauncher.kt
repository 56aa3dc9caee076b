package app.media

import android.app.Activity
import app.imagepicker.CropImage

/** The image picker for a screen's photo. */
object PickerLauncher {
    @JvmStatic
    fun from(activity: Activity): CropImage.Builder = CropImage.with(activity)
}
