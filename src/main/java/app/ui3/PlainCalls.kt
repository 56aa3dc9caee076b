package app.ui3

import android.content.Context

/* The extensions of this package in the plain-call form some screens use: fn(receiver, args). */

fun showToast(context: Context, message: String?) = context.showToast(message.orEmpty())

fun <T> replaceContents(list: ArrayList<T>, source: List<T>?) = list.replaceContents(source)

fun htmlToText(html: String?): CharSequence = (html ?: "").htmlToText()

fun showAlert(activity: android.app.Activity, message: String?) = activity.showAlert(message.orEmpty())
