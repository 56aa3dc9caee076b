/*
 * Fetches an ID card image named by the activity's pendingNote and saves it as a JPEG in the
 * external cache. On success it passes the file to ProfileAvatarUpdater on the main thread; on
 * failure it logs the error and builds UserProfileLoadLambda there instead.
 */
package app.ui

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.obdazo.ims.features.user.UserProfileActivity
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IdCardDownloader(private val activity: UserProfileActivity) {

    suspend fun download() {
        try {
            // submit().get() blocks until Glide finishes, so this must run off the main thread.
            val bitmap = Glide.with(activity)
                .asBitmap()
                .load(activity.pendingNote?.let { "https://files.example/DataContainer/partner/IDCard/" + it })
                .submit()
                .get()

            // A null pendingNote also ends in the catch block.
            val file = File(activity.externalCacheDir, activity.pendingNote)
            val output = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output)
            output.close()

            withContext(Dispatchers.Main) { ProfileAvatarUpdater(activity, file).invoke(this) }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) { UserProfileLoadLambda(activity) }
        }
    }
}
