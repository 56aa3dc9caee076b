/*
 * Handles choices in TaxReportActivity dialogs, where which is the index of the chosen item: mode
 * 0 selects a report type, and any other mode picks a financial year.
 */
package app.ui

import android.content.DialogInterface
import com.obdazo.ims.features.user.TaxReportActivity

class TaxReportDialogClickListener(
    private val activity: TaxReportActivity,
    private val mode: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                activity.selectReportType(which)
            }

            else -> {
                // selectedDate is set before loadData so that the load uses the new year; a null
                // label throws.
                activity.selectedDate = activity.financialYearLabels[which]!!
                activity.loadData()
            }
        }
    }
}
