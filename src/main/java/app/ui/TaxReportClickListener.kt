/*
 * Handles the tax report screen's clicks, with mode choosing back, help, a period picker or a
 * report-type picker. Both pickers do nothing once the activity's data is loaded. The period
 * picker shows a financial-year list for the monthly type and a date-range sheet otherwise, and
 * each picker reports back to the activity through its own listener or callback mode.
 */
package app.ui

import android.view.View
import app.dialog.AlertDialogBuilder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.session.HelpCache
import app.sheet.DateRangeSheet
import com.obdazo.ims.features.user.TaxReportActivity

internal class TaxReportClickListener(
    private val activity: TaxReportActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                HelpCache.showHelp(activity, "Tax Report")
            }
            2 -> {
                if (activity.dataLoaded)
                    return
                if (activity.reportType == activity.monthlyType) {
                    MaterialAlertDialogBuilder(activity).apply {
                        setTitle("Select Financial Year")
                        setItems(activity.financialYearLabels, TaxReportDialogClickListener(activity, 1))
                    }.show()
                    return
                }
                // Other report types pick a free date range, answered through callback mode 5.
                DateRangeSheet(activity.filter, ActivityCallbackDispatcher(activity, 5))
                    .show(activity.supportFragmentManager, "d-range")
            }
            else -> {
                if (activity.dataLoaded)
                    return
                AlertDialogBuilder(activity).apply {
                    setTitle("Report type")
                    setItems(activity.reportTypes, TaxReportDialogClickListener(activity, 0))
                }.show()
            }
        }
    }

}
