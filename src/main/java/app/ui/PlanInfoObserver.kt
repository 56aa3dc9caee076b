/*
 * Observes results for a PrtPlanInfoActivity. Type 0 passes an order, possibly null, to
 * showOrderDetails, and any other type handles an ApiResult. Every result goes to handleResult. On
 * Success, its data is a receipt file name appended to a fixed receipt address.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.navigation.AppUtils
import app.ui3.showToast
import com.obdazo.ims.features.user.PrtPlanInfoActivity
import com.obdazo.ims.model.PrtOrderVo

class PlanInfoObserver : Observer<Any?> {

    private val type: Int
    private val activity: PrtPlanInfoActivity

    constructor(activity: PrtPlanInfoActivity, type: Int) {
        this.type = type
        this.activity = activity
    }

    override fun onChanged(it: Any?) {

        when (type) {

            0 -> {
                val order = (it as PrtOrderVo?)
                activity.showOrderDetails(order)
            }

            else -> {
                val res = it as ApiResult
                activity.handleResult(res)
                if (res is Success) {
                    val reportFile = res.data as String
                    val pdfPath =
                        "https://receipts.example/DataContainer/partner/PartnerReceiptPDF/$reportFile"
                    // The download and the viewer launch are independent: the viewer is tried even
                    // when downloadFile returns false, and only the toast depends on it.
                    if (AppUtils.downloadFile(activity, pdfPath)) {
                        activity.showToast("Receipt downloading..")
                    }
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(pdfPath))
                        // Pinning a package makes startActivity throw when that app is missing;
                        // the catch only logs it.
                        intent.setPackage("com.google.android.apps.docs")
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
