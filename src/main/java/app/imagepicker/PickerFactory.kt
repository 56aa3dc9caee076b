package app.imagepicker

import android.app.Activity

/** The image picker for a screen's attachment. */
object PickerFactory {
    @JvmStatic
    fun forActivity(activity: Activity): CropImage.Builder = CropImage.with(activity)
}
