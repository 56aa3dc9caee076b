/*
 * Shows a tax summary table in one of two modes: a daily mode over the date range held in filter,
 * and a monthly mode over a whole April-to-March financial year picked from three labels.
 * selectReportType sets the mode and fills the year labels the first time monthly mode is chosen,
 * then calls loadData. loadData works out the date range, asks UserViewModel for the report and
 * routes each loading, error and failure state to RetryLayout. On success, showData rebuilds the
 * TableLayout from the rows that createTableRow turns into five Cells.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.widget.TableLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.gymindia.partner.R
import com.obdazo.ims.model.Cell
import com.obdazo.ims.model.FilterVo
import com.obdazo.ims.model.TaxReportVo
import java.text.DecimalFormat
import java.util.Calendar
import retry.RetryLayout
import app.ui.GeneratedActivityBase
import app.navigation.AppUtils
import views.showAnchorPopupMenu
import app.ui3.visible

class TaxReportActivity : GeneratedActivityBase(29) {
    lateinit var retryController: RetryLayout

    /**
     * The range used in daily mode: its start and end dates go to fetchTaxReports, and its
     * displayLabel is shown in txtDateValue.
     */
    var filter = FilterVo.createLast30Days()

    /**
     * Filled by selectReportType. Index 0 is the current financial year and indexes 1 and 2 are
     * the two years before it. The slots stay null until monthly mode is first chosen.
     */
    val financialYearLabels = arrayOfNulls<String>(3)
    /**
     * Equals the index of "Monthly Report" in reportTypes, so a menu index can be compared with it
     * directly; any other reportType means daily mode.
     */
    val monthlyType = 1
    var reportType = 0
    /**
     * Holds a financial-year label such as the ones in financialYearLabels, not a date. loadData
     * parses the year from the text before the hyphen. It stays empty until monthly mode is first
     * chosen.
     */
    var selectedDate = ""

    override fun getLayoutResId() = R.layout.activity_tax_report

    private val userViewModel: UserViewModel by viewModels()
    /**
     * Used only for the tax column. It prints at least one and at most two decimals, so 5 prints
     * as "5.0" and 3.456 as "3.46".
     */
    private val amountFormat: DecimalFormat = DecimalFormat("0.0#")
    val reportTypes = arrayOf("Daily Report", "Monthly Report")
    /**
     * Set true at the start of every load and false when an error arrives; its negation is passed
     * to showLoading.
     */
    var dataLoaded = false

    /**
     * Header titles, in the same order as the five cells that createTableRow builds for each row.
     */
    val taxColumnTitles = listOf(" Tax Rate ", " Taxable Amt ", "  Tax  ", " Total Amt ", " Round Off ")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.tvTitle).text = "Tax Report"

        // Retry reruns loadData, which uses the current mode and the current selected range.
        retryController = RetryLayout(findViewById(R.id.retry_frame)) {
            loadData()
        }
        findViewById<AppCompatImageView>(R.id.action_help).visible()
        findViewById<AppCompatImageView>(R.id.action_help).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtDateValue).setOnClickListener {
            // In monthly mode the date field offers the financial-year labels. In daily mode it
            // opens the filter's editor, which reloads through the callback.
            if (reportType == monthlyType) {
                // The three labels are all filled before monthly mode can be active, so
                // filterNotNull drops nothing. A menu index therefore maps straight back to the
                // same slot in financialYearLabels.
                findViewById<AppCompatTextView>(R.id.txtDateValue).showAnchorPopupMenu(
                    financialYearLabels.filterNotNull()
                ) { index ->
                    selectedDate = financialYearLabels[index]!!
                    loadData()
                }
            } else {
                filter.edit(this) {
                    loadData()
                }
            }
        }

        findViewById<AppCompatTextView>(R.id.txtReportType).setOnClickListener {
            findViewById<AppCompatTextView>(R.id.txtReportType).showAnchorPopupMenu(
                reportTypes.toList()
            ) { index ->
                selectReportType(index)
            }
        }

        // The screen starts in daily mode, and this call also performs the first load.
        selectReportType(0)
    }

    fun selectReportType(selected: Int) {
        findViewById<AppCompatTextView>(R.id.txtReportType).text = reportTypes[selected]
        reportType = selected
        // Labels are computed only while selectedDate is empty, which means only once per
        // activity. Switching back to monthly mode later keeps both the earlier year choice and
        // the earlier labels.
        if (reportType == monthlyType && selectedDate.isEmpty()) {
            // the financial year runs from April to March
            val calendar = Calendar.getInstance()
            var year = calendar[Calendar.YEAR]
            // Calendar.MONTH is zero-based, and January to March belong to the financial year that
            // began the previous calendar year. For example, in March the month index 2 is below
            // APRIL (3), so the start year drops by one.
            if (calendar[Calendar.MONTH] < Calendar.APRIL) {
                year--
            }

            // Each label is the start year, " - ", and the last two digits of the end year, taken
            // with substring(2) of its four-digit form. Index 0 is the current year; the next two
            // step one year back each.
            financialYearLabels[0] =
                "$year - ${(year + 1).toString().substring(2)}"
            financialYearLabels[1] =
                "${year - 1} - ${year.toString().substring(2)}"
            financialYearLabels[2] =
                "${year - 2} - ${(year - 1).toString().substring(2)}"

            selectedDate = financialYearLabels[0]!!
        }

        loadData()
    }

    fun loadData() {
        if (reportType == monthlyType) {
            findViewById<AppCompatTextView>(R.id.txtDateValue).text = selectedDate
            dataLoaded = true

            // Reads the start year from the label, for example the part before "-" in "Y - YY".
            // The range then runs from 1 April of that year to 31 March of the next.
            val year = selectedDate.split("-")[0].trim().toInt()
            // Starts from the current moment and overwrites only the year, month and day, so the
            // time of day is kept. Both ends are formatted with AppUtils.DATE_FORMAT.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, Calendar.APRIL)
            calendar.set(Calendar.DATE, 1)
            val fromDate = AppUtils.DATE_FORMAT.format(calendar.time)

            calendar.set(Calendar.YEAR, year + 1)
            calendar.set(Calendar.MONTH, Calendar.MARCH)
            calendar.set(Calendar.DATE, 31)
            val toDate = AppUtils.DATE_FORMAT.format(calendar.time)

            // This branch and the daily one react to results in the same way. Outer states come
            // from the request and inner states from the response. A success with null body or
            // reportData shows the no-data panel instead of the table.
            userViewModel.fetchMonthlyTax(fromDate, toDate).observe(this, { result ->
                result.handle(
                    success = { response ->
                        response.handle(
                            success = { r ->
                                r.body?.reportData?.let {
                                    showData(it)
                                } ?: retryController.showNoData()
                            },
                            error = {
                                dataLoaded = false
                                retryController.showError(it)
                            },
                            failure = {
                                retryController.showRetry()
                            }
                        )
                    },
                    loading = {
                        retryController.showLoading(!dataLoaded)
                    },
                    error = {
                        dataLoaded = false
                        retryController.showError(it)
                    },
                    failure = {
                        retryController.showRetry()
                    })
            })
        } else {
            findViewById<AppCompatTextView>(R.id.txtDateValue).text = filter.displayLabel
            dataLoaded = true
            // Daily mode requires the filter to have both a start and an end date; a null in
            // either throws here.
            userViewModel.fetchTaxReports(filter.startDate!!, filter.endDate!!).observe(this, { result ->
                result.handle(
                    success = { response ->
                        response.handle(
                            success = { r ->
                                r.body?.reportData?.let {
                                    showData(it)
                                } ?: retryController.showNoData()
                            },
                            error = {
                                dataLoaded = false
                                retryController.showError(it)
                            },
                            failure = {
                                retryController.showRetry()
                            }
                        )
                    },
                    loading = {
                        retryController.showLoading(!dataLoaded)
                    },
                    error = {
                        dataLoaded = false
                        retryController.showError(it)
                    },
                    failure = {
                        retryController.showRetry()
                    })
            })
        }
    }

    /**
     * Each call rebuilds the whole table: a header row, then every non-total row in list order,
     * then the grand-total row last, wherever it sat in the list. Only the first grand-total entry
     * is used. An empty list leaves just the header.
     */
    private fun showData(taxReports: List<TaxReportVo>) {
        retryController.hide()
        val table = findViewById<TableLayout>(R.id.tableView)
        table.removeAllViews()
        val headerRow = createRow(table.context)
        table.addView(headerRow)
        for (t in taxColumnTitles) {
            addHeaderCell(headerRow, t)
        }

        val totalRow = taxReports.find { it.isGrandTotal }
        taxReports.filter { !it.isGrandTotal }.forEach { item ->
            val tableRow = getTableRow(createTableRow(item, false))
            table.addView(tableRow)
        }
        if (totalRow != null) {
            val tableRow = getTableRow(createTableRow(totalRow, true))
            table.addView(tableRow)
        }
    }

    /**
     * The grand-total row leaves the rate cell blank. Other rows truncate the rate to a whole
     * number before adding "%", so a rate of 12.5 shows as "12%". The taxable and total amounts
     * use toString unchanged, and only the tax amount goes through amountFormat. showData passes
     * isTotal equal to isGrandTotal in both of its calls.
     */
    private fun createTableRow(report: TaxReportVo, isTotal: Boolean): ArrayList<Cell> {
        val cells = ArrayList<Cell>()
        if (report.isGrandTotal) {
            cells.add(Cell("", isTotal, report.isGrandTotal))
        } else {
            cells.add(Cell("${report.taxRate.toInt()}%", isTotal, report.isGrandTotal))

        }
        cells.add(Cell(report.totalTaxableAmt.toString(), isTotal, report.isGrandTotal))
        cells.add(Cell(amountFormat.format(report.taxAmt), isTotal, report.isGrandTotal))
        cells.add(Cell(report.totalAmount.toString(), isTotal, report.isGrandTotal))
        cells.add(Cell(report.roundingDifference, isTotal, report.isGrandTotal))
        return cells
    }

    // (user) under the names other screens' listeners read.
    val retryLayout: RetryLayout get() = retryController
    companion object {
        /** The cells of [vo]'s row in [activity]'s table. */
        fun buildRowCells(activity: TaxReportActivity, vo: TaxReportVo, isTotal: Boolean): MutableList<Cell?> =
            ArrayList<Cell?>(activity.createTableRow(vo, isTotal))
    }
}
