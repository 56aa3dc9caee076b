/*
 * Form for assigning a plan and batch to the current user and recording the payment. onViewCreated
 * fills the start date, the registration charge, the currency prefixes and any existing batch,
 * then wires click listeners in modes 0 to 4 and text watchers that call back into this fragment.
 * updateEndDate derives the end date from selectedPlan and calendar, and calculateAmounts rewrites
 * the final price and received amount from the other fields. gymInfo must already be set on both
 * currentSession and userSession, since the !! reads throw otherwise.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import app.session.SessionManager
import app.ui3.getEditTextValue
import app.ui3.htmlToText
import app.ui3.setVisibleIf
import app.navigation.AppUtils
import com.google.android.material.datepicker.MaterialDatePicker
import com.gymindia.partner.R
import com.obdazo.ims.model.BasePlanVo
import com.obdazo.ims.model.BatchVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

@AndroidEntryPoint
class CxSubPlanFragment : BaseSubFragment() {
    /**
     * lateinit, so it must be assigned before onViewCreated reads its gymInfo.
     */
    lateinit var userSession: SessionManager
    /**
     * Registered when the fragment is constructed, as activity result launchers must be registered
     * before the fragment is created; results go to MemberFormObserver.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MemberFormObserver(this))
    /**
     * Null until a plan is picked; updateEndDate does nothing while it is null.
     */
    var selectedPlan: BasePlanVo? = null
    val entries = arrayListOf<Any>()
    /**
     * Start date, initialised to now; updateEndDate adds to a clone, so this value is not moved
     * there.
     */
    val calendar: Calendar = Calendar.getInstance()
    lateinit var datePicker: MaterialDatePicker<Long>
    var selectedBatch: BatchVo? = null
    override fun getLayoutResId() = R.layout.fragment_cx_sub_plan

    fun updateEndDate() {
        val plan = selectedPlan ?: return
        val cal = calendar.clone() as Calendar
        if (plan.isMonthlyValidity) {
            cal.add(Calendar.MONTH, plan.validity)
        } else {
            cal.add(Calendar.DAY_OF_MONTH, plan.validity)
        }
        // One day is subtracted so the end date is the last valid day: a 1-month plan from 10 Jan
        // ends 9 Feb, and a 30-day plan from 1 Mar ends 30 Mar.
        cal.add(Calendar.DAY_OF_MONTH, -1)
        val startStr = AppUtils.getDateFormat().format(cal.timeInMillis)
        requireView().findViewById<AppTextInputLayout>(R.id.tf_end_time).editText?.setText(startStr)
    }

    fun calculateAmounts() {
        // Blank or non-integer text counts as 0, so a price such as 99.5 is read as 0.
        val price = requireView().findViewById<AppTextInputLayout>(R.id.tf_price).getEditTextValue().toIntOrNull() ?: 0
        val discount = requireView().findViewById<AppTextInputLayout>(R.id.tf_discount).getEditTextValue().toIntOrNull() ?: 0
        val finalPrice: Int
        // A discount above the price is flagged and ignored: price 500 with discount 600 gives
        // final 500, while discount 50 gives 450.
        if (discount > price) {
            finalPrice = price
            requireView().findViewById<AppTextInputLayout>(R.id.tf_discount).error = "Enter valid discount"
            requireView().findViewById<AppTextInputLayout>(R.id.tf_final_price).editText?.setText("$finalPrice")
        } else {
            finalPrice = price - discount
            requireView().findViewById<AppTextInputLayout>(R.id.tf_final_price).editText?.setText("$finalPrice")
        }
        // Reads back the final price just written and adds the registration charge as floats: 450
        // plus 200 puts 650.0 into tf_received_amount.
        val field1 = requireView().findViewById<AppTextInputLayout>(R.id.tf_final_price).getEditTextValue().toFloatOrNull()
                ?: 0f
        val field2 = requireView().findViewById<AppTextInputLayout>(R.id.tf_registration_charge)
                .getEditTextValue().toFloatOrNull()
                ?: 0f
        val total = field1 + field2
        requireView().findViewById<AppTextInputLayout>(R.id.tf_received_amount).editText?.setText("$total")
        // The pay mode field is shown only when the total is above zero.
        requireView().findViewById<AppTextInputLayout>(R.id.tf_pay_mode)
                .setVisibleIf(total > 0)

    }

    override fun onDestroyView() {

        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // htmlToText turns the bold tags into styled text around the user's name.
        requireView().findViewById<AppCompatTextView>(R.id.txtLabel).text = "Please assign plan and batch to <b>${getCurrentUser().name}</b>".htmlToText()
        val choosePlanView = requireView().findViewById<AppCompatTextView>(R.id.choosePlanView)
        choosePlanView.setOnClickListener(BasePlanFormClickListener(this, 0))
        requireView().findViewById<AppTextInputLayout>(R.id.tf_start_time).editText?.setText(AppUtils.getDateFormat().format(calendar.timeInMillis))
        requireView().findViewById<AppTextInputLayout>(R.id.tf_discount).editText?.addTextChangedListener(TextChangeHandler(this, 0))
        requireView().findViewById<AppTextInputLayout>(R.id.tf_registration_charge).editText?.addTextChangedListener(TextChangeHandler(this, 1))

        requireView().findViewById<AppTextInputLayout>(R.id.tf_start_time).editText?.setOnClickListener(BasePlanFormClickListener(this, 1))
        requireView().findViewById<AppTextInputLayout>(R.id.tf_batch).editText?.setOnClickListener(BasePlanFormClickListener(this, 2))

        val appTextInputLayout = requireView().findViewById<AppTextInputLayout>(R.id.tf_pay_mode)
        // The end icon and the text itself both react to taps on the pay mode field.
        appTextInputLayout.setEndIconOnClickListener(TextInputClickListener(appTextInputLayout, 3))

        appTextInputLayout.editText?.setOnClickListener(BasePlanFormClickListener(this, 3))
        requireView().findViewById<Button>(R.id.btnSubmit).setOnClickListener(BasePlanFormClickListener(this, 4))
        /*Payment status*/
        requireView().findViewById<AppTextInputLayout>(R.id.tf_received_amount).editText?.addTextChangedListener(PayModeTextWatcher(this, 3))

        // Returning users get the re-registration amount, others the normal one; both are
        // truncated to whole numbers before display.
        val isReReg = getCurrentUser().isOldUser
        if (isReReg) {
            requireView().findViewById<AppTextInputLayout>(R.id.tf_registration_charge).hint = "Re-Registration Charge"
            requireView().findViewById<AppTextInputLayout>(R.id.tf_registration_charge).editText?.setText(currentSession.gymInfo!!.registrationAmtReRegistration().toInt().toString())
        } else {
            requireView().findViewById<AppTextInputLayout>(R.id.tf_registration_charge).hint = "Registration Charge"
            requireView().findViewById<AppTextInputLayout>(R.id.tf_registration_charge).editText?.setText(currentSession.gymInfo!!.registrationAmt.toInt().toString())
        }
        // The charge field is hidden when its value is blank or 0.
        requireView().findViewById<AppTextInputLayout>(R.id.tf_registration_charge).setVisibleIf((requireView().findViewById<AppTextInputLayout>(R.id.tf_registration_charge).getEditTextValue().toIntOrNull()
                ?: 0) > 0)
        // Preselects the user's current batch only if findBatch finds it; otherwise tf_batch stays
        // empty.
        this.selectedBatch = findBatch(getCurrentUser().gymBatchId)
        if (this.selectedBatch != null) {
            requireView().findViewById<AppTextInputLayout>(R.id.tf_batch).editText?.setText("${selectedBatch!!.batchName}(${selectedBatch!!.timeRange})")
        }
        // Every money field shows the gym's currency code as its prefix.
        val appCurrency = userSession.gymInfo!!.currencyCode
        requireView().findViewById<AppTextInputLayout>(R.id.tf_received_amount).setPrefixText(appCurrency)
        requireView().findViewById<AppTextInputLayout>(R.id.tf_discount).setPrefixText(appCurrency)
        requireView().findViewById<AppTextInputLayout>(R.id.tf_price).setPrefixText(appCurrency)
        requireView().findViewById<AppTextInputLayout>(R.id.tf_final_price).setPrefixText(appCurrency)
        requireView().findViewById<AppTextInputLayout>(R.id.tf_registration_charge).setPrefixText(appCurrency)


    }

    companion object {
        const val DEFAULT_PLAN_TYPE = 0
    }



}
