package app.ui3

import android.view.View

/** Shows [view] when [visible], else hides it (gone). */
fun setVisibleIf(view: View, visible: Boolean) = view.setVisibleIf(visible)

/** Shows this view when [visible], else hides it (gone). */
fun View.showIf(visible: Boolean) = setVisibleIf(visible)

/** The trimmed text of [layout]'s field. */
fun getEditTextValue(layout: com.obdazo.ims.views.custom.AppTextInputLayout): String = layout.getEditTextValue()

/** [text] read as HTML. */
fun htmlToText(text: String): CharSequence = text.htmlToText()

/** The trimmed text of the layout's field; setting it replaces the field's text. */
var com.obdazo.ims.views.custom.AppTextInputLayout.textValue: String?
    get() = editText?.text?.toString()?.trim()
    set(value) {
        editText?.setText(value)
    }

/** The field's text, trimmed. */
val android.widget.EditText.textString: String
    get() = text?.toString()?.trim().orEmpty()
