/*
 * Replacement for ArthurHub's Android Image Cropper entry point (com.theartofdev.edmodo.cropper,
 * not served here): CropImage.activity() builds the options of one crop and start() opens
 * CropImageActivity, which lets the user pick a picture, place the crop frame and returns the
 * cropped image's Uri as the result intent's data (request code 203; 204 on error).
 */
package com.theartofdev.edmodo.cropper

import android.app.Activity
import android.content.Intent

object CropImage {
    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203
    const val CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204
    internal const val EXTRA_ASPECT_X = "crop.aspect_x"
    internal const val EXTRA_ASPECT_Y = "crop.aspect_y"
    internal const val EXTRA_GUIDELINES = "crop.guidelines"
    internal const val EXTRA_QUALITY = "crop.quality"
    internal const val EXTRA_REQ_WIDTH = "crop.req_width"
    internal const val EXTRA_REQ_HEIGHT = "crop.req_height"
    const val CROP_IMAGE_EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR"

    @JvmStatic
    fun activity(): ActivityBuilder = ActivityBuilder()

    class ActivityBuilder internal constructor() {
        private val options = Intent()

        fun setGuidelines(guidelines: CropImageView.Guidelines): ActivityBuilder = apply {
            options.putExtra(EXTRA_GUIDELINES, guidelines.name)
        }

        /** Fixes the crop frame to aspectRatioX:aspectRatioY. */
        fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int): ActivityBuilder = apply {
            options.putExtra(EXTRA_ASPECT_X, aspectRatioX).putExtra(EXTRA_ASPECT_Y, aspectRatioY)
        }

        /** JPEG quality (0-100) of the saved crop. */
        fun setOutputCompressQuality(quality: Int): ActivityBuilder = apply {
            options.putExtra(EXTRA_QUALITY, quality)
        }

        /** The crop is scaled down to fit inside reqWidth x reqHeight. */
        fun setRequestedSize(reqWidth: Int, reqHeight: Int): ActivityBuilder = apply {
            options.putExtra(EXTRA_REQ_WIDTH, reqWidth).putExtra(EXTRA_REQ_HEIGHT, reqHeight)
        }

        fun start(activity: Activity) {
            activity.startActivityForResult(
                Intent(activity, CropImageActivity::class.java).putExtras(options),
                CROP_IMAGE_ACTIVITY_REQUEST_CODE
            )
        }
    }
}
