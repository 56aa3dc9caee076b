/*
 * Each static method here hands its arguments to an extension function of this package and returns
 * what that extension returns, so Java callers reach the extensions without the file-facade class
 * name. Several methods are extra names for one extension (show and show2, inflate and inflate2,
 * the trimmed-text getters), so changing an extension changes every alias. Nullable message and
 * title strings become empty strings before they reach the alert and toast extensions. The object
 * keeps no state and needs no order of calls.
 */
package app.ui3

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import app.base.BaseActivity
import com.obdazo.ims.model.ErrorCount
import com.obdazo.ims.views.custom.AppTextInputLayout

/**
 * Java-facade style access to the top-level view extensions of this package:
 * `ViewExtensions.fn(receiver, args)` calls `receiver.fn(args)`.
 */
object ViewExtensions {
    /**
     * A null message becomes "" through orEmpty, so the toast extension always gets a non-null
     * String; showMessage below is the same call under another name.
     */
    @JvmStatic fun showToast(context: Context, message: String?) = context.showToast(message.orEmpty())
    @JvmStatic fun showMessage(context: Context, message: String?) = context.showToast(message.orEmpty())
    @JvmStatic fun showAlert(activity: Activity, message: String?) = activity.showAlert(message.orEmpty())
    /**
     * Both strings are made non-null: a null title reaches the alert extension as "".
     */
    @JvmStatic fun showAlertWithTitle(activity: Activity, message: String?, title: String?) =
        activity.showAlertWithTitle(message.orEmpty(), title.orEmpty())

    @JvmStatic fun showDefaultPlanDialog(activity: BaseActivity) = activity.showDefaultPlanDialog()

    /**
     * show2 does exactly what show does.
     */
    @JvmStatic fun show(view: View) = view.show()
    @JvmStatic fun show2(view: View) = view.show()
    @JvmStatic fun hide(view: View) = view.hide()
    @JvmStatic fun setVisibleIf(view: View, visible: Boolean) = view.setVisibleIf(visible)
    /**
     * Same call as setVisibleIf above, under the name some callers use.
     */
    @JvmStatic fun setVisible(view: View, visible: Boolean) = view.setVisibleIf(visible)
    @JvmStatic fun setVisibleOrInvisible(view: View, visible: Boolean) = view.setVisibleOrInvisible(visible)
    @JvmStatic fun toggleVisibility(view: ViewGroup) = view.toggleVisibility()
    @JvmStatic fun showIfNotEmpty(view: AppCompatTextView) = view.showIfNotEmpty()
    @JvmStatic fun showIfNotEmptyText(view: AppCompatTextView, value: String?) = view.showIfNotEmptyText(value)

    /**
     * inflate2 is identical to inflate.
     */
    @JvmStatic fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int): View = parent.inflate(layoutId)
    @JvmStatic fun inflate2(parent: ViewGroup, @LayoutRes layoutId: Int): View = parent.inflate(layoutId)

    @JvmStatic fun hideKeyboard(activity: Activity) = activity.hideKeyboard()
    /**
     * The two hideKeyboard overloads are chosen by argument type at the call site, Activity or
     * View; hideKeyboardFromView is the View one again.
     */
    @JvmStatic fun hideKeyboard(view: View) = view.hideKeyboard()
    @JvmStatic fun hideKeyboardFromView(view: View) = view.hideKeyboard()

    /**
     * The nullable source goes to replaceContents unchanged, so what a null source does is decided
     * there; replaceItems is the same call.
     */
    @JvmStatic fun <T> replaceContents(list: ArrayList<T>, source: List<T>?) = list.replaceContents(source)
    @JvmStatic fun <T> replaceItems(list: ArrayList<T>, source: List<T>?) = list.replaceContents(source)
    /**
     * Unlike replaceContents, this appends and keeps the list's current items, and a null source
     * leaves the list as it was.
     */
    @JvmStatic fun <T> addAll(list: ArrayList<T>, source: List<T>?) {
        if (source != null) list.addAll(source)
    }

    @JvmStatic fun htmlToText(html: String): CharSequence = html.htmlToText()
    /**
     * Unlike htmlToText, this accepts null, which becomes "" and so gives an empty result, and it
     * calls HtmlCompat in legacy mode directly instead of the package extension.
     */
    @JvmStatic fun fromHtml(html: String?): CharSequence =
        HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic fun setHtmlText(view: AppCompatTextView, html: String?) = view.setHtmlText(html)

    @JvmStatic fun formatTwoDecimals(value: Float): String = value.formatTwoDecimals()
    @JvmStatic fun formatOptionalDecimals(value: Float): String = value.formatOptionalDecimals()

    /**
     * Four getters give a field's trimmed text; textOf is overloaded for a plain EditText and for
     * an AppTextInputLayout.
     */
    @JvmStatic fun getTrimmedText(editText: EditText): String = editText.trimmedText
    @JvmStatic fun textOf(editText: EditText): String = editText.trimmedText
    @JvmStatic fun textOf(layout: AppTextInputLayout): String = layout.editTextTrimmedValue
    @JvmStatic fun getEditTextValue(layout: AppTextInputLayout): String = layout.editTextTrimmedValue
    @JvmStatic fun getText(layout: AppTextInputLayout): String = layout.editTextTrimmedValue
    @JvmStatic fun getHashedText(layout: AppTextInputLayout): String = layout.getHashedText()

    @JvmStatic fun isValidMobile(editText: EditText, mobileCode: Int): Boolean = editText.isValidMobile(mobileCode)
    @JvmStatic fun isValidEmail(editText: EditText): Boolean = editText.isValidEmail()
    @JvmStatic fun isValidPlainText(editText: EditText): Boolean = editText.isValidPlainText()
    @JvmStatic fun isPlainText(editText: EditText): Boolean = editText.isPlainText()

    /**
     * The caller's ErrorCount object goes straight to the extension, so any counting is done on
     * that same object.
     */
    @JvmStatic fun validateRequired(layout: AppTextInputLayout, errorRes: Int, counter: ErrorCount) =
        layout.validateRequired(errorRes, counter)
    @JvmStatic fun validateMatches(layout: AppTextInputLayout, errorRes: Int, counter: ErrorCount, entry: String) =
        layout.validateMatches(errorRes, counter, entry)
    @JvmStatic fun validateEmail(layout: AppTextInputLayout, counter: ErrorCount) = layout.validateEmail(counter)
    @JvmStatic fun validateFullName(layout: AppTextInputLayout, counter: ErrorCount) = layout.validateFullName(counter)
    @JvmStatic fun validateMobile(layout: AppTextInputLayout, mobileCode: Int, counter: ErrorCount) =
        layout.validateMobile(mobileCode, counter)
    @JvmStatic fun validatePassword(layout: AppTextInputLayout, counter: ErrorCount) = layout.validatePassword(counter)
    /** The default-plan marker of a template plan row was tapped: explains what the default plan is. */
    @JvmStatic fun handleTemplatePlanAction(activity: BaseActivity) = activity.showDefaultPlanDialog()
}
