package com.obdazo.ims.features.diet

import app.api.ErrorResult
import app.api.LoadingState
import app.api.Success
import app.base.BaseActivity
import java.io.Serializable

/*
 * Small helpers the diet screens call on their BaseActivity.
 */

/** The serializable extra the screen was opened with (under extraKey), or null. */
val BaseActivity.extraSerializable: Serializable? get() = getExtraSerializable()

fun BaseActivity.getSerializableData(): Serializable? = getExtraSerializable()

/** The string extra the screen was opened with (under extraKey), or null. */
val BaseActivity.extraString: String? get() = getExtraString()

/** Shows or hides the progress dialog. */
fun BaseActivity.showLoading(show: Boolean) = setLoading(show)

/** The payload of a successful diet request, as resolveResponse hands it to the screen. */
class DietResponse(val status: Boolean, val data: Any?)

/**
 * Handles one result of a diet request: a loading state shows the progress dialog, an error hides
 * it and shows the message, and a Success (or a plain value) is passed to onSuccess.
 */
fun BaseActivity.resolveResponse(result: Any?, onSuccess: (DietResponse) -> Unit) {
    when (result) {
        is LoadingState -> setLoading(true)
        is ErrorResult -> handleResult(result)
        is Success -> {
            setLoading(false)
            onSuccess(DietResponse(result.data as? Boolean ?: true, result.data))
        }
        null -> setLoading(false)
        else -> onSuccess(DietResponse(true, result))
    }
}

/** The diet item list, opened to pick a diet type (with the "viewOnly" extra). */
typealias DietListActivity = DietItemListActivity

/** The text of this field without surrounding blanks ("" for no field). */
val android.widget.EditText?.textTrimmed: String get() = this?.text?.toString()?.trim() ?: ""
