package supportui

import android.view.View
import androidx.lifecycle.Observer
import app.api.Success
import app.imagepicker.CropImage
import app.ui3.editTextTrimmedValue
import app.ui3.showToast
import com.gymindia.partner.R
import com.obdazo.ims.features.support.ContactActivity
import com.obdazo.ims.features.support.SupportTicketsActivity
import com.obdazo.ims.model.QueryVo
import com.obdazo.ims.views.custom.AppTextInputLayout

/**
 * The new-ticket screen's clicks; kind tells which: 0 back, 1 submit the ticket (subject, query
 * and the uploaded file, if any), 2 pick a file to attach.
 */
class ClickAdapter(private val activity: ContactActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()
            1 -> {
                val query = QueryVo().apply {
                    Subject = activity.findViewById<AppTextInputLayout>(R.id.tf_subject).editTextTrimmedValue
                    Query = activity.findViewById<AppTextInputLayout>(R.id.tf_query).editTextTrimmedValue
                    FileName = activity.fileName ?: ""
                }
                activity.viewModel.saveTicket(query).observe(activity, Observer { result ->
                    activity.handleResult(result as app.api.ApiResult)
                    if (result is Success) {
                        activity.showToast(activity.getString(R.string.support_ticket_saved))
                        // The ticket list reloads when it shows again.
                        SupportTicketsActivity.needsRefresh = true
                        activity.finish()
                    }
                })
            }
            else -> CropImage.with(activity).start()
        }
    }
}
