/*
 * Serves as both the LiveData observer for the plan list and the activity-result callback for a
 * base plan template screen, so one object drives the list and handles screens launched from it.
 */
package app.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiResult
import app.api.Success
import com.gymindia.partner.R
import com.obdazo.ims.features.user.BasePlanTemplateActivity
import com.obdazo.ims.model.BasePlanVo

class BasePlanObserver(private val activity: BasePlanTemplateActivity) :
    Observer<ApiResult>, ActivityResultCallback<ActivityResult> {

    /**
     * Only RESULT_OK passes the returned intent back to the caller and closes this screen; any
     * other code leaves it open.
     */
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK, result.data)
            activity.finish()
        }
    }

    override fun onChanged(result: ApiResult) {
        // Every result, including loading and error states, reaches the retry layout before the
        // success branch fills the list.
        activity.retryLayout.setState(result)
        if (result is Success) {
            val list = result.data as List<BasePlanVo>
            with(activity) {
                val recyclerView = findChildView(R.id.recycleView) as RecyclerView

                recyclerView.adapter = BasePlanAdapter(
                    list,
                    userSession.getGymInfo()!!.currencyCode,
                    ActivityCallbackDispatcher(activity, 0), false, false, true
                )
                // An empty list still gets an adapter; this only adds a notice on the retry
                // layout.
                if (list.isEmpty()) {
                    retryLayout.showMessage(0, "No record found")
                }
            }
        }
    }


}
