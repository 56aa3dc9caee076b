/*
 * Loads gymCode through Glide as a bitmap, saves it as a JPEG in the shared image collection, and
 * stores the new Uri in qrUriRef. The ref is shared with the caller, so the Uri can be seen
 * outside this coroutine. Android 10 and later (API 29+) place the file under Pictures/MyGYM
 * through relative_path, while older versions insert it with only a name, type and title. Any
 * exception is shown as a message and printed. Sharing then runs on the main dispatcher whenever
 * the ref holds a Uri.
 */
package app.ui

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.gymindia.partner.R
import com.obdazo.ims.features.user.GymQRActivity

import app.ui3.ViewExtensions
import app.util.FlowUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import java.io.BufferedOutputStream
import java.io.File
import java.io.OutputStream

import kotlin.jvm.internal.Ref

class SaveQrCodeCoroutine(
    private val activity: GymQRActivity,
    private val gymCode: String,
    private val qrUriRef: Ref.ObjectRef<Uri?>,
    private val showResult: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // submit().get() blocks the calling thread until the bitmap is ready, so this must run
            // off the main thread.
            val bitmap = Glide.with(activity)
                .asBitmap()
                .load(gymCode)
                .submit()
                .get()

            // The name is "QR_" plus the code view's text, for example "QR_ABC12".
            val qrFileName = "QR_" + (activity.findCachedViewById(R.id.txtGymCode1) as AppCompatTextView).text

            if (Build.VERSION.SDK_INT >= 29) {
                val contentResolver: ContentResolver = activity.contentResolver
                val contentValues = ContentValues().apply {
                    // The keys are the MediaStore column names for display name, MIME type and
                    // relative path.
                    put("_display_name", qrFileName)
                    put("mime_type", "image/jpeg")
                    put("relative_path", Environment.DIRECTORY_PICTURES + File.separator + "MyGYM")
                }
                val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

                // If insert returns null, uri!! throws, and the catch below reports it.
                val outputStream = contentResolver.openOutputStream(uri!!) as OutputStream
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.close()
                // The Uri is stored only after the bitmap has been written and the stream closed.
                qrUriRef.element = uri
            } else {
                val contentValues = ContentValues().apply {
                    put("mime_type", "image/jpeg")
                    put("_display_name", qrFileName)
                    put("title", qrFileName)
                }
                val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

                // A null Uri or stream here skips the write without an error, and qrUriRef is left
                // as it was.
                val outputStream = uri?.let { activity.contentResolver.openOutputStream(it) }
                outputStream?.let {
                    val bufferedOutputStream = BufferedOutputStream(it)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream)
                    bufferedOutputStream.close()
                    qrUriRef.element = uri
                }
            }
        } catch (e: Exception) {
            ViewExtensions.showMessage(activity, e.localizedMessage ?: e.toString())
            e.printStackTrace()
        }

        // Because the ref belongs to the caller, a Uri it already held is still shared even when
        // this save failed.
        qrUriRef.element?.let { uri ->
            FlowUtils.withContext(
                Dispatchers.Main, { ShareQrCoroutine(showResult, activity, uri).run() }
            )
        }
    }
}
