package app.navigation

import android.content.Context

/** Opens [url] in a Chrome custom tab (AppUtils.openUrlInCustomTab). */
fun Context.openUrlInCustomTab(url: String) = AppUtils.openUrlInCustomTab(this, url)
