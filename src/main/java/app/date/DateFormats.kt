package app.date

import app.navigation.AppUtils
import java.text.SimpleDateFormat
import java.util.Calendar

/** The date formats the lists read server dates with. */
object DateFormats {
    /** A server date and time (dd-MMM-yyyy hh:mm a), as in a visit's scan date. */
    val inputFormat: SimpleDateFormat get() = AppUtils.dateTimeFormat

    /** The calendar of [dateString] read with [format], or null when it is null or unparseable. */
    fun parseCalendar(format: SimpleDateFormat, dateString: String?, isUTCDate: Boolean): Calendar? =
        dateString?.let { AppUtils.parseDateWithFormat(format, it, isUTCDate) }
}
