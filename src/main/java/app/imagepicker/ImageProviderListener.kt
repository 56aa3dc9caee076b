package app.imagepicker

import app.source.ImageSource

/** The answer of the picker's camera/gallery chooser: a source opens the picker, null cancels. */
class ImageProviderListener(private val picker: ImagePicker) {

    fun onResult(source: ImageSource?) {
        if (source == null) return
        picker.imageProvider = source
        picker.startPicker(REQUEST_CODE)
    }

    companion object {
        /** The request code the picker's result comes back with. */
        const val REQUEST_CODE = 2404
    }
}
