/*
 * Shows a pending plan order that arrives in the launch intent, prefills the form from it, and
 * submits it for approval. onCreate reads the order, closing the screen when there is none, and
 * fills the labels and inputs from it. The shared calendar holds the start date, and updateEndTime
 * derives the end date from that calendar and the order's validity. submitOrder copies the current
 * field text back into the same order object, calls approve(), and sends it through the view
 * model, observing the result. Click listeners and text watchers are separate classes that receive
 * this activity and read its public members.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.gymindia.partner.R
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.navigation.AppUtils
import com.obdazo.ims.model.parseDate
import app.ui3.getEditTextValue
import app.ui3.hide
import app.ui3.htmlToText
import app.ui3.setVisibleIf
import app.ui3.show
import app.ui3.showAlert
import app.navigation.AppUtils as ImageLoader
import app.ui.click.ActionClickListener
import app.session.SessionManager
import app.ui.ApprovePlanClickListener
import app.ui.ApprovePlanOrderObserver
import app.ui.BaseInjectedActivity
import app.ui.PayModeTextWatcher
import app.ui.TextInputClickListener
import java.util.Calendar
import javax.inject.Inject

class ApprovePlanOrderActivity : BaseInjectedActivity(5) {

    val viewModel: UserViewModel by viewModels()

    @Inject
    lateinit var userSession: SessionManager
    var order: OrderVo? = null
    val pendingItems = mutableListOf<Any>()

    companion object {
        const val NO_REQUEST = 0

    }

    /**
     * Holds the chosen start date. It starts as the current time and is replaced by the order's
     * dateFrom when that parses. It is exposed as startTime and is read by updateEndTime.
     */
    val calendar = Calendar.getInstance()
    /**
     * The end date is inclusive. With monthly validity it adds N months and then goes back one
     * day; otherwise it adds N-1 days. For a start of 10 Jan, 3 days gives 12 Jan and 1 month
     * gives 9 Feb. With no order, the end date equals the start date.
     */
    fun updateEndTime() {
        val value = findViewById<AppTextInputLayout>(R.id.tf_end_time).editText ?: return
        // Works on a copy, so the start date held in calendar is not moved.
        var endDate = calendar.clone() as Calendar
        order?.let { order ->
            val planValidityDays = order.planValidityDays.toIntOrNull() ?: 1
            if (order.isMonthlyValidity) {
                endDate.add(Calendar.MONTH, planValidityDays)
                endDate.add(Calendar.DAY_OF_MONTH, -1)
            } else {
                endDate.add(Calendar.DAY_OF_MONTH, planValidityDays - 1)
            }
        }
        value.setText(AppUtils.dateFormat.format(endDate.timeInMillis))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        order = intentSerializable as OrderVo?
        if(order==null)
        {
            // Returning right after finish() keeps the rest of onCreate from running without an
            // order.
            finish()
            return
        }
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(ApprovePlanClickListener(this, 0))
        findViewById<AppCompatTextView>(R.id.tvTitle).text = "Approve Plan"

        findViewById<Button>(R.id.btnSubmit).setOnClickListener(ApprovePlanClickListener(this, 1))
        findViewById<AppTextInputLayout>(R.id.tf_start_time).editText?.setOnClickListener(ApprovePlanClickListener(this, 2))

        findViewById<AppCompatTextView>(R.id.txtCancel).setOnClickListener(ApprovePlanClickListener(this, 3))

        val paymentModeField = findViewById<AppTextInputLayout>(R.id.tf_pay_mode)
        paymentModeField.setEndIconOnClickListener(TextInputClickListener(paymentModeField, 0))
        paymentModeField.editText?.setOnClickListener(ActionClickListener(9, this, paymentModeField))

        findViewById<AppCompatTextView>(R.id.txtEditAmount).setOnClickListener(ApprovePlanClickListener(this, 4))

        findViewById<AppTextInputLayout>(R.id.tf_received_amount).editText?.addTextChangedListener(PayModeTextWatcher(this,0))

        // The !! throws if the session has no gym info.
        val currency = userSession.gymInfo!!.currencyCode
        order?.let {
            findViewById<AppCompatTextView>(R.id.txtPlanName).setText(it.planName)
            try {
                // A validity above zero shows "For N <type>". Zero or non-numeric text shows the
                // lifetime label.
                findViewById<AppCompatTextView>(R.id.txtPlanDays).text =
                    if ((it.planValidityDays.toIntOrNull() ?: 0) > 0) "For ${it.planValidityDays} ${it.validityType}" else "For Lifetime*"
            } catch (e: Exception) {
                // If building the text throws, the label is hidden instead.
                findViewById<AppCompatTextView>(R.id.txtPlanDays).hide()
            }
            // toInt() truncates amounts, so 499.9 shows as 499. The currency code is prefixed with
            // no space.
            findViewById<AppCompatTextView>(R.id.txtPlanPrice).text = "${currency}${it.price.toInt()}"
            findViewById<AppCompatTextView>(R.id.txtDiscountPrice).text = "${currency}${it.discount.toInt()}"
            findViewById<AppCompatTextView>(R.id.txtPaidPrice).text = "${currency}${it.total.toInt()}"
            findViewById<AppTextInputLayout>(R.id.tf_received_amount).prefixText = currency
            // The watcher added above is already attached, so this prefill of the received amount
            // also triggers it.
            findViewById<AppTextInputLayout>(R.id.tf_received_amount).editText?.setText(it.total.toInt().toString())

            findViewById<AppCompatImageView>(R.id.ivSnap).run {
              // The image view is visible only when paymentSnap is non-empty. A null snap passes
              // null to loadImage along with the placeholder.
              setVisibleIf(!TextUtils.isEmpty(it.paymentSnap))
              ImageLoader.loadImage(this, if (it.paymentSnap != null) "https://datacenter.example/DataContainer/partner/PaymentSnap/${it.paymentSnap}" else null, R.drawable.bg_placeholder, false)
            }

            // The offer line is hidden first and shown only when toDiscount() yields an offer.
            // Percent and flat offers get different wording, with bold text from the HTML.
            findViewById<AppCompatTextView>(R.id.txtDiscountOffer).hide()
            it.toDiscount()?.let { discountOffer ->
                findViewById<AppCompatTextView>(R.id.txtDiscountOffer).show()
                findViewById<AppCompatTextView>(R.id.txtDiscountOffer).text = if (discountOffer.isPercent)
                    "${discountOffer.offerName}, Flat <b>${discountOffer.discountValue.toInt()}% Off</b>".htmlToText()
                else "${discountOffer.offerName}, Flat <b>${currency}${discountOffer.discountValue.toInt()} Off</b>".htmlToText()
            }
            // The calendar must be set before the start field and updateEndTime read it. If
            // dateFrom does not parse, the start date stays at the current time.
            AppUtils.parseDate(it.dateFrom, false)?.let { dateFrom -> calendar.timeInMillis = dateFrom.timeInMillis }
            findViewById<AppTextInputLayout>(R.id.tf_start_time).editText?.setText(AppUtils.dateFormat.format(calendar.timeInMillis))
            updateEndTime()
            findViewById<AppTextInputLayout>(R.id.tf_trans_ref).editText?.setText(it.transactionRef)
            findViewById<AppTextInputLayout>(R.id.tf_pay_mode).editText?.setText(it.paymentMode)

            // The registration row and its divider appear only for a positive amount.
            if (it.registrationAmt > 0) {
                findViewById<AppCompatTextView>(R.id.txtRegisterPrice).text = "${currency}${it.registrationAmt.toInt()}"
                findViewById<View>(R.id.registerAmtViewLine).show()
                findViewById<LinearLayout>(R.id.registerAmtView).show()
            } else {
                findViewById<View>(R.id.registerAmtViewLine).hide()
                findViewById<LinearLayout>(R.id.registerAmtView).hide()
            }
        }
    }

    /**
     * Returns after an alert when there is no order. It then overwrites the loaded order's fields
     * with the current text. A received amount that is not a number becomes 0.
     */
    fun submitOrder() {
        val order = order ?: return showAlert("Something went wrong")
        order.dateFrom = findViewById<AppTextInputLayout>(R.id.tf_start_time).getEditTextValue()
        order.dateTo = findViewById<AppTextInputLayout>(R.id.tf_end_time).getEditTextValue()
        order.remark = findViewById<AppTextInputLayout>(R.id.tf_remark).getEditTextValue()
        order.transactionRef = findViewById<AppTextInputLayout>(R.id.tf_trans_ref).getEditTextValue()
        order.paymentMode = findViewById<AppTextInputLayout>(R.id.tf_pay_mode).getEditTextValue()
        order.paidAmount = findViewById<AppTextInputLayout>(R.id.tf_received_amount).getEditTextValue().toFloatOrNull() ?: 0F
        order.approve()
        // The activity serves as the lifecycle owner for the observer.
        viewModel.approvePlanOrder(this.order!!).observe(this, ApprovePlanOrderObserver(this, 0))
    }

    override fun getLayoutResId() = R.layout.activity_approve_plan

    // (user) under the names other screens' listeners read.
    val startTime: java.util.Calendar get() = calendar
    /** The payment modes of the pay-mode picker. */
    val payModeList = ArrayList<com.obdazo.ims.model.DDItemVo>()
}
