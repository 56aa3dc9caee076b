/*
 * Replacement for dhaval2404 ImagePicker's ImagePickerActivity (not served here). It reads the
 * builder's extras, asks the camera (ACTION_IMAGE_CAPTURE) or the gallery (ACTION_GET_CONTENT)
 * for a picture, then crops it to crop_x:crop_y (centred), scales it into max_width x max_height
 * and lowers the JPEG quality until it fits image_max_size. The result intent's data is the Uri of
 * the saved file (also "extra.file_path"); a failure returns RESULT_ERROR with "extra.error".
 */
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

class ImagePickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        // The provider comes as the app's own enum; its name says which source to use.
        val provider = intent.getSerializableExtra(EXTRA_IMAGE_PROVIDER)?.toString()
        if (provider == "CAMERA") {
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST)
        } else {
            val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
            intent.getStringArrayExtra(EXTRA_MIME_TYPES)?.takeIf { it.isNotEmpty() }
                ?.let { pick.putExtra(Intent.EXTRA_MIME_TYPES, it) }
            startActivityForResult(pick, GALLERY_REQUEST)
        }
    }

    @Deprecated("Activity result of the camera or gallery")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        try {
            @Suppress("DEPRECATION")
            val bitmap = when (requestCode) {
                CAMERA_REQUEST -> data?.extras?.get("data") as? Bitmap
                else -> data?.data?.let { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
            } ?: throw IllegalStateException("Failed to read the picked image")
            val file = save(fit(bitmap))
            setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)).putExtra(EXTRA_FILE_PATH, file.absolutePath))
        } catch (e: Exception) {
            setResult(RESULT_ERROR, Intent().putExtra(EXTRA_ERROR, e.message ?: "Unknown Error!"))
        }
        finish()
    }

    /** Centre crop to the requested ratio, then scale into the requested bounds. */
    private fun fit(source: Bitmap): Bitmap {
        var bitmap = source
        val ratioX = intent.getFloatExtra(EXTRA_CROP_X, 0f)
        val ratioY = intent.getFloatExtra(EXTRA_CROP_Y, 0f)
        if (intent.getBooleanExtra(EXTRA_CROP, false) && ratioX > 0 && ratioY > 0) {
            var w = bitmap.width
            var h = (w * ratioY / ratioX).toInt()
            if (h > bitmap.height) {
                h = bitmap.height
                w = (h * ratioX / ratioY).toInt()
            }
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.width - w) / 2, (bitmap.height - h) / 2, Math.max(1, w), Math.max(1, h))
        }
        val maxW = intent.getIntExtra(EXTRA_MAX_WIDTH, 0)
        val maxH = intent.getIntExtra(EXTRA_MAX_HEIGHT, 0)
        if (maxW > 0 && maxH > 0 && (bitmap.width > maxW || bitmap.height > maxH)) {
            val scale = Math.min(maxW.toFloat() / bitmap.width, maxH.toFloat() / bitmap.height)
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (bitmap.width * scale).toInt()), Math.max(1, (bitmap.height * scale).toInt()), true)
        }
        return bitmap
    }

    /** Writes a JPEG, lowering the quality until it fits the size limit (when one is set). */
    private fun save(bitmap: Bitmap): File {
        val dir = intent.getStringExtra(EXTRA_SAVE_DIRECTORY)?.let { File(it) } ?: File(cacheDir, "image_picker")
        dir.mkdirs()
        val file = File(dir, "IMG_" + System.currentTimeMillis() + ".jpg")
        val maxSize = intent.getLongExtra(EXTRA_IMAGE_MAX_SIZE, 0L)
        var quality = 100
        do {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            quality -= 10
        } while (maxSize > 0 && file.length() > maxSize && quality > 0)
        return file
    }

    companion object {
        const val RESULT_ERROR = 64
        const val EXTRA_ERROR = "extra.error"
        const val EXTRA_FILE_PATH = "extra.file_path"
        const val EXTRA_IMAGE_PROVIDER = "extra.image_provider"
        const val EXTRA_MIME_TYPES = "extra.mime_types"
        const val EXTRA_CROP = "extra.crop"
        const val EXTRA_CROP_X = "extra.crop_x"
        const val EXTRA_CROP_Y = "extra.crop_y"
        const val EXTRA_MAX_WIDTH = "extra.max_width"
        const val EXTRA_MAX_HEIGHT = "extra.max_height"
        const val EXTRA_IMAGE_MAX_SIZE = "extra.image_max_size"
        const val EXTRA_SAVE_DIRECTORY = "extra.save_directory"
        private const val CAMERA_REQUEST = 4281
        private const val GALLERY_REQUEST = 4261
    }
}
