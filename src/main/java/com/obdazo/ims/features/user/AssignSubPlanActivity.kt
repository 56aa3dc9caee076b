/*
 * Renews or approves a user's subscription plan. onCreate reads the user from the intent and, if
 * the user has a current subscription, starts the new period the day after it ends and prefills
 * its plan. isNewCx then switches the screen into approval mode, which changes the title and
 * button text and skips opening plan selection automatically. A plan chosen on another screen
 * returns through planPicker. bindSelectedPlan shows that plan and recomputes the price fields and
 * the end date. updatePriceFields derives the final and received amounts from price minus
 * discount.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.gymindia.partner.R
import com.obdazo.ims.model.BasePlanVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import androidx.activity.result.contract.ActivityResultContracts
import app.navigation.AppUtils
import com.obdazo.ims.model.parseDate
import app.ui3.getEditTextValue
import app.ui3.hide
import app.session.SessionManager
import app.ui.AssignSubPlanCallback
import app.ui.AssignSubPlanClickListener
import app.ui.BaseInjectedActivity
import app.ui.PayModeTextWatcher
import app.ui.TextInputClickListener
import app.diet.SearchTextListener
import java.util.Calendar
import javax.inject.Inject

class AssignSubPlanActivity : BaseInjectedActivity(6) {

    val viewModel: UserViewModel by viewModels()

    @Inject
    lateinit var userSession: SessionManager
    var user: UserVo? = null
    /**
     * Null until a plan comes from the subscription or the picker. While it is null, updateEndDate
     * does nothing.
     */
    var selectedPlan: BasePlanVo? = null
    /**
     * Registered as a property initializer, so it is registered before the activity starts, as
     * registerForActivityResult requires.
     */
    val planPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AssignSubPlanCallback(this, 0))

    companion object {
        const val NO_REQUEST = 0
    }

    /**
     * Stays false unless the existing subscription is isNewCx.
     */
    var approvalMode = false

    val calendar = Calendar.getInstance()
    val pendingItems = mutableListOf<Any>()
    val pendingMap = hashMapOf<Any, com.obdazo.ims.model.DefaultPlanVo>()
    /**
     * The end date is inclusive in both cases. It adds validity months or days and then goes back
     * one day, so 1 Mar with 30 days gives 30 Mar.
     */
    fun updateEndDate() {
        selectedPlan?.let { plan ->
            val value = findViewById<AppTextInputLayout>(R.id.tf_end_time).editText ?: return
            // Copying leaves the start date in calendar untouched.
            val endDate = calendar.clone() as Calendar
            if (plan.isMonthlyValidity) {
                endDate.add(Calendar.MONTH, plan.validity)
            } else {
                endDate.add(Calendar.DAY_OF_MONTH, plan.validity)
            }
            endDate.add(Calendar.DAY_OF_MONTH, -1)
            value.setText(AppUtils.dateFormat.format(endDate.timeInMillis))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        user = intentSerializable as UserVo?
        if(user==null)
        {
            finish()
            // Returning after finish() skips the setup that needs a user.
            return
        }

        findViewById<LinearLayoutCompat>(R.id.dplanLayout).hide()
        findViewById<LinearLayoutCompat>(R.id.wplanLayout).hide()

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(AssignSubPlanClickListener(this, 0))
        findViewById<AppCompatTextView>(R.id.choosePlanView).setOnClickListener(AssignSubPlanClickListener(this, 1))

        val sub = user?.subscriptionOrder
        if (sub != null) {
            // The new period starts the day after the current subscription ends
            AppUtils.parseDate(sub.dateTo, false)?.let { dateTo ->
                calendar.timeInMillis = dateTo.timeInMillis
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            // The calendar is already moved past the old end date, so bindSelectedPlan computes
            // the end date from the renewed start. The received-amount watcher is attached later,
            // so this first fill does not trigger it.
            selectedPlan = sub.toBasePlan()
            bindSelectedPlan()
            approvalMode = sub.isNewCx
        }
        val title = if (approvalMode) "Approve Customer" else "Renew Subscription"
        findViewById<AppCompatTextView>(R.id.tvTitle).setText(title)
        findViewById<Button>(R.id.btnSubmit).setText(title)

        val currency = userSession.gymInfo!!.currencyCode
        findViewById<AppTextInputLayout>(R.id.tf_price).prefixText = currency
        findViewById<AppTextInputLayout>(R.id.tf_discount).prefixText = currency
        findViewById<AppTextInputLayout>(R.id.tf_final_price).prefixText = currency
        findViewById<AppTextInputLayout>(R.id.tf_received_amount).prefixText = currency

        // Shows the start date after any renewal adjustment.
        findViewById<AppTextInputLayout>(R.id.tf_start_time).editText?.setText(AppUtils.dateFormat.format(calendar.timeInMillis))

        findViewById<AppTextInputLayout>(R.id.tf_discount).editText?.addTextChangedListener(SearchTextListener(this, 2))

        findViewById<AppTextInputLayout>(R.id.tf_start_time).editText?.setOnClickListener(AssignSubPlanClickListener(this, 2))

        val paymentModeField = findViewById<AppTextInputLayout>(R.id.tf_pay_mode)
        paymentModeField.postDelayed(ScreenRunnable(this, 26), 1000)
        paymentModeField.setEndIconOnClickListener(TextInputClickListener(paymentModeField, 1))
        paymentModeField.editText?.setOnClickListener(AssignSubPlanClickListener(this, 3))

        findViewById<AppTextInputLayout>(R.id.tf_received_amount).editText?.addTextChangedListener(PayModeTextWatcher(this,1))

        findViewById<Button>(R.id.btnSubmit).setOnClickListener(AssignSubPlanClickListener(this, 4))

        findViewById<AppTextInputLayout>(R.id.tf_discount).editText?.requestFocus()

        // In renewal mode, the plan-choice view's own listener runs at once, as if it were tapped.
        if(!approvalMode) findViewById<AppCompatTextView>(R.id.choosePlanView).performClick()
    }


    override fun getLayoutResId() = R.layout.activity_approve_customer

    /**
     * Returns when no plan is selected. The price field is filled first because updatePriceFields
     * reads the value back from it.
     */
    fun bindSelectedPlan() {
        val plan = selectedPlan ?: return
        findViewById<AppCompatTextView>(R.id.choosePlanView).text = plan.planName
        findViewById<AppTextInputLayout>(R.id.tf_price).editText?.setText(plan.price.toInt().toString())
        updatePriceFields()
        updateEndDate()
    }

    /**
     * Fields that are empty, non-numeric or decimal count as 0. A price of 1000 with 200 off gives
     * 800. A discount of 1200 instead flags an error and keeps the final price at 1000.
     */
    fun updatePriceFields(){
        val price = findViewById<AppTextInputLayout>(R.id.tf_price).getEditTextValue().toIntOrNull() ?: 0
        val discount = findViewById<AppTextInputLayout>(R.id.tf_discount).getEditTextValue().toIntOrNull() ?: 0
        if (discount > price) {
            findViewById<AppTextInputLayout>(R.id.tf_discount).error = "Enter valid discount"
            findViewById<AppTextInputLayout>(R.id.tf_final_price).editText?.setText(price.toString())
        } else
            findViewById<AppTextInputLayout>(R.id.tf_final_price).editText?.setText((price - discount).toString())

        // Copies the final price into the received amount, replacing whatever was typed there.
        findViewById<AppTextInputLayout>(R.id.tf_received_amount).editText?.setText(findViewById<AppTextInputLayout>(R.id.tf_final_price).getEditTextValue())
    }

    // (user) under the names other screens' listeners read.
    val viewModelLazy: Lazy<UserViewModel> get() = lazyOf(viewModel)
    val startTime: java.util.Calendar get() = calendar
    /** The payment modes of the pay-mode picker. */
    val payModeList = ArrayList<com.obdazo.ims.model.DDItemVo>()
}
