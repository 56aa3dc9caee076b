/*
 * Replacement for ArthurHub's CropImageActivity (not served here): first asks the gallery
 * (ACTION_GET_CONTENT) for a picture, then shows it in a CropImageView with Cancel and Crop.
 * Crop saves the framed part (scaled down into the requested size, JPEG at the requested
 * quality) and returns its file Uri as the result intent's data; a failure returns 204 with
 * CROP_IMAGE_EXTRA_ERROR.
 */
package com.theartofdev.edmodo.cropper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import java.io.File
import java.io.FileOutputStream

class CropImageActivity : Activity() {
    private lateinit var cropView: CropImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cropView = CropImageView(this)
        cropView.guidelines = intent.getStringExtra(CropImage.EXTRA_GUIDELINES)
            ?.let { CropImageView.Guidelines.valueOf(it) } ?: CropImageView.Guidelines.ON_TOUCH
        cropView.setAspectRatio(intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0), intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0))
        val buttons = LinearLayout(this)
        buttons.addView(Button(this).apply {
            text = "Cancel"
            setOnClickListener { setResult(RESULT_CANCELED); finish() }
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(Button(this).apply {
            text = "Crop"
            setOnClickListener { crop() }
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(cropView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(buttons)
        })
        if (savedInstanceState == null) {
            startActivityForResult(
                Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE),
                PICK_REQUEST
            )
        }
    }

    @Deprecated("Activity result of the gallery")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != PICK_REQUEST || resultCode != RESULT_OK || uri == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val bitmap = try {
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
        if (bitmap == null) fail("Failed to load the picked image") else cropView.setImageBitmap(bitmap)
    }

    private fun crop() {
        try {
            var bitmap = cropView.getCroppedImage() ?: return fail("No image to crop")
            val reqW = intent.getIntExtra(CropImage.EXTRA_REQ_WIDTH, 0)
            val reqH = intent.getIntExtra(CropImage.EXTRA_REQ_HEIGHT, 0)
            if (reqW > 0 && reqH > 0 && (bitmap.width > reqW || bitmap.height > reqH)) {
                val scale = Math.min(reqW.toFloat() / bitmap.width, reqH.toFloat() / bitmap.height)
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (bitmap.width * scale).toInt()), Math.max(1, (bitmap.height * scale).toInt()), true)
            }
            val dir = File(cacheDir, "cropped").apply { mkdirs() }
            val file = File(dir, "cropped_" + System.currentTimeMillis() + ".jpg")
            FileOutputStream(file).use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, intent.getIntExtra(CropImage.EXTRA_QUALITY, 90), it)
            }
            setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
            finish()
        } catch (e: Exception) {
            fail(e.message ?: "Failed to crop the image")
        }
    }

    private fun fail(message: String) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_ERROR, message))
        finish()
    }

    private companion object {
        const val PICK_REQUEST = 200
    }
}
