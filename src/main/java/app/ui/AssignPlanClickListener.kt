/*
 * Handles clicks on the plan-assignment screen, with the action number fixed at construction
 * choosing the behaviour and the activity supplying views, calendar, plan, item list and view
 * model. A date click opens a picker that writes back to the clicked field. A submit click checks
 * the plan, payment mode and discount, builds an OrderVo from the form and sends it through the
 * view model, observing the result on the activity. A payment-mode click loads the mode list once,
 * then only reopens the dropdown.
 */
package app.ui

import android.app.DatePickerDialog
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.core.view.isVisible
import app.diet.ActivityResultHandler
import app.ui3.getEditTextValue
import app.ui3.showToast
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AssignWPlanActivity
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.views.custom.AppTextInputLayout

// action picks the handler: 0 back, 1 start date picker, 2 submit order, else payment mode list
class AssignPlanClickListener(private val activity: AssignWPlanActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.onBackPressed()
            1 -> {
                val cal = activity.calendar
                // The cast means this listener must be set on an EditText; on any other view it
                // throws ClassCastException.
                val text = v as EditText
                synchronized(activity) {
                    DatePickerDialog(
                    activity,
                    CalendarDateListener2(cal, text, activity, 3),
                    cal[1], cal[2], cal[5]).show()
                }
            }

            2 -> {
                // Submitting needs a plan with a non-zero user id; a null plan or null id counts
                // as 0 and shows the generic toast instead.
                if (activity.planVo != null && activity.planVo?.userId ?: 0 != 0) {
                    val receivedAmount: Float =
                        (activity.findCachedViewById(R.id.tf_received_amount) as AppTextInputLayout).parseFloat ?: 0f
                    // Payment mode is required only while its field is visible and the received
                    // amount is above 0; an empty or unparsable amount counts as 0, so the order
                    // proceeds without a mode. A checkRequired result of 0 marks the field and
                    // stops the submit.
                    if ((activity.findCachedViewById(R.id.tf_pay_mode) as AppTextInputLayout).isVisible && receivedAmount > 0) {
                        if ((activity.findCachedViewById(R.id.tf_pay_mode) as AppTextInputLayout)
                                .checkRequired() == 0) {
                            (activity.findCachedViewById(R.id.tf_pay_mode) as AppTextInputLayout)
                                .apply { error = "Select payment mode" }
                            return
                        }
                    }

                    val orderVo = OrderVo().apply {
                        clientId = activity.planVo!!.userId
                        // The !! throws if the plan has no exercise plan id, even after the user
                        // id check passed.
                        planId = activity.planVo!!.exercisePlanId!!
                        // Empty or unparsable amounts become 0F, so a blank price field gives a
                        // price of 0.
                        price = (activity.findCachedViewById(R.id.tf_price) as AppTextInputLayout).parseFloat ?: 0F
                        discount = (activity.findCachedViewById(R.id.tf_discount) as AppTextInputLayout).parseFloat ?: 0F
                        total = (activity.findCachedViewById(R.id.tf_final_price) as AppTextInputLayout).parseFloat ?: 0F

                        this.paidAmount = receivedAmount
                        dateFrom = (activity.findCachedViewById(R.id.tf_start_time) as AppTextInputLayout).getEditTextValue()
                        dateTo = (activity.findCachedViewById(R.id.tf_end_time) as AppTextInputLayout).getEditTextValue()
                        remark = (activity.findCachedViewById(R.id.tf_remark) as AppTextInputLayout).getEditTextValue()
                        transactionRef = (activity.findCachedViewById(R.id.tf_trans_ref) as AppTextInputLayout).getEditTextValue()

                        approve()
                        paymentMode =(activity.findCachedViewById(R.id.tf_pay_mode) as AppTextInputLayout).getEditTextValue()
                        planType = "ExercisePlan"
                    }
                    // The discount is checked only after the order is built: with price 1000, a
                    // discount of 1200 or -5 is rejected, while 1000 itself passes.
                    if (orderVo.discount < 0 || orderVo.discount  > orderVo.price)
                    {
                        (activity.findCachedViewById(R.id.tf_discount) as AppTextInputLayout).apply { error = "Enter valid discount" }
                        return
                    }

                    activity.viewModel.value.cancelOrder(orderVo).observe(activity, ActivityResultHandler(activity, 13))
                } else {
                    showToast(activity, "Something went wrong")
                }
            }

            else -> {
                // Modes are fetched only while the activity holds no items; later clicks just
                // reopen the dropdown.
                if (activity.items.isEmpty())
                    activity.viewModel.value.loadInitialData()
                        .observe(activity, CallbackDispatcher(0, activity.findCachedViewById(R.id.tf_pay_mode) as AppTextInputLayout, activity))
                else (activity.findCachedViewById(R.id.tf_pay_mode_spinner) as AutoCompleteTextView).showDropDown()
            }
        }
    }
}
