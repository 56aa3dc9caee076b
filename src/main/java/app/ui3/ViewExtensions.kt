/*
 * Collects extension helpers for Android views: visibility switches, soft keyboard control, HTML
 * conversion, SHA-256 hashing, number formatting, dialogs and toasts. Form checks work on
 * AppTextInputLayout. Each validator computes a nullable result from the inner EditText's trimmed
 * text and passes it to setValidationError. When that result is false, setValidationError shows
 * the error string and records it on the ErrorCount. A block of alias functions at the end
 * forwards to these helpers under other names.
 */
package app.ui3

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.fromHtml
import app.base.BaseActivity
import com.gymindia.partner.R
import com.obdazo.ims.model.ErrorCount
import com.obdazo.ims.views.custom.AppTextInputLayout
import java.security.MessageDigest
import java.text.DecimalFormat
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.round

// ── View extensions ──────────────────────────────────────────────────────────
fun AppTextInputLayout.getHashedText(): String =
    editTextTrimmedValue.sha256Hex()

/**
 * Unparseable text such as "abc" yields 0f, while "2.5" yields 2.5f.
 */
fun String.toFloatOrZero(): Float = this.toFloatOrNull() ?: 0f

/**
 * Always keeps two decimals, so 3f formats as "3.00".
 */
@JvmField
val NUM_FORMAT_2 = DecimalFormat("0.00")

/**
 * Drops trailing zeros up to two decimals, so 2.50f formats as "2.5" and 3f as "3".
 */
@JvmField
val NUM_FORMAT = DecimalFormat("0.##")

/**
 * Hashes the UTF-8 bytes and renders each byte as two uppercase hex digits, giving 64 characters.
 */
fun String.sha256Hex(): String =
    try {
        MessageDigest.getInstance("SHA-256")
            .digest(toByteArray())
            .joinToString("") { "%02X".format(it) }
            .uppercase(Locale.ROOT)
    } catch (e: Exception) {
        // If the digest cannot be produced, the input itself comes back unhashed.
        this
    }

/** Toggles visibility between VISIBLE and GONE. */
fun ViewGroup.toggleVisibility() {
    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

/** Toggles the software keyboard for this [EditText]. */
fun EditText.toggleKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_FORCED toggles, so a keyboard that is already showing gets hidden instead.
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

/**
 * Clears [this] list and refills it from [source].
 */
fun <T> ArrayList<T>.replaceContents(source: List<T>?) {
    // A null source leaves the list empty rather than unchanged.
    clear()
    if (source != null) addAll(source)
}

fun View.show() { visibility = View.VISIBLE }

fun View.setVisibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun AppCompatTextView.showIfNotEmpty() {
    // Whitespace-only text counts as empty, so the view becomes GONE.
    val visible = text.trim().isNotEmpty()
    setVisibleIf(visible)
}

fun AppCompatTextView.showIfNotEmptyText(value: String?) {
    // A null, empty or blank value hides the view; the view's own text is not read.
    val visible = !value?.trim().isNullOrEmpty()
    setVisibleIf(visible)
}

fun AppTextInputLayout.setValidationError(
    isValid: Boolean?,
    errorRes: Int,
    counter: ErrorCount
): Boolean {
    // A null result, meaning there is no inner EditText, neither sets an error nor counts one.
    if (isValid == false && errorRes > 0) {
        error = context.getString(errorRes)
        counter.recordError()
    }
    // Only an explicit true returns true, so null and false both report failure to the caller.
    return isValid ?: false
}

fun AppTextInputLayout.validateRequired(errorRes: Int, counter: ErrorCount) {
    // This is null when the layout has no EditText, which setValidationError treats as failed but
    // unreported.
    val isValid = editText?.let { it.trimmedText.isNotEmpty() }
    setValidationError(isValid, errorRes, counter)
}

fun View.hide() { visibility = View.GONE }

/**
 * Hides the software keyboard from the currently focused view.
 */
fun Activity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // currentFocus can be null, in which case a null token is passed.
    imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
}

