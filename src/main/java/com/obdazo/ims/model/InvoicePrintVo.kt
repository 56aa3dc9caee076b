/*
 * Carries what one printed invoice shows: the gym's own profile as a nested GymInfoVo, the client,
 * the invoice and order numbers, the plan details and the money amounts. Every field is a
 * read-only val, exposed through lower-case properties and Value-suffixed functions. The class
 * builds only one piece of text, the plan's date range, from two stored date strings. No amount is
 * computed here: Total, TaxAmt and the taxable amounts are returned exactly as stored, not derived
 * from Price, Discount or TaxRate.
 */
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
        if ("01-Jan-2100" == DateToString) {
            sb.append(" To Unlimited*")
        } else {
            sb.append(" To ").append(DateToString)
        }
        return sb.toString()
    }

    // Accessors under the names the callers use.
    @get:JvmName("clientEmailValue")
    val clientEmail: String? get() = ClientEmail
    @get:JvmName("clientMobileValue")
    val clientMobile: String? get() = ClientMobile
    @get:JvmName("clientNameValue")
    val clientName: String? get() = ClientName
    /**
     * The Value suffix keeps this function's JVM name apart from getClientName, which the
     * ClientName field already produces.
     */
    @JvmName("getClientNameValue") fun getClientName(): String? = ClientName
    @get:JvmName("createDateStringValue")
    val createDateString: String? get() = CreateDateString
    @get:JvmName("discountValue")
    val discount: Float get() = Discount
    @JvmName("getDiscountValue") fun getDiscount(): Float = Discount
    @get:JvmName("gymDetailValue")
    val gymDetail: GymInfoVo? get() = GymDetail
    @get:JvmName("gymInvoiceNoValue")
    val gymInvoiceNo: String? get() = GymInvoiceNo
    @get:JvmName("isCancelValue")
    val isCancel: Boolean get() = IsCancel
    @get:JvmName("orderNoValue")
    val orderNo: String? get() = OrderNo
    @get:JvmName("paymentModeValue")
    val paymentMode: String? get() = PaymentMode
    @JvmName("getPaymentModeValue") fun getPaymentMode(): String? = PaymentMode
    @get:JvmName("planIdValue")
    val planId: Int get() = PlanId
    @get:JvmName("planTitleValue")
    val planTitle: String? get() = PlanTitle
    @get:JvmName("planTypeValue")
    val planType: String? get() = PlanType
    @get:JvmName("priceValue")
    val price: Float get() = Price
    @get:JvmName("priceTaxableAmtValue")
    val priceTaxableAmt: Float get() = PriceTaxableAmt
    @get:JvmName("registrationAmtValue")
    val registrationAmt: Float get() = RegistrationAmt
    @JvmName("getRegistrationAmtValue") fun getRegistrationAmt(): Float = RegistrationAmt
    @get:JvmName("registrationTaxableAmtValue")
    val registrationTaxableAmt: Float get() = RegistrationTaxableAmt
    @get:JvmName("taxAmtValue")
    val taxAmt: Float get() = TaxAmt
    @get:JvmName("taxNameValue")
    val taxName: String? get() = TaxName
    @JvmName("getTaxNameValue") fun getTaxName(): String? = TaxName
    @get:JvmName("taxRateValue")
    val taxRate: Float get() = TaxRate
    @JvmName("getTaxRateValue") fun getTaxRate(): Float = TaxRate
    @get:JvmName("totalValue")
    val total: Float get() = Total
    @JvmName("getTotalValue") fun getTotal(): Float = Total
    @get:JvmName("totalTaxableAmtValue")
    val totalTaxableAmt: Float get() = TotalTaxableAmt
    @get:JvmName("dateRangeTextValue")
    val dateRangeText: String get() = getDateRangeText()
}
