/*
 * Holds one row of a tax report: invoice count, tax name and rate, taxable, tax and total amounts,
 * and a date string. A row can be marked as a total or a grand total. The row also formats its
 * date and shows what is left of the total after the taxable and tax amounts are taken away.
 */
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
     * Computes total minus taxable minus tax and formats it with AppUtils.decimalFormat: 1180,
     * 1000 and 180 give "0", while 1180.4, 1000 and 180 give the 0.4 leftover in the pattern's
     * precision.
     */
    val roundingDifference: String
        get() {
            val df = AppUtils.decimalFormat
            var amt = df.format(TotalAmount - TotalTaxableAmt - TaxAmt)
            // Float subtraction can leave a tiny negative leftover that formats as "-0", which is
            // shown as "0" instead; larger negative results keep their sign.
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
     * Splits DateString on dashes, and any exception returns the whole string unchanged.
     */
    fun getFormattedDate(dateOnly: Boolean): String {
        return if (dateOnly) {
            try {
                // Keeps the second token, plus the third token from its third character on:
                // "AA-BBB-CCDD" gives "BBB-DD". Fewer than three tokens, or a third token shorter
                // than two characters, throws and falls back to DateString.
                val tokens = DateString.split("-")
                tokens[1] + "-" + tokens[2].substring(2)
            } catch (e: Exception) {
                DateString
            }
        } else {
            try {
                // Keeps the text before the first dash: "AA-BBB-CCDD" gives "AA". With no dash,
                // indexOf returns -1, substring throws, and DateString comes back whole.
                val indexOfNextLine = DateString.indexOf("-")
                DateString.substring(0, indexOfNextLine)
            } catch (e: Exception) {
                DateString
            }
        }
    }

    companion object

    // Accessors under the names the callers use.
    @get:JvmName("dateStringValue") @set:JvmName("dateStringValue")
    var dateString: String get() = DateString; set(value) { DateString = value }
    @JvmName("setDateStringValue") fun setDateString(value: String) { DateString = value }
    @get:JvmName("invoiceCountValue") @set:JvmName("invoiceCountValue")
    var invoiceCount: Int get() = InvoiceCount; set(value) { InvoiceCount = value }
    @get:JvmName("taxAmtValue") @set:JvmName("taxAmtValue")
    var taxAmt: Float get() = TaxAmt; set(value) { TaxAmt = value }
    @get:JvmName("taxNameValue") @set:JvmName("taxNameValue")
    var taxName: String get() = TaxName; set(value) { TaxName = value }
    @JvmName("getTaxNameValue") fun getTaxName(): String = TaxName
    @get:JvmName("taxRateValue") @set:JvmName("taxRateValue")
    var taxRate: Float get() = TaxRate; set(value) { TaxRate = value }
    @JvmName("getTaxRateValue") fun getTaxRate(): Float = TaxRate
    @get:JvmName("totalAmountValue") @set:JvmName("totalAmountValue")
    var totalAmount: Float get() = TotalAmount; set(value) { TotalAmount = value }
    @get:JvmName("totalTaxableAmtValue") @set:JvmName("totalTaxableAmtValue")
    var totalTaxableAmt: Float get() = TotalTaxableAmt; set(value) { TotalTaxableAmt = value }
}