/** Hides the software keyboard from the context of [this] view. */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Both the HTML source and the rendered text are trimmed.
 */
fun String.htmlToText(): CharSequence =
    fromHtml(trim(), HtmlCompat.FROM_HTML_MODE_COMPACT).trim()

/**
 * The trimmed input is wrapped in a SpannableString so its spans are written as tags. On API 24+
 * each line becomes its own paragraph, and a missing EditText gives an empty string.
 */
val AppTextInputLayout.htmlText: String
    get() = editText
        ?.text?.trim()
        ?.let { SpannableString(it) }
        ?.let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.toHtml(it, Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL) else Html.toHtml(it) }
        ?: ""

/**
 * attachToRoot is false: layout params come from this parent, but the caller must add the view.
 */
fun ViewGroup.inflate(@LayoutRes viewId: Int): View = LayoutInflater.from(context).inflate(viewId, this, false)

fun AppTextInputLayout.validateMatches(errorRes: Int, counter: ErrorCount, entry: String) {
    // With no EditText the left side is null, and equals returns false for a non-null entry, so
    // unlike the other validators this one records the error.
    setValidationError(editText?.trimmedText.equals(entry), errorRes, counter)
}

// ── Validation extensions ────────────────────────────────────────────────────
fun AppTextInputLayout.validateEmail(counter: ErrorCount) {
    val isValid = editText?.isValidEmail()
    setValidationError(isValid, R.string.error_email, counter)
}

fun AppTextInputLayout.validateFullName(counter: ErrorCount) {
    // Needs a space inside the trimmed text plus only plain characters, so "Ann Lee" passes and
    // "Ann" fails.
    val isValid = editText?.let { nameText ->
        nameText.trimmedText.split(" ").size >= 2 && nameText.isPlainText()
    }
    setValidationError(isValid, R.string.error_full_name, counter)
}

fun AppTextInputLayout.validateMobile(mobileCode: Int, counter: ErrorCount) {
    val isValid = editText?.isValidMobile(mobileCode)
    setValidationError(isValid, R.string.error_mobile, counter)
}

fun AppTextInputLayout.validatePassword(counter: ErrorCount) {
    // Needs at least 8 characters after trimming; surrounding spaces do not count.
    val isValid = editText?.trimmedText?.length?.let { it >= 8 }
    setValidationError(isValid, R.string.error_password_create, counter)
}

// ── EditText extensions ──────────────────────────────────────────────────────

fun EditText.isPlainText(): Boolean {
    // Matches any character other than a letter, digit, dot or space; the case flag lets a-z cover
    // uppercase too.
    val noSpecialCharacters = "[^a-z0-9. ]"
    val pattern = Pattern.compile(noSpecialCharacters, Pattern.CASE_INSENSITIVE)

    // Text passes when no such character is found, so empty text passes as well.
    return !pattern.matcher(trimmedText).find()
}

/** Returns the trimmed text of this [EditText]. */
val EditText.trimmedText: String
    get() = text.toString().trim()

/**
 * Validates an email address using Android's built-in Patterns.EMAIL_ADDRESS.
 */
fun EditText.isValidEmail(): Boolean =
    Patterns.EMAIL_ADDRESS.matcher(trimmedText).matches()

fun EditText.isValidMobile(mobileCode: Int): Boolean {
    val length = trimmedText.length
    // Counts characters, not digits: code 91 needs exactly 10 and any other code needs 4 to 15, so
    // 12 characters fail for 91 but pass elsewhere.
    return if (mobileCode == 91) length == 10 else length in 4..15
}

fun EditText.isValidPlainText(): Boolean =
    trimmedText.isNotEmpty() && isPlainText()

/**
 * Rounds to hundredths first: 3.14159f becomes round(314.159) = 314, then 3.14f, printed as
 * "3.14".
 */
fun Float.formatTwoDecimals(): String =
    NUM_FORMAT_2.format(round(this * 100) / 100f)

