/*
 * Reacts to API results for the add-measurement screen in one of two modes fixed at construction,
 * and always passes the result to the activity's handleResult first. In mode 0 a successful result
 * supplies the first measurement, which is stored on the activity with its token cleared and id
 * set to 0 before the copy dialog is shown. In any other mode, success shows the message as a
 * toast, raises the reload flags of both list screens and closes the activity.
 */
package app.ui

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.ui3.showToast
import com.obdazo.ims.features.user.AddMeasurementActivity
import com.obdazo.ims.features.user.MeasurementListActivity
import com.obdazo.ims.features.user.UserMeasurementListActivity
import com.obdazo.ims.model.MeasurementDataVo

internal class AddMeasurementObserver(
    private val activity: AddMeasurementActivity,
    private val mode: Int
) : Observer<ApiResult> {

    override fun onChanged(t: ApiResult) {
        when (mode) {
            0 -> {
                activity.handleResult(t)
                when (t) {
                    is Success -> {
                        // If data is not a List the cast throws, and an empty list makes list[0]
                        // throw; both are caught and only printed, so no dialog appears.
                        try {
                            val list = t.data as List<MeasurementDataVo>
                            activity.mDataVo = list[0]
                            activity.mDataVo.token = null
                            activity.mDataVo.id = 0
                            activity.showCopyRecentDialog()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                }
            }
            else -> {
                activity.handleResult(t)
                if (t is Success) {
                    activity.showToast(t.message)
                    MeasurementListActivity.needsReload = true
                    UserMeasurementListActivity.isRefreshNeeded = true
                    activity.finish()
                }
            }
        }
    }
}
