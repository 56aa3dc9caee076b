/*
 * Gathers app-wide helpers in the AppUtils singleton: shared date and number formatters with
 * parsing and day-boundary helpers, launchers for other apps and screens (dialer, browser, Custom
 * Tabs, WhatsApp, download manager, date picker), and thin wrappers that forward to app.ui3
 * extensions, FileUtils, HelpCache and the QR-saving coroutine. The formatter fields are single
 * shared instances that the uppercase aliases also hand out, so parseDateWithFormat clones one
 * before changing its time zone. Several launchers catch the failure and show a toast instead of
 * throwing. The top-level toWeeksAndDays functions forward to the object's method.
 */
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
import androidx.core.content.ContextCompat
import com.gymindia.partner.R
import androidx.browser.customtabs.CustomTabsIntent
import android.app.Activity
import android.app.DatePickerDialog
import android.content.ActivityNotFoundException
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.files.FileUtils
import app.session.HelpCache
import app.ui.DialogActionListener
import app.ui.SaveQrCodeCoroutine
import app.ui3.loadAvatar
import app.ui3.loadImage
import app.ui3.show
import com.obdazo.ims.features.user.GymQRActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import okhttp3.MultipartBody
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
     * These are shared instances, so a setting changed on one, such as its time zone, affects
     * every caller and every alias below that returns it.
     */
    val dateFormat: SimpleDateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
    val dateTimeFormat: SimpleDateFormat = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH)
    val shortDateTimeFormat: SimpleDateFormat = SimpleDateFormat("dd-MMM hh:mm a", Locale.ENGLISH)
    val timeFormat: SimpleDateFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
    /**
     * Keeps at least one integer digit and at most two decimals, dropping trailing zeros: 3.456
     * prints as 3.46, 3.50 as 3.5 and 0.0 as 0.
     */
    val decimalFormat: DecimalFormat = DecimalFormat("#0.##")


    /**
     * Returns a 1-based week number and the day within that week. For example, 10 days gives 1
     * week and remainder 3, so the result is (2, 3).
     */
    fun toWeeksAndDays(totalDays: Int): Pair<Int, Int> {
        val weeks = totalDays / 7
        val days = totalDays % 7

        // An exact multiple of 7 counts as the last day of the current week, not day 0 of the
        // next. For example, 14 gives (2, 7) and 0 gives (0, 7).
        return if (days != 0) {
            Pair((weeks + 1), days)
        } else {
            Pair(weeks, 7)
        }
    }

    /**
     * This replaces whatever the clipboard held. The label is only a description of the clip, and
     * the pasted value is the text.
     */
    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("my-gym", text)
        clipboard.setPrimaryClip(clipData)
    }

    /**
     * Expects the dd-MMM-yyyy form with English month names, such as 05-Mar-2024.
     */
    fun parseDate(dateString: String, isUTCDate: Boolean): Calendar? {
         return parseDateWithFormat(dateFormat, dateString, isUTCDate)
    }

    /**
     * Returns null when the text does not match the pattern. The exception is swallowed, so
     * callers cannot tell a bad string from a null parse result.
     */
    fun parseDateWithFormat(dateFormat: SimpleDateFormat, dateString: String, isUTCDate: Boolean): Calendar? {
        try {
            // The clone lets the UTC time zone apply to this parse only, without leaking into the
            // shared formatter passed in.
            val sdf = dateFormat.clone() as SimpleDateFormat
            if (isUTCDate) {
                sdf.timeZone = TimeZone.getTimeZone("UTC")
            }
            val date1: Date? = sdf.parse(dateString )
            if (date1 != null) {
                // The Calendar uses the device's default zone but keeps the same instant. So a
                // UTC-midnight date read on a device at UTC-5 shows 19:00 on the previous day.
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = date1.time
                return calendar
            }
        } catch (e: ParseException) {
        }
        return null
    }

    /**
     * Set the time in the Calendar to 23:59:59.
     */
    fun setEndOfDay(calendar: Calendar?) {
        // A null calendar makes every step a no-op.
        calendar?.set(Calendar.HOUR_OF_DAY, 23)
        calendar?.set(Calendar.MINUTE, 59)
        calendar?.set(Calendar.SECOND, 59)
        // Milliseconds are zeroed, so the end mark is 23:59:59.000. A time of 23:59:59.500 on the
        // same day compares later than it.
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
        // ACTION_DIAL only opens the dialer with the number filled in. The user still has to place
        // the call.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phone")
        context.startActivity(intent)

    }

    fun downloadFile(context: Context, fileUrl: String): Boolean {
        try {


            // The name is the last path segment of the URL, so a URL ending in /report.pdf saves
            // as report.pdf in the public Downloads folder.
            val fileName = File(fileUrl).name
            val request = DownloadManager.Request(Uri.parse(fileUrl))
                .setTitle(fileName)
                .setDescription("Downloading")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)

            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // A true result means the request was queued, not that the download finished. The
            // returned download id is not kept.
            manager.enqueue(request)
        } catch (ex: Exception) {
            // Any failure, such as a malformed URL, shows the exception message as a toast and
            // yields false.
            ex.printStackTrace()
            context.showToast(ex.localizedMessage)
            return false
        }
        return true
    }


    fun openUrlInCustomTab(context: Context, url: String) {
        val builder = CustomTabsIntent.Builder()
        // OR-ing with -0x1000000 sets all alpha bits, so the toolbar color is fully opaque even if
        // the resource has transparency.
        val color: Int = ContextCompat.getColor(context, R.color.colorPrimary) or -0x1000000
        builder.setToolbarColor(color)
        val customTabsConfiguration: CustomTabsIntent =
            builder.build()

        val uri = Uri.parse(url)
        // The Custom Tabs intent carries the URL as its data. The start-animation bundle is passed
        // so any configured transition is applied.
        ContextCompat.startActivity(context, customTabsConfiguration.intent.apply {
            data = uri
        }, customTabsConfiguration.startAnimationBundle)
    }

    // ── Shared formats under their other names ───────────────────────────────

    val DATE_FORMAT: SimpleDateFormat get() = dateFormat
    /**
     * These return the same instances as the lowercase fields, so the sharing rule above applies
     * to them too.
     */
    val DATE_TIME_FORMAT: SimpleDateFormat get() = dateTimeFormat
    val TIME_FORMAT: SimpleDateFormat get() = timeFormat

    /**
     * The dateFormat property already compiles to a JVM getter named getDateFormat. This function
     * gets another JVM name to avoid a signature clash.
     */
    @JvmName("dateFormatOf")
    fun getDateFormat(): SimpleDateFormat = dateFormat

    // ── Images ────────────────────────────────────────────────────────────────

    fun loadImage(view: ImageView, url: String?, @DrawableRes placeholder: Int = 0, isCircular: Boolean = false) =
        view.loadImage(url, placeholder, isCircular)

    fun loadAvatar(view: ImageView, url: String?) = view.loadAvatar(url)

    /**
     * These calls are fully qualified because an unqualified call inside the object would resolve
     * to the member itself and recurse forever.
     */
    fun profileUrl(fileName: String?): String? = app.ui3.profileUrl(fileName)
    fun exercisePlanUrl(fileName: String?): String? = app.ui3.exercisePlanUrl(fileName)
    fun dietPlanUrl(fileName: String?): String? = app.ui3.dietPlanUrl(fileName)
    fun gymLogoUrl(fileName: String?): String? = app.ui3.gymLogoUrl(fileName)

    /** Shows the picture at [url] in a dialog. */
    fun showImageDialog(activity: Activity, url: String?) {
        val imageView = AppCompatImageView(activity)
        // This keeps the picture's aspect ratio when the dialog sizes the view.
        imageView.adjustViewBounds = true
        imageView.loadImage(url, R.drawable.image_placeholder)
        AlertDialog.Builder(activity)
            .setView(imageView)
            .setPositiveButton(R.string.caption_ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /** Saves the gym's QR image to the gallery. */
    fun saveImage(activity: GymQRActivity) = saveQrImage(activity, false)

    /** Saves the gym's QR image to the gallery and offers to share it. */
    fun shareImageUri(activity: GymQRActivity) = saveQrImage(activity, true)

    private fun saveQrImage(activity: GymQRActivity, share: Boolean) {
        // If there is no gym info or QR image, nothing happens and no message is shown.
        val qrImage = activity.userSession.gymInfo?.QRImage ?: return
        // The work runs on the IO dispatcher, and it is cancelled if the activity's lifecycle ends
        // first.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            SaveQrCodeCoroutine(activity, qrImage, Ref.ObjectRef<Uri?>(), share).invoke(this)
        }
    }

    /** The file at [uri] as a multipart part for the upload calls; see [FileUtils.getFilePart]. */
    fun uploadImage(context: Context, uri: Uri, rotate: Boolean): MultipartBody.Part =
        FileUtils.getFilePart(context, uri, rotate)

    // ── Messages ──────────────────────────────────────────────────────────────

    fun toast(context: Context, message: String?) = context.showToast(message.orEmpty())
    /**
     * This and the neighbouring helpers do the same thing, turning a null message into an empty
     * toast.
     */
    fun showToast(context: Context, message: String?) = context.showToast(message.orEmpty())
    fun showMessage(context: Context, message: String?) = context.showToast(message.orEmpty())

    /**
     * Forwards to the app.ui3 show extension.
     */
    fun show(view: View) = view.show()

    /** Replaces the contents of [list] with [source]. */
    fun <T> fillWith(list: MutableList<T>, source: List<T>?) {
        // The list is cleared before copying, so list and source must be different objects, or the
        // source would be emptied first.
        list.clear()
        if (source != null) list.addAll(source)
    }

    // ── Other apps and screens ───────────────────────────────────────────────

    fun openBrowser(url: String, context: Context) {
        try {
            // If no app can handle the URL, the toast shows the exception message, or the URL
            // itself when there is no message.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            context.showToast(e.localizedMessage ?: url)
        }
    }

    /** Lets the user pick WhatsApp or WhatsApp Business, then opens a chat with [mobile]. */
    fun shareViaWhatsApp(activity: Activity, mobile: String?, text: String) {
        // A null number is passed on as an empty string. The listener receives which of the two
        // items was picked.
        AlertDialog.Builder(activity)
            .setIcon(R.drawable.whatsapp)
            .setItems(arrayOf("WhatsApp", "WhatsApp Business"), DialogActionListener(activity, mobile.orEmpty(), text))
            .show()
    }

    /** Opens a chat with [mobile] in the WhatsApp app [packageName], with [text] filled in. */
    fun openWhatsAppChat(activity: Activity, packageName: String, mobile: String, text: String) {
        // The number and text are URI-encoded, so spaces, & or # in the message do not break the
        // query string.
        val uri = Uri.parse("https://api.whatsapp.com/send?phone=" + Uri.encode(mobile) + "&text=" + Uri.encode(text))
        // setPackage limits the intent to that one app. If it is missing,
        // ActivityNotFoundException is thrown instead of a chooser appearing.
        val intent = Intent(Intent.ACTION_VIEW, uri).setPackage(packageName)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            activity.showToast("App is not installed")
        }
    }

    /**
     * The string is the help topic key handed to HelpCache.
     */
    fun openDocsMyCustomers(activity: FragmentActivity) = HelpCache.showHelp(activity, "My Customers")

    /** Lets the user pick a date into [calendar], then calls [onDateSet]. */
    fun openDatePicker(context: Context, calendar: Calendar, onDateSet: () -> Unit) {
        // Calendar and DatePickerDialog both count months from 0, so the month passes through
        // unchanged both ways.
        DatePickerDialog(
            context,
            { _, year, month, day ->
                calendar.set(year, month, day)
                // This runs only when the user confirms a date. The calendar's time-of-day fields
                // are kept, and cancelling leaves everything as it was.
                onDateSet()
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /** As dialPhone(context, phone) for a number that may be missing (then nothing happens). */
    @JvmName("dialPhoneIfPresent")
    fun dialPhone(context: ActivityInjectBase, phone: String?) {
        // String and String? erase to the same JVM signature, so this overload needs its own JVM
        // name. Inside, the smart-cast call resolves to the non-null version.
        if (phone != null) dialPhone(context, phone)
    }
}

/** [totalDays] as a (week, day of that week) pair; see AppUtils.toWeeksAndDays. */
fun toWeeksAndDays(totalDays: Int): Pair<Int, Int> = AppUtils.toWeeksAndDays(totalDays)

/**
 * The extension and the top-level function above would both compile to a static
 * toWeeksAndDays(int) in the same file class, so one is renamed.
 */
@JvmName("weeksAndDaysOf")
fun Int.toWeeksAndDays(): Pair<Int, Int> = AppUtils.toWeeksAndDays(this)
