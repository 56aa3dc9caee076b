package supportui

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.ui3.showToast
import com.gymindia.partner.R
import com.obdazo.ims.features.support.ContactActivity

/**
 * The result of uploading the new ticket's attachment (kind 0): progress and errors are shown;
 * on success the stored file name is kept for the ticket.
 */
class ResultObserver(private val activity: ContactActivity, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val result = value as? ApiResult ?: return
        activity.handleResult(result)
        if (result is Success) {
            activity.fileName = result.data as? String
            activity.showToast(activity.getString(R.string.support_file_attached))
        }
    }
}
