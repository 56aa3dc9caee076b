package supportui

import android.text.Editable
import android.text.TextWatcher
import com.obdazo.ims.features.support.ContactActivity
import com.obdazo.ims.features.support.ContactActivity.Companion.updateSubmitButton

/** Typing in the new-ticket fields (kind 0 query, 1 subject) re-checks whether Submit is allowed. */
class TextWatcherAdapter(private val activity: ContactActivity, private val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.updateSubmitButton()
    }
}
