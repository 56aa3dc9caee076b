package app.navigation

import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import app.ui.ActivityInjectBase
import app.ui3.showToast
import b0.a_2
import b0.h_2
import com.gymindia.partner.R
import n.b_2
import n.c_2
import java.io.File
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object AppUtils {
    /**
     * These shared formats are mutable, so callers that change settings or parse across threads
     * should work on a copy.
     */
    val dateFormat: SimpleDateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
    val dateTimeFormat: SimpleDateFormat = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH)
    val shortDateTimeFormat: SimpleDateFormat = SimpleDateFormat("dd-MMM hh:mm a", Locale.ENGLISH)
    val timeFormat: SimpleDateFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
    val decimalFormat: DecimalFormat = DecimalFormat("#0.##")


    /**
     * Week numbers are 1-based and the day runs 1..7. 10 gives (2, 3), 14 gives (2, 7), and 0
     * gives (0, 7).
     */
    fun toWeeksAndDays(totalDays: Int): Pair<Int, Int> {
        val weeks = totalDays / 7
        val days = totalDays % 7

        return if (days != 0) {
            Pair((weeks + 1), days)
        } else {
            Pair(weeks, 7)
        }
    }

    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "my-gym" is only the clip's label. The copied content is text.
        val clipData = ClipData.newPlainText("my-gym", text)
        clipboard.setPrimaryClip(clipData)
    }

    fun parseDate(dateString: String, isUTCDate: Boolean): Calendar? {
         return parseDateWithFormat(dateFormat, dateString, isUTCDate)
    }

    fun parseDateWithFormat(dateFormat: SimpleDateFormat, dateString: String, isUTCDate: Boolean): Calendar? {
        try {
            // The clone keeps the UTC zone from leaking into the shared format used elsewhere.
            val sdf = dateFormat.clone() as SimpleDateFormat
            if (isUTCDate) {
                sdf.timeZone = TimeZone.getTimeZone("UTC")
            }
            // parse may stop before the end, so trailing text after a valid date is ignored.
            val date1: Date? = sdf.parse(dateString )
            if (date1 != null) {
                // This keeps the parsed instant, but the fields read in the device's default zone.
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = date1.time
                return calendar
            }
        } catch (e: ParseException) {
        }
        // Unparseable input yields null instead of throwing.
        return null
    }

    /**
     * Set the time in the Calendar to 23:59:59.
     */
    fun setEndOfDay(calendar: Calendar?) {
        calendar?.set(Calendar.HOUR_OF_DAY, 23)
        calendar?.set(Calendar.MINUTE, 59)
        calendar?.set(Calendar.SECOND, 59)
        // Milliseconds are zeroed, so the result is 23:59:59.000. A null calendar is left as a
        // no-op.
        calendar?.set(Calendar.MILLISECOND, 0)
    }

    /**
     * Set the time in the Calendar to 00:00:00.
     */
    fun setStartOfDay(calendar: Calendar?) {
        calendar?.set(Calendar.HOUR_OF_DAY, 0)
        calendar?.set(Calendar.MINUTE, 0)
        calendar?.set(Calendar.SECOND, 0)
        calendar?.set(Calendar.MILLISECOND, 0)
    }


    fun dialPhone(context: ActivityInjectBase, phone: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        intent.data = Uri.parse("tel:$phone")
        context.startActivity(intent)

    }

    fun downloadFile(context: Context, fileUrl: String): Boolean {
        try {


            val fileName = File(fileUrl).name
            val request = DownloadManager.Request(Uri.parse(fileUrl))
                .setTitle(fileName)
                .setDescription("Downloading")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)

            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            manager.enqueue(request)
        } catch (ex: Exception) {
            // Any failure is reported by toast and returns false, so callers never see the
            // exception.
            ex.printStackTrace()
            context.showToast(ex.localizedMessage)
            return false
        }
        return true
    }


    fun openUrlInCustomTab(context: Context, url: String) {
        val builder = b_2()
        // ORing in 0xFF000000 forces full alpha, so the toolbar colour is always opaque.
        val color: Int = h_2.b(context, R.color.colorPrimary) or -0x1000000
        builder.b.a = color
        val customTabsConfiguration: c_2 =
            builder.a()

        val uri = Uri.parse(url)
        a_2.b(context, customTabsConfiguration.a.apply {
            data = uri
        }, customTabsConfiguration.b)
    }
}
