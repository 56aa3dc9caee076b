/*
 * Observes template API results for the message template list screen, with the action number fixed
 * at construction choosing between showing the loaded list and reacting to a change.
 */
package app.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiResult
import app.api.Success
import app.ui3.showToast
import com.gymindia.partner.R
import com.obdazo.ims.features.user.MsgTemplateListActivity
import com.obdazo.ims.model.MsgTemplateVo

// action 0 shows the loaded template list, any other action handles a template change result
class TemplateListObserver(private val activity: MsgTemplateListActivity, private val action: Int) : Observer<Any> {
    override fun onChanged(result: Any) {
        when (action) {
            0 -> {
                result as ApiResult
                // Every result, failed or not, is passed to the retry controller first.
                activity.retryController.update(result)
                if (result is Success) {
                    val list = result.data as MutableList<MsgTemplateVo>
                    (activity.findCachedViewById(R.id.recycleView) as RecyclerView).adapter = MsgTemplateAdapter(list, TemplateItemListener(activity), activity.menuItem?.isEdit?: false, activity.menuItem?.isDelete?: false)
                    if (list.isEmpty()) activity.retryController.showMessage(0, "No record found")
                    else activity.retryController.showContent()
                }
                return
            }

            else -> {
                result as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    showToast(activity, result.message)
                    // After a successful change the toast shows the result's message and the full
                    // list is reloaded.
                    activity.loadTemplates()
                }
                return
            }
        }
    }
}
