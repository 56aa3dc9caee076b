/*
 * Shows a plan's price breakdown with selectable offers, then takes the user through an order, a
 * Razorpay checkout and a verification step. onCreate reads the plan from the extras, selects its
 * first offer and draws the prices. Applying an offer makes updatePriceDisplay and renderDiscounts
 * redraw the screen. The computed total is kept in txtTotal's tag, which startPayment reads to
 * build a new order through the view model. onPaymentSuccess fills pendingOrder with the gateway's
 * ids and passes it to verifyPaymentOrder, which closes the screen with RESULT_OK only on success.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.widget.TextView

import androidx.activity.viewModels

import com.gymindia.partner.R
import com.obdazo.ims.model.DiscountVo
import com.obdazo.ims.model.PrtOrderVo
import com.obdazo.ims.model.PrtPlanVo
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener

import kotlinx.android.synthetic.main.activity_prtplan_detail.*

import retry.RetryLayout
import app.session.PrtOrderStore
import app.session.SessionManager
import app.ui.GeneratedActivityBase
import app.ui.PrtPlanBuyClickListener
import app.ui.PrtPlanBuyObserver
import app.ui3.htmlToText
import app.ui3.inflate
import app.ui3.setVisibleIf
import app.ui3.showAlert
import app.ui3.showAlertWithTitle
import app.ui3.showIfNotEmpty
import app.ui3.showToast

import java.text.DecimalFormat

import org.json.JSONObject

class PrtPlanBuyActivity : GeneratedActivityBase(21), PaymentResultWithDataListener {
    private lateinit var prtPlanVo: PrtPlanVo
    lateinit var retryLayout: RetryLayout
    /**
     * Null means no offer applied, so the price shows a discount of 0.
     */
    var selectedDiscount: DiscountVo? = null
    private val viewModel: UserViewModel by viewModels()
    lateinit var userSession: SessionManager
    /**
     * Set just before checkout opens and read back in onPaymentSuccess, which stops with an alert
     * if it is still null.
     */
    private var pendingOrder: PrtOrderVo? = null
    lateinit var prtPlanSession : PrtOrderStore
    /**
     * Always two decimals, so a total of 1062 shows as "1062.00".
     */
    private val priceFormat = DecimalFormat("0.00")

    /**
     * Backing list for offerList, which exposes this same instance rather than a copy, so rows
     * drawn by renderDiscounts reflect whatever the observer put in it.
     */
    private val discounts = mutableListOf<DiscountVo>()

    /** The plan's offers (PrtPlanBuyObserver fills it). */
    val offerList: MutableList<DiscountVo> get() = discounts

    /** Shows the prices with the chosen offer. */
    fun applySelectedDiscount() = updatePriceDisplay()

    /** Redraws the offer rows. */
    fun refreshOfferList() = renderDiscounts()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        discountListView.removeAllViews()
        // Any extra that is not a PrtPlanVo, including a missing one, closes the screen.
        val plan = extraSerializable
        if(plan is PrtPlanVo){
            plan.run {
                this@PrtPlanBuyActivity.prtPlanVo = plan
                // The plan's firstOffer is preselected, so the first prices drawn already include
                // it.
                this@PrtPlanBuyActivity.selectedDiscount = firstOffer
                updatePriceDisplay()
            }
            fetchUserByToken()
        }else{
            finish()
        }
        ivBack.setOnClickListener(PrtPlanBuyClickListener(this, 0))
        tvTitle.text = "Buy Plan"
        retryLayout = RetryLayout(retry_frame) {
            fetchUserByToken()
        }
        actionBuy.setOnClickListener(PrtPlanBuyClickListener(this, 1))
        Checkout.preload(applicationContext)
    }

    fun renderDiscounts() {
        discountListView.removeAllViews()

        discounts.forEach { discount ->
            val view = discountListView.inflate(R.layout.discount_offer_item)

            view.findViewById<TextView>(R.id.txtCouponCode).text = discount.couponCode
            view.findViewById<TextView>(R.id.txtName).text = discount.offerName
            // The value is truncated with toInt, so a 12.5 percent offer reads "Flat 12% Off".
            // Fixed offers are prefixed with the plan's currency.
            view.findViewById<TextView>(R.id.txtValue).text =  if(discount.isPercent)"Flat <b>${discount.getDiscountValueFor(prtPlanVo.isUSD).toInt()}% Off</b>".htmlToText() else  "Flat <b>${prtPlanVo.currency} ${discount.getDiscountValueFor(prtPlanVo.isUSD).toInt()} Off</b>".htmlToText()

            // Rows are matched to the selection by token, not by object identity.
            val isSelected = discount.token == selectedDiscount?.token

            val appliedText = view.findViewById<TextView>(R.id.txtApplied)
            val applyText = view.findViewById<TextView>(R.id.txtApply)

            appliedText.setVisibleIf(isSelected)
            applyText.setVisibleIf(!isSelected)

            applyText.setOnClickListener {
                // 👉 also triggers recalculation of price
                this.selectedDiscount = discount
                updatePriceDisplay()
                // The whole list is rebuilt so that the applied marker moves to this row and
                // leaves the previous one.
                renderDiscounts()
            }

            discountListView.addView(view)
        }
    }

    fun updatePriceDisplay() {
        txtPlanName.text = "${prtPlanVo.typeName}<b> · ${prtPlanVo.planName}</b>".htmlToText()
        // A limit of 0 is shown as unlimited.
        txtUserLimit.text = if(prtPlanVo.userLimit == 0) "Unlimited members" else "Upto ${prtPlanVo.userLimit} members"
        txtOfferName.text = selectedDiscount?.offerName
        txtOfferName.showIfNotEmpty()
        txtTaxInfo.text = "(${prtPlanVo.gstRate}%)"

        prtPlanVo.run {
            val originalPrice = priceForCurrency

            val discountAmount = selectedDiscount?.let { discount ->
                if (discount.isPercent)
                    (discount.getDiscountValueFor(isUSD) * originalPrice * 0.01).toFloat()
                else
                    discount.getDiscountValueFor(isUSD)
            }?:0.0f

            // A fixed offer larger than the price clamps the taxable amount to 0 instead of going
            // negative.
            val taxableAmount = (originalPrice - discountAmount).let { if(it < 0) 0.0f else it}

            // Tax applies only to non-USD plans. Example: price 1000, 10 percent offer, gstRate 18
            // gives a discount of 100, a taxable amount of 900, tax of 162 and a total of 1062. A
            // USD plan with the same numbers totals 900.
            val taxAmount = if (isUSD) 0.0 else {
                gstRate * taxableAmount * 0.01
            }

            val total = taxableAmount + taxAmount

            val currency = prtPlanVo.currency

            txtPrice.text = "$currency ${priceFormat.format(originalPrice)}"
            txtDiscount.text = "$currency ${priceFormat.format(discountAmount)}"
            txtTaxable.text = "$currency ${priceFormat.format(taxableAmount)}"
            txtTax.text = "$currency ${priceFormat.format(taxAmount)}"
            txtTotal.text = "$currency ${priceFormat.format(total)}"
            // startPayment casts this tag to Double, so updatePriceDisplay must have run before an
            // order is created.
            txtTotal.tag = total

            txtTaxableLabel.setVisibleIf(!isUSD)
            txtTaxable.setVisibleIf(!isUSD)
            txtTaxLabel.setVisibleIf(!isUSD)
            txtTaxInfo.setVisibleIf(!isUSD)
            txtTax.setVisibleIf(!isUSD)
            // This label shows only for USD plans, the reverse of the GST rows above.
            txtTaxInfo1.setVisibleIf(isUSD)
        }
    }

    fun startPayment(order: PrtOrderVo?) {
        // With no order yet, one is created from the plan, the selected offer's id (0 when none)
        // and the displayed total. The PrtPlanBuyObserver attached to the result handles the
        // response.
        if(order == null){
            viewModel.paymentOrder(PrtOrderVo().apply {
                planId = prtPlanVo.id
                offerId = this@PrtPlanBuyActivity.selectedDiscount?.id?:0
                currencyCode = prtPlanVo.currency
                total = (txtTotal.tag as Double).toFloat()
            }).also { it.observe(this, PrtPlanBuyObserver(this, 0)) }
            return
        }

        // A zero-total order already marked success, in any letter case, activates without opening
        // checkout.
        if(order.total == 0.0f && order.paymentStatus?.lowercase() == "success") {
            prtPlanSession.order = order
            showToast("Your plan has been activated")
            setResult(-1)
            finish()
            return
        }

        pendingOrder = order

        val checkout = Checkout()
        checkout.setKeyID("YOUR_RAZORPAY_KEY_ID")

        try{
            val user = userSession.user
            val options = JSONObject()
            options.put("name", "Northwind Traders")
            options.put("description", "${order.planName} ${order.durationLabel}")
            options.put("currency", order.currencyCode)
            // Throws if the order has no purchaseToken, and the catch below turns that into a
            // toast.
            options.put("order_id", order.purchaseToken!!)

            // The amount goes in the currency's smallest unit, so 1062.00 becomes 106200.
            options.put("amount", Math.round(order.total * 100))

            val retryObj = JSONObject()
            retryObj.put("enabled", true)
            // Lets the checkout retry a failed attempt up to 4 times before reporting an error.
            retryObj.put("max_count", 4)

            options.put("retry", retryObj)

            val prefill = JSONObject()
            prefill.put("email", user?.email)
            prefill.put("contact", user?.mobile)

            options.put("prefill", prefill)

            checkout.open(this, options)

        }catch (e: Exception) {
            showToast(e.localizedMessage)
            e.printStackTrace()
        }
    }

    override fun onPaymentError(p0: Int, message: String, data: PaymentData) {
        // The error code and data are ignored, and every failure shows the same alert.
        showAlertWithTitle("Payment is not completed!" , "Payment Failed")
    }

    override fun onPaymentSuccess(razorpayPaymentId: String, paymentData: PaymentData) {
        if(pendingOrder == null) {
            showAlert("Something went wrong")
            return
        }
        pendingOrder?.run {
            razorPaySignature = paymentData.signature
            paymentRef2 = paymentData.orderId
            paymentRef = paymentData.paymentId
            environment = PrtOrderVo.ENVIRONMENT_PRODUCTION
            source = PrtOrderVo.SOURCE_ANDROID
        }
        // Verification is sent with the gateway's signature, order id and payment id attached to
        // the stored order.
        verifyPaymentOrder(pendingOrder!!)
    }

    fun verifyPaymentOrder(order: PrtOrderVo){
        viewModel.verifyPaymentOrder(order).also { it.observe(this) { result ->
            val (message, isSuccess) = result
            // The alert shows for both outcomes, but only a successful verification closes the
            // screen. On failure the user stays here.
            showAlertWithTitle(message?:"Something went wrong", callback = { _, _ ->
                if(isSuccess){
                    setResult(RESULT_OK)
                    finish()
                }
            }, titleRes = if(isSuccess)"Success" else "Failure")
        } }
    }

    fun fetchUserByToken(){
        // Throws if the plan has no token. The retry layout built in onCreate calls this again.
        viewModel.fetchUserStatus(prtPlanVo.token!!).observe(this, PrtPlanBuyObserver(this, 1))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_prtplan_detail
    }

    // (user) under the names other screens' listeners read.
    fun showLoading(show: Boolean) = setLoading(show)
}
