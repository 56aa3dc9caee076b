package com.obdazo.ims.features.workout

import android.content.Intent
import app.ui3.showAlert
import app.base.BaseActivity
import java.io.Serializable

/*
 * Small helpers the workout screens call on their BaseActivity.
 */

/** Closes the screen, as the toolbar's back arrow does. */
fun BaseActivity.closeActivity() = finish()

/** The serializable extra the screen was opened with (under extraKey), or null. */
fun BaseActivity.extraSerializable(): Serializable? = getExtraSerializable()

fun BaseActivity.getSerializableData(): Serializable? = getExtraSerializable()

/** The string extra the screen was opened with (under extraKey), or null. */
fun BaseActivity.extraString(): String? = getExtraString()

/** True when the screen runs as a step of the setup wizard. */
val BaseActivity.isWizard: Boolean get() = isWizard()

/** Opens clazz with data under extraKey, for a result with request code 1. */
fun BaseActivity.startActivityForResult(clazz: Class<*>, data: Serializable?) {
    startActivityForResult(Intent(this, clazz).putExtra(extraKey, data), 1)
}

/** Shows message (an error or a notice) in an alert. */
fun BaseActivity.showMessage(message: Any?) = showAlert(message?.toString() ?: "")
