/*
 * Builds the rows of the tax report table from a list of TaxReportVo and passes them, with the
 * column titles, to TaxReportUpdateLambda inside a Dispatchers.Main context. Each report becomes
 * one row, and subtotal rows follow. One subtotal covers reports with a positive tax rate and
 * another covers zero-rate reports; a grand-total row is added only when both groups are present.
 * Row headers and cell rows sit in two parallel lists, always appended together so that index i of
 * one matches index i of the other.
 */
package app.ui

import android.text.TextUtils
import app.util.FlowUtils
import com.obdazo.ims.features.user.TaxReportActivity
import com.obdazo.ims.model.Cell
import com.obdazo.ims.model.RowHeader
import com.obdazo.ims.model.TaxReportVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class TaxRowsBuilder(
    private val reports: java.util.ArrayList<TaxReportVo>,
    private val activity: TaxReportActivity,
    val detailed: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val rowHeaders: MutableList<RowHeader?> = ArrayList<RowHeader?>()
        val cellRows: MutableList<MutableList<Cell?>?> = ArrayList<MutableList<Cell?>?>()
        var taxName: String = "Tax"
        for (vo in reports) {
            rowHeaders.add(RowHeader(vo.getFormattedDate(detailed), false, false))
            cellRows.add(TaxReportActivity.buildRowCells(activity, vo, false))
            // The last report with a non-empty tax name supplies the third column's title; if
            // there is none, the title stays "Tax".
            if (!TextUtils.isEmpty(vo.taxName)) taxName = vo.taxName!!
        }
        val colTitles: Array<String> = activity.taxColumnTitles.toTypedArray<String>()
        colTitles[2] = taxName

        val totalGst = TaxReportVo()
        totalGst.markTotal()
        totalGst.dateString = ("Total")
        val totalNonGst = TaxReportVo()
        totalNonGst.markTotal()
        totalNonGst.dateString = ("Total")

        var gstCount: Int = 0
        var gstRate = 0f

        // Reports with a negative rate fall into neither group and appear only as their own rows.
        for (vo in reports.filter { it.taxRate>0 }) {

            totalGst.taxAmt = totalGst.taxAmt + vo.taxAmt
            totalGst.invoiceCount = totalGst.invoiceCount + vo.invoiceCount
            totalGst.totalAmount = totalGst.totalAmount + vo.totalAmount
            totalGst.totalTaxableAmt = totalGst.totalTaxableAmt + vo.totalTaxableAmt
            // gstRate keeps the first positive rate met, so rates 5 then 12 give the subtotal a
            // rate of 5.
            if (vo.taxRate > 0f && gstRate == 0f) gstRate = vo.taxRate
            gstCount++
        }
        totalGst.taxRate = gstRate

        var nonCount: Int = 0
        for (vo in reports.filter { it.taxRate == 0.0f }) {

            // The zero-rate subtotal adds up invoice counts and amounts but not taxAmt.
            totalNonGst.invoiceCount = totalNonGst.invoiceCount + vo.invoiceCount
            totalNonGst.totalAmount = totalNonGst.totalAmount + vo.totalAmount
            totalNonGst.totalTaxableAmt = totalNonGst.totalTaxableAmt + vo.totalTaxableAmt
            nonCount++
        }
        // For example, rates 5, 0 and 5 with total amounts 100, 50 and 200 give a positive-rate
        // subtotal of 300, a zero-rate subtotal of 50 and a grand total of 350. An empty report
        // list reaches the last branch and still adds a zero-rate total row.
        val (first, second, third) = if (gstCount > 0 && nonCount > 0) {
            val vo = TaxReportVo()
            vo.markGrandTotal()
            vo.dateString = ("Grand")
            vo.taxAmt = totalNonGst.taxAmt + totalGst.taxAmt
            vo.totalAmount = totalNonGst.totalAmount + totalGst.totalAmount
            vo.totalTaxableAmt = totalNonGst.totalTaxableAmt + totalGst.totalTaxableAmt
            vo.invoiceCount = totalNonGst.invoiceCount + totalGst.invoiceCount
            Triple<TaxReportVo?, TaxReportVo?, TaxReportVo?>(totalGst, totalNonGst, vo)
        } else if (gstCount > 0) Triple<TaxReportVo?, TaxReportVo?, TaxReportVo?>(
            totalGst,
            null,
            null
        )
        else Triple<TaxReportVo?, TaxReportVo?, TaxReportVo?>(null, totalNonGst, null)

        if (first != null) {
            rowHeaders.add(RowHeader(first.getFormattedDate(detailed), true, false))
            cellRows.add(TaxReportActivity.buildRowCells(activity, first, true))
        }
        if (second != null) {
            rowHeaders.add(RowHeader(second.getFormattedDate(detailed), true, false))
            cellRows.add(TaxReportActivity.buildRowCells(activity, second, true))
        }
        if (third != null) {
            rowHeaders.add(RowHeader(third.getFormattedDate(detailed), false, true))
            cellRows.add(TaxReportActivity.buildRowCells(activity, third, true))
        }


        FlowUtils.withContext(
            Dispatchers.Main) { TaxReportUpdateLambda(
                detailed, activity,
                colTitles, rowHeaders as ArrayList<*>, cellRows as ArrayList<*>
            ) }
    }

}
