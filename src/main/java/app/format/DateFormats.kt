package app.format

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** The time format of the alert time fields, e.g. "07:30 PM". */
val alertDateTimeFormat: DateFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
