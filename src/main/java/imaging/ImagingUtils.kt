package imaging

import android.app.Activity
import app.imagepicker.CropImage

/** The image picker for a screen's photo. */
object ImagingUtils {
    @JvmStatic
    fun createPickerBuilder(activity: Activity): CropImage.Builder = CropImage.with(activity)
}
