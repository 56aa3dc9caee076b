/*
 * Handles every tap on the add-customer-transaction screen. Each view gets its own instance, and
 * the integer action picks what the tap does. The main path is the submit action: it checks the
 * customer, amount and payment mode on the activity's form, copies the form into the activity's
 * txInOutVo only when all three pass, then hands that object to userViewModel.submitTransfer and
 * observes the result with AddTxObserver. Payment modes are fetched lazily through loadInitialData
 * on the first tap of the field. An action without a case of its own falls through to
 * activity.submitTransaction.
 */
package app.ui

import android.app.DatePickerDialog
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import app.components.CallbackDispatcher
import app.imagepicker.PickerFactory
import app.session.HelpCache
import app.ui3.editTextValue
import app.validation.FieldValidator
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddUserTxItemActivity
import com.obdazo.ims.views.custom.AppTextInputLayout
import java.util.Calendar
import java.util.Date

class AddUserTxItemClickListener(
    val activity: AddUserTxItemActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> activity.onBackPressed()
            1 -> {
                val cal = activity.startTime
                // The dialog is built while holding the activity's monitor, so this step is
                // serialized with any other code that synchronizes on the same activity.
                synchronized(activity) {
                    val dpd = DatePickerDialog(
                        activity,
                        DatePickerListener(cal, v as EditText, 2),
                        cal[Calendar.YEAR],
                        cal[Calendar.MONTH],
                        cal[Calendar.DAY_OF_MONTH]
                    )
                    // Capping the picker at the current moment keeps a future transaction date
                    // from being chosen.
                    dpd.datePicker.maxDate = Date().time
                    dpd.show()
                }
            }
            2 -> {
                val vo = activity.txInOutVo
                // Errors are collected rather than returned early, so one tap marks every invalid
                // field at once.
                var hasError = false
                if (vo.clientId <= 0) {
                    (activity.findChildView(R.id.tf_user) as AppTextInputLayout)
                        .error = "Select customer"
                    hasError = true
                }
                val amountLayout = activity.findChildView(R.id.tf_amount) as AppTextInputLayout
                // A null from floatValue becomes 0f, so an unreadable amount gets the same "Enter
                // valid amount" error as a zero.
                val amount = FieldValidator.floatValue(amountLayout, "tf_amount", amountLayout)
                    ?: 0f
                if (amount == 0f) {
                    (activity.findChildView(R.id.tf_amount)
                            as AppTextInputLayout).error =
                        "Enter valid amount"
                    hasError = true
                }
                val payModeLayout = activity.findChildView(R.id.tf_pay_mode) as AppTextInputLayout
                val payModeLength =
                    FieldValidator.textLength(payModeLayout, "tf_pay_mode", payModeLayout)

                if (payModeLength == 0) {
                    (activity.findChildView(R.id.tf_pay_mode)
                            as AppTextInputLayout).error =
                        "Select payment mode"
                    hasError = true
                }
                // Nothing is written to txInOutVo unless all three checks passed, so a rejected
                // tap leaves the object as it was.
                if (!hasError) {
                    vo.amount = amount
                    vo.transactionDateString =
                        (activity.findChildView(R.id.tf_start_time)
                                as AppTextInputLayout)
                            .editTextValue
                    // The checked radio button id is the key into txTypeLabels, and the pair's
                    // first value is stored. A checked id missing from the map, such as -1 when no
                    // button is checked, makes !! throw.
                    vo.transactionType =
                        activity.txTypeLabels[
                            (activity.findChildView(R.id.rg_tx_type)
                                    as RadioGroup)
                                .checkedRadioButtonId]!!
                            .first
                    vo.transactionRef =
                        (activity.findChildView(R.id.tf_trans_ref)
                                as AppTextInputLayout)
                            .editTextValue
                    vo.paymentMode =
                        (activity.findChildView(R.id.tf_pay_mode)
                                as AppTextInputLayout)
                            .editTextValue
                    vo.paymentSnap =
                        (activity.findChildView(R.id.txtPaymentSnap)
                                as AppCompatTextView)
                            .text.toString()
                    // vo and activity.txInOutVo are the same object, so the fields set above are
                    // what gets submitted.
                    activity.userViewModel.submitTransfer(
                        activity.txInOutVo
                    )
                        .observe(activity, AddTxObserver(activity, 1))
                }
            }
            3 -> {
                HelpCache.showHelp(
                    activity, "Add Customer Transaction"
                )
            }
            4 -> {
                val imagePicker = PickerFactory.forActivity(activity)
                imagePicker.setMaxSizeKb(512)
                imagePicker.showChooser()
            }
            // Forwards the tap to the payment-mode field's EditText, so whatever click handling is
            // set on that field runs as if it had been tapped directly.
            5 -> {
                (activity.findChildView(R.id.tf_pay_mode)
                        as AppTextInputLayout).editText?.performClick()

            }
            6 -> {
                // The pay modes are loaded only while payModeList is empty; after that the tap just opens
                // the payment-mode dropdown.
                if (activity.payModeList.isEmpty()) {
                    activity.userViewModel.loadInitialData().observe(
                        activity,
                        CallbackDispatcher(
                            27,
                            activity.findChildView(R.id.tf_pay_mode)
                                    as AppTextInputLayout,
                            activity
                        ))
                } else
                    (activity.findChildView(R.id.tf_pay_mode_spinner)
                            as AutoCompleteTextView).showDropDown()
            }
            else -> {
                activity.submitTransaction()
            }
        }
    }
}
