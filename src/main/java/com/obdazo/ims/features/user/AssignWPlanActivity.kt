/*
 * Shows an order form for assigning one workout plan, taken from the intent's serialized extra,
 * and closes at once if that extra is missing. onCreate wires the listeners and fills the form
 * from the plan: the start date is today and the end date is derived from it. The price, discount
 * and currency fields are also set here. The `calendar` field holds the start date, and
 * `updateEndDate` reads it without changing it. `updatePriceFields` recomputes the final price and
 * the received amount from whatever the price and discount fields hold, so it can run again after
 * any edit.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.gymindia.partner.R
import com.obdazo.ims.model.WorkoutPlanDataVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.ui3.getEditTextValue
import app.ui3.setVisibleOrInvisible
import app.ui3.show
import app.ui3.visibleIf
import app.diet.SearchTextListener
import app.session.SessionManager
import app.ui.AssignPlanClickListener
import app.ui.BaseInjectedActivity
import app.ui.PayModeTextWatcher
import app.ui.TextInputClickListener
import app.navigation.AppUtils
import java.util.Calendar

class AssignWPlanActivity : BaseInjectedActivity(7) {
    companion object {
        /**
         * Fallback used when the price or discount text is empty or not a whole number.
         */
        const val DEFAULT_INT = 0
    }

    private val findViewCache = LinkedHashMap<Int, View>()
    /**
     * Start date of the order; it is created with the current date and time when the activity is
     * built.
     */
    val calendar: Calendar = Calendar.getInstance()
    var planVo: WorkoutPlanDataVo? = null
    val viewModel: UserViewModel by viewModels()
    val items = ArrayList<Any>()
    lateinit var userSession: SessionManager

    fun updateEndDate() {
        // Works on a clone so the shared start date in `calendar` is not moved.
        val cal2 = calendar.clone() as Calendar
        // The end date is inclusive. A 30-day plan starting on the 1st ends on the 30th. A missing
        // plan gives an offset of 0.
        cal2.add(Calendar.DATE, (planVo?.planValidityDays ?: 1) - 1)
        (findCachedViewById(R.id.tf_end_time) as AppTextInputLayout).editText?.setText(
            AppUtils.DATE_FORMAT.format(cal2.timeInMillis)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Everything below depends on the plan, so a missing extra ends the screen before any view
        // is touched.
        planVo = getExtraSerializable() as WorkoutPlanDataVo?
        if (planVo == null) {
            finish()
            return
        }
        (findCachedViewById(R.id.ivBack) as AppCompatImageView).setOnClickListener(
            AssignPlanClickListener(
                this,
                0
            )
        )
        (findCachedViewById(R.id.tvTitle) as AppCompatTextView).text = "Make Order"
        // Listener codes select the action inside each shared listener class, so the same class
        // serves the back arrow, the start-date field, submit and pay mode.
        val dateTimeCallback = AssignPlanClickListener(this, 1)
        val discountTextListener1 = SearchTextListener(this, 3)

        val payNowCallback1 = PayModeTextWatcher(this, 2)
        (findCachedViewById(R.id.tf_start_time) as AppTextInputLayout).editText?.setOnClickListener(
            dateTimeCallback
        )
        (findCachedViewById(R.id.tf_discount) as AppTextInputLayout).editText?.addTextChangedListener(
            discountTextListener1
        )
        (findCachedViewById(R.id.btnSubmit) as Button).setOnClickListener(
            AssignPlanClickListener(
                this,
                2
            )
        )
        // The pay-mode field reacts both to its end icon and to taps on its text box.
        val payModeLayout1 = findCachedViewById(R.id.tf_pay_mode) as AppTextInputLayout
        val payModePairSelectorListener1 = TextInputClickListener(payModeLayout1, 2)
        payModeLayout1.setEndIconOnClickListener(payModePairSelectorListener1)
        payModeLayout1.editText?.setOnClickListener(AssignPlanClickListener(this, 3))
        (findCachedViewById(R.id.tf_received_amount) as AppTextInputLayout).editText?.addTextChangedListener(
            payNowCallback1
        )
        planVo?.let { planVo ->
            (findCachedViewById(R.id.tf_start_time) as AppTextInputLayout).editText?.setText(
                AppUtils.DATE_FORMAT.format(calendar.timeInMillis)
            )
            // The start date must already be in `calendar` here, because the end date is computed
            // from it.
            updateEndDate()
            (findCachedViewById(R.id.txtPlanName) as AppCompatTextView).text = planVo.title
            (findCachedViewById(R.id.tf_price) as AppTextInputLayout).editText?.setText(planVo.price.toInt().toString())
            // Runs after the price is set, so the final and received amounts start from the plan
            // price with no discount.
            updatePriceFields()
            // A validity of zero or less is shown as lifetime, and the end-date field is hidden.
            if (planVo.planValidityDays > 0) {
                (findCachedViewById(R.id.txtPlanDays) as AppCompatTextView).text =
                    "For ${planVo.planValidityDays} Days"
                (findCachedViewById(R.id.tf_end_time) as AppTextInputLayout).show()
            } else {
                (findCachedViewById(R.id.tf_end_time) as AppTextInputLayout).setVisibleOrInvisible(false)
                (findCachedViewById(R.id.txtPlanDays) as AppCompatTextView).text =
                    "For Lifetime"
            }

            // Unpaid plans hide all six payment fields, and focus goes to the remark instead of
            // the discount.
            val showPaymentDetails = planVo.isPaid
            (findCachedViewById(R.id.tf_pay_mode) as AppTextInputLayout).visibleIf(showPaymentDetails)
            (findCachedViewById(R.id.tf_price) as AppTextInputLayout).visibleIf(showPaymentDetails)
            (findCachedViewById(R.id.tf_received_amount) as AppTextInputLayout).visibleIf(
                showPaymentDetails
            )
            (findCachedViewById(R.id.tf_discount) as AppTextInputLayout).visibleIf(showPaymentDetails)
            (findCachedViewById(R.id.tf_final_price) as AppTextInputLayout).visibleIf(
                showPaymentDetails
            )
            (findCachedViewById(R.id.tf_trans_ref) as AppTextInputLayout).visibleIf(showPaymentDetails)
            if (showPaymentDetails)
                (findCachedViewById(R.id.tf_discount) as AppTextInputLayout).editText?.requestFocus()
            else
                (findCachedViewById(R.id.tf_remark) as AppTextInputLayout).editText?.requestFocus()
        }
        // `userSession` is lateinit and must be set before this line. Gym info must also be
        // present, or the `!!` throws.
        val gymInfo = userSession.getGymInfo()!!
        val currency = gymInfo.currencyCode
        (findCachedViewById(R.id.tf_price) as AppTextInputLayout).prefixText = currency
        (findCachedViewById(R.id.tf_received_amount) as AppTextInputLayout).prefixText = currency
        (findCachedViewById(R.id.tf_discount) as AppTextInputLayout).prefixText = currency
        (findCachedViewById(R.id.tf_final_price) as AppTextInputLayout).prefixText = currency
    }

    fun updatePriceFields() {
        // Both values are read back from the fields, not from the plan, so user edits to price or
        // discount are honoured.
        val rawPrice =
            getEditTextValue(findCachedViewById(R.id.tf_price) as AppTextInputLayout).toIntOrNull() ?: DEFAULT_INT
        val discount =
            (getEditTextValue(findCachedViewById(R.id.tf_discount) as AppTextInputLayout)).toIntOrNull() ?: DEFAULT_INT
        // If the discount is larger than the price, the field is flagged and the final price stays
        // at the full price. With a price of 1000, a discount of 1200 leaves 1000. A discount of
        // 150 gives 850.
        if (discount > rawPrice) {
            (findCachedViewById(R.id.tf_discount) as AppTextInputLayout).error =
                "Enter valid discount"
            (findCachedViewById(R.id.tf_final_price) as AppTextInputLayout).editText?.setText(
                rawPrice.toString()
            )

        } else {
            (findCachedViewById(R.id.tf_final_price) as AppTextInputLayout).editText?.setText(
                (rawPrice - discount).toString()
            )
        }
        (findCachedViewById(R.id.tf_received_amount) as AppTextInputLayout).editText?.setText(
            (getEditTextValue(findCachedViewById(R.id.tf_final_price) as AppTextInputLayout))
        )
    }

    // Looks a view up once and keeps it for later calls
    override fun findCachedViewById(id: Int): View? {
        var view = findViewCache[id]
        // Only found views are cached, so an id missing from the layout is looked up again on
        // every call.
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                findViewCache[id] = view
            }
        }
        return view
    }

    override fun getLayoutResId(): Int = R.layout.activity_order

    // (user) under the names other screens' listeners read.
    /** The payment modes of the pay-mode picker. */
    val payModes = ArrayList<com.obdazo.ims.model.DDItemVo>()
}
