package com.obdazo.ims.model

import app.navigation.AppUtils
import java.text.SimpleDateFormat
import java.util.Calendar

/** AppUtils.parseDate for a date string that may be null: a null string gives null. */
fun AppUtils.parseDate(dateString: String?, isUTCDate: Boolean): Calendar? =
    dateString?.let { parseDate(it, isUTCDate) }

/** AppUtils.parseDateWithFormat for a date string that may be null: a null string gives null. */
fun AppUtils.parseDateWithFormat(dateFormat: SimpleDateFormat, dateString: String?, isUTCDate: Boolean): Calendar? =
    dateString?.let { parseDateWithFormat(dateFormat, it, isUTCDate) }
