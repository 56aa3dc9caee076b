package com.obdazo.ims.model

import app.navigation.AppUtils

class TaxReportVo : MParcelable {
    var InvoiceCount = 0

    var TaxName = ""
        private set

    private var CGSTAmt = 0f

    private var GSTRate = 0f

    private var SGSTAmt = 0f

    var TotalAmount = 0f

    var TotalTaxableAmt = 0f

    var TaxAmt = 0f

    var DateString = ""

    var TaxRate = 0f

    private var childReport: TaxReportVo? = null
    private var isTotal = false

    var isGrandTotal = false
        private set

    /**
     * The remainder after taxable amount and tax are taken from the total. A formatted result of
     * "-0" is shown as "0".
     */
    val roundingDifference: String
        get() {
            val df = AppUtils.decimalFormat
            var amt = df.format(TotalAmount - TotalTaxableAmt - TaxAmt)
            if (amt == "-0") {
                amt = "0"
            }
            return amt
        }

    fun markGrandTotal() {
        isGrandTotal = true
    }

    fun markTotal() {
        isTotal = true
    }

    /**
     * With dateOnly, "01-Jan-2000" becomes "Jan-00". Otherwise the text before the first dash is
     * returned. A string that fails either split, such as one with no dash, is returned unchanged.
     */
    fun getFormattedDate(dateOnly: Boolean): String {
        return if (dateOnly) {
            try {
                val tokens = DateString.split("-")
                tokens[1] + "-" + tokens[2].substring(2)
            } catch (e: Exception) {
                DateString
            }
        } else {
            try {
                val indexOfNextLine = DateString.indexOf("-")
                DateString.substring(0, indexOfNextLine)
            } catch (e: Exception) {
                DateString
            }
        }
    }

    companion object
}
