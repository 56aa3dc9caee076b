package app.source

/** Where the image picker takes a picture from; BOTH lets the user choose. */
enum class ImageSource {
    GALLERY,
    CAMERA,
    BOTH
}
