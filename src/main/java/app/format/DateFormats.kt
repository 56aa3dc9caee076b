package app.format

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** The date-and-time format of the alert time fields, as AppUtils.dateTimeFormat reads it, e.g. "15-Dec-2026 07:30 PM". */
val alertDateTimeFormat: DateFormat = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH)
