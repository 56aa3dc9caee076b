package app.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * A one-argument callback of an edit text's new text, usable as its TextWatcher: after every
 * change the text (empty when none) goes to invoke, which hands it to onSearchTextChanged and on to
 * onQueryChanged. A subclass overrides the one it reacts by.
 */
abstract class KotlinLambda(val arity: Int) : TextWatcher, (String) -> Unit {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) = invoke(s?.toString() ?: "")

    override fun invoke(text: String) = onSearchTextChanged(text)

    open fun onSearchTextChanged(query: String) = onQueryChanged(query)

    open fun onQueryChanged(s: String) {}
}
