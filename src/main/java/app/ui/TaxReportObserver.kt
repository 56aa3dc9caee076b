/*
 * Turns tax report API results into screen state for TaxReportActivity. The two modes differ only
 * in the flag given to TaxReportLoader: true in mode 0 and false in any other mode. A Success
 * starts the loader, an ErrorResult shows its message in the retry layout, and any other result
 * shows loading.
 */
package app.ui

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.ErrorResult
import app.api.Success
import com.obdazo.ims.features.user.TaxReportActivity
import com.obdazo.ims.model.TaxReportVo
import app.util.FlowUtils
import androidx.lifecycle.lifecycleScope

class TaxReportObserver(private val activity : TaxReportActivity, val mode : Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                val result: ApiResult = (value as ApiResult)
                if (result is Success) {
                    val requestInputVo = result.data as ArrayList<TaxReportVo>
                    FlowUtils.launch(activity.lifecycleScope, null, { TaxReportLoader(requestInputVo, activity, true).load() }, 3)
                    // dataLoaded is cleared on Success and on error, but left unchanged when
                    // loading is shown.
                    activity.dataLoaded = false
                } else if (result is ErrorResult) {
                    activity.retryLayout.showError(result.message)
                    activity.dataLoaded = false
                } else {
                    activity.retryLayout.showLoading()
                }
            }
            else -> {
                val result = value as ApiResult
                if (result is Success) {
                    val list = result.data as ArrayList<TaxReportVo>
                    FlowUtils.launch(activity.lifecycleScope, null, { TaxReportLoader(list, activity, false).load() }, 3)
                    activity.dataLoaded = false
                } else if (result is ErrorResult) {
                    activity.retryLayout.showError(result.message)
                    activity.dataLoaded = false
                } else {
                    activity.retryLayout.showLoading()
                }
            }
        }
    }
}