val AppTextInputLayout.editTextTrimmedValue: String
    get() = editText?.trimmedText ?: ""

fun Float.formatOptionalDecimals(): String =
    NUM_FORMAT.format(this)

fun AppCompatTextView.setHtmlText(stuff: String?) {
    // A null argument renders as empty text; legacy mode is used here, unlike the compact mode in
    // htmlToText.
    text = fromHtml(stuff.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
}

fun Activity.showAlert(message: String) {
    AlertDialog.Builder(this).apply {
        setTitle(R.string.alert)
        setMessage(message)
        setPositiveButton(R.string.caption_ok) { dialog, _ -> dialog.dismiss() }
    }.show()
}

fun Activity.showAlertWithTitle(message: String, title: String) {
    AlertDialog.Builder(this).apply {
        setTitle(title)
        setMessage(message)
        setPositiveButton(R.string.caption_ok) { dialog, _ -> dialog.dismiss() }
    }.show()
}

/**
 * Shows a fixed default-plan message with no title and an OK button that only dismisses.
 */
fun BaseActivity.showDefaultPlanDialog() {
    AlertDialog.Builder(this).apply {
        setMessage(R.string.default_plan_message)
        setPositiveButton(R.string.caption_ok) { dialog, _ -> dialog.dismiss() }
    }.show()
}

/**
 * Shows a [Toast.LENGTH_SHORT] toast.
 */
fun Context.showToast(message: String) {
    // The String overload is chosen for String arguments; the Any? overload below converts other
    // values and passes them here.
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

// ── Other names the code uses for the extensions above ─────────────────────────
fun View.show2() = show()
/**
 * Each alias forwards unchanged; setVisibleOrGone matches setVisibleIf, and showKeyboard toggles
 * rather than only showing.
 */
fun View.visible() = show()
fun View.gone() = hide()
fun View.visibleIf(visible: Boolean) = setVisibleIf(visible)
fun View.setVisibleOrGone(visible: Boolean) = setVisibleIf(visible)
fun View.hideKeyboardFromView() = hideKeyboard()
fun ViewGroup.inflate2(@LayoutRes viewId: Int): View = inflate(viewId)
fun ViewGroup.inflateLayout(@LayoutRes viewId: Int): View = inflate(viewId)
/**
 * Renamed on the JVM because the trimmedText property getter already compiles to
 * getTrimmedText(EditText).
 */
@JvmName("getTrimmedTextOf")
fun EditText.getTrimmedText(): String = trimmedText
fun EditText.stringValue(): String = trimmedText
fun EditText.showKeyboard() = toggleKeyboard()
/**
 * Renamed for the same clash, here with the editTextValue property getter.
 */
@JvmName("getEditTextValueOf")
fun AppTextInputLayout.getEditTextValue(): String = editTextTrimmedValue
val AppTextInputLayout.editTextValue: String get() = editTextTrimmedValue
val AppTextInputLayout.value: String get() = editTextTrimmedValue
val AppTextInputLayout.inputText: String get() = editTextTrimmedValue
val AppTextInputLayout.textString: String get() = editTextTrimmedValue
fun <T> ArrayList<T>.replaceItems(source: List<T>?) = replaceContents(source)
fun String.toHtml(): CharSequence = htmlToText()
fun Context.toast(message: String) = showToast(message)
fun Float.formatDecimal(): String = formatOptionalDecimals()
fun Float.formatAmount(): String = formatOptionalDecimals()
/**
 * Returns the same Boolean as setValidationError, unlike the other validate functions, which
 * discard it.
 */
fun AppTextInputLayout.validateCondition(isValid: Boolean?, errorRes: Int, counter: ErrorCount) = setValidationError(isValid, errorRes, counter)
fun com.obdazo.ims.views.custom.AppTextInputLayout.getAsString(): String = editTextTrimmedValue

/** A toast of any result value (a message String, or anything with a useful toString). */
fun Context.showToast(message: Any?) = showToast(message?.toString().orEmpty())
