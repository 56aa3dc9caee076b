package dates

import android.widget.EditText
import app.navigation.AppUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

/** Date helpers over the app's formats (AppUtils). A null or unparseable date gives null. */
object DateUtils {
    @JvmStatic
    val dateFormat: SimpleDateFormat
        get() = AppUtils.dateFormat

    @JvmStatic
    @JvmName("dateFormatOf")
    fun getDateFormat(): SimpleDateFormat = AppUtils.dateFormat

    @JvmStatic
    fun parseDate(dateString: String?, isUTCDate: Boolean): Calendar? =
        dateString?.let { AppUtils.parseDate(it, isUTCDate) }

    @JvmStatic
    fun parseCalendar(dateString: String?, isUTCDate: Boolean): Calendar? = parseDate(dateString, isUTCDate)

    /** A date-and-time string (AppUtils.dateTimeFormat). */
    @JvmStatic
    fun toCalendar(dateTimeString: String?, isUTCDate: Boolean): Calendar? =
        dateTimeString?.let { AppUtils.parseDateWithFormat(AppUtils.dateTimeFormat, it, isUTCDate) }

    @JvmStatic
    fun setStartOfDay(calendar: Calendar?) = AppUtils.setStartOfDay(calendar)

    @JvmStatic
    fun setEndOfDay(calendar: Calendar?) = AppUtils.setEndOfDay(calendar)
}

/** The app's date format (dd-MMM-yyyy). */
val dateFormat: SimpleDateFormat
    get() = AppUtils.dateFormat

/** The calendar of a date string in the app's date format, or null. */
fun getCalendar(dateString: String?, isUTCDate: Boolean): Calendar? = DateUtils.parseDate(dateString, isUTCDate)

/** This calendar's time written with [format]. */
fun Calendar.getFormattedString(format: DateFormat): String = format.format(time)

/** Shows the time of [calendar] in this field, written with [format]. */
fun EditText.setDateText(calendar: Calendar, format: DateFormat) = setText(format.format(calendar.time))

/** A plan day number as (week, day of week), both counted from 1. */
fun getWeeksAndDays(totalDays: Int): Pair<Int, Int> = AppUtils.toWeeksAndDays(totalDays)
