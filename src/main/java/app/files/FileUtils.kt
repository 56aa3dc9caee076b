package app.files

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.OpenableColumns
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.io.IOException

object FileUtils {

    /**
     * Reads the file at [uri] into a multipart part for the upload calls. With [rotate] the file
     * is read as a picture, turned upright by its EXIF orientation and sent as JPEG; otherwise
     * its bytes go as they are, with the type the content resolver reports.
     */
    fun getFilePart(context: Context, uri: Uri, rotate: Boolean): MultipartBody.Part {
        val resolver = context.contentResolver
        var fileName = displayName(context, uri)
        val bytes: ByteArray
        val mimeType: String
        if (rotate) {
            val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                ?: throw IOException("Cannot read image $uri")
            val degrees = resolver.openInputStream(uri)?.use { exifDegrees(ExifInterface(it)) } ?: 0
            val upright = if (degrees == 0) bitmap else {
                val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
            val out = ByteArrayOutputStream()
            upright.compress(Bitmap.CompressFormat.JPEG, 90, out)
            bytes = out.toByteArray()
            mimeType = "image/jpeg"
            fileName = fileName.substringBeforeLast('.') + ".jpg"
        } else {
            bytes = resolver.openInputStream(uri)?.use { it.readBytes() }
                ?: throw IOException("Cannot read file $uri")
            mimeType = resolver.getType(uri) ?: "application/octet-stream"
        }
        return MultipartBody.Part.createFormData("file", fileName, bytes.toRequestBody(mimeType.toMediaTypeOrNull()))
    }

    private fun exifDegrees(exif: ExifInterface): Int =
        when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }

    /** The file's display name, or the last segment of the uri. */
    fun displayName(context: Context, uri: Uri): String {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0)
        }
        return uri.lastPathSegment?.substringAfterLast('/') ?: "upload"
    }
}
