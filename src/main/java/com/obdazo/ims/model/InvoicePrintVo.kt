package com.obdazo.ims.model

class InvoicePrintVo : MParcelable {
    val GymDetail: GymInfoVo? = null
    val ClientName: String? = null
    val ClientMobile: String? = null
    val ClientEmail: String? = null
    val GymInvoiceNo: String? = null
    val OrderNo: String? = null
    val PaymentMode: String? = null
    val PlanType: String? = null
    val PlanTitle: String? = null
    private val Price = 0f
    private val CGSTRate = 0f
    private val CGSTAmt = 0f
    private val SGSTRate = 0f
    private val SGSTAmt = 0f
    private val Discount = 0f
    val Total = 0f
    val PriceTaxableAmt = 0f
    val TaxRate = 0f
    val TaxAmt = 0f
    val TotalTaxableAmt = 0f
    val RegistrationTaxableAmt = 0f
    val RegistrationAmt = 0f
    val IsCancel = false
    val TaxName: String? = null

    private val PlanId = 0
    private val DateFromString: String? = null
    private val DateToString: String? = null

    val CreateDateString: String? = null

    // An end date of 01-Jan-2100 stands for an unlimited plan.
    fun getDateRangeText(): String {
        val sb = StringBuilder("From ")
        sb.append(DateFromString)
        // Exact text match: the end date must arrive in this exact form to read as unlimited.
        if ("01-Jan-2100" == DateToString) {
            sb.append(" To Unlimited*")
        } else {
            sb.append(" To ").append(DateToString)
        }
        return sb.toString()
    }
}
