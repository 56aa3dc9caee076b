package app.imagepicker

import android.app.Activity
import android.content.Intent
import app.base.BaseFragment

/**
 * Entry point of the image picker: `CropImage.with(host)` gives a [Builder] over an [ImagePicker]
 * for that activity or fragment; `getError(data)` reads the picker's error from its result.
 */
object CropImage {

    @JvmStatic
    fun with(activity: Activity): Builder = Builder(ImagePicker(activity))

    @JvmStatic
    fun with(fragment: BaseFragment): Builder = Builder(ImagePicker(fragment))

    /** The picker's error message for a failed result, or a generic one. */
    @JvmStatic
    fun getError(data: Intent?): String = data?.getStringExtra("extra.error") ?: "Unknown Error!"

    @JvmStatic
    fun getErrorMessage(data: Intent?): String = getError(data)

    /** Chainable settings of one picker launch; [start] and [showChooser] open it. */
    class Builder(val picker: ImagePicker) {

        var crop: Boolean
            get() = picker.crop
            set(value) { picker.crop = value }

        var maxWidth: Int
            get() = picker.maxWidth
            set(value) { picker.maxWidth = value }

        var maxHeight: Int
            get() = picker.maxHeight
            set(value) { picker.maxHeight = value }

        /** Crops to the ratio [ratioX]:[ratioY]. */
        fun setCropRatio(ratioX: Float, ratioY: Float): Builder = apply { picker.setCropRatio(ratioX, ratioY) }

        /** Caps the picked image at [maxSizeKb] kilobytes. */
        fun setMaxSizeKb(maxSizeKb: Int): Builder = apply { picker.setMaxSizeKb(maxSizeKb) }

        /** Scales the picked image down to at most [width] by [height] pixels. */
        fun setWidthHeightLimit(width: Int, height: Int): Builder = apply {
            picker.maxWidth = width
            picker.maxHeight = height
        }

        fun setCropSize(ratioX: Float, ratioY: Float): Builder = setCropRatio(ratioX, ratioY)

        fun setMaxFileSize(maxSizeKb: Int): Builder = setMaxSizeKb(maxSizeKb)

        /** Lets the user choose camera or gallery, then opens the picker. */
        fun showChooser() = picker.showChooser()

        fun start() = picker.showChooser()
    }
}
