/*
 * Handles clicks on the plan-assignment screen. Each listener instance is bound to one control,
 * and the int given at construction picks the branch. The low modes go back, open the base plan
 * chooser, pick a start date, or show the payment mode list, loading its data first when nothing
 * is pending. Any other mode checks the form and copies its fields into an order. It then either
 * sends a cancel request or launches a submit in the view model's scope, and observes the result
 * on the activity.
 */
package app.ui

import android.app.DatePickerDialog
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import app.components.CallbackDispatcher
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AssignSubPlanActivity
import com.obdazo.ims.features.user.ChooseBasePlanActivity
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.ui3.ViewExtensions
import app.util.FlowUtils
import app.validation.FieldValidator
import java.util.Calendar

class AssignSubPlanClickListener(private val activity: AssignSubPlanActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // mode tells which control of the screen this listener is bound to
        when (mode) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                activity.planPicker.launch(activity.createIntentWithIndex( ChooseBasePlanActivity::class.java,  null,  -1))
            }
            2 -> {
                val calendar = activity.startTime
                val text = v as EditText
                synchronized(activity) {
                    // The dialog opens on the date held in activity.startTime, and
                    // CalendarDateListener2 receives the pick together with the tapped field.
                    // show() does not wait for a pick, so the lock is held only while the dialog
                    // is built and shown.
                    DatePickerDialog(activity, CalendarDateListener2(calendar, text, activity, 2), calendar.get(Calendar.YEAR), calendar.get(
                        Calendar.MONTH), calendar.get( Calendar.DAY_OF_MONTH)).show()
                }
            }
            3 -> {
                // With no pending items, the data is loaded first and the dispatcher is given the
                // tapped view. Otherwise the spinner's dropdown is opened at once without
                // reloading.
                if (activity.pendingItems.isEmpty()) {
                    activity.viewModel.value.loadInitialData().observe(activity, CallbackDispatcher(29, v, activity))
                } else {
                    (activity.findCachedViewById(R.id.tf_pay_mode_spinner) as AutoCompleteTextView).showDropDown()
                }
            }
            else -> {
                // The guards run in order and each one returns on failure: a missing client id,
                // then no selected plan, then an empty payment mode while that field is visible.
                // The !! on user and selectedPlan below rely on these checks.
                val user = activity.user
                if (user?.clientId == null) {
                    ViewExtensions.showToast(activity, "Something went wrong")
                    return
                }
                val selectedPlan = activity.selectedPlan
                if (selectedPlan == null) {
                    ViewExtensions.showAlert(activity, "Select Base Plan")
                    return
                }
                if ((activity.findCachedViewById(R.id.tf_pay_mode) as AppTextInputLayout).visibility == View.VISIBLE) {
                    val payMode = activity.findCachedViewById(R.id.tf_pay_mode) as AppTextInputLayout
                    if (FieldValidator.validateSelection(payMode, "tf_pay_mode", payMode) == 0) {
                        (activity.findCachedViewById(R.id.tf_pay_mode) as AppTextInputLayout).error = "Select payment mode"
                        return
                    }
                }
                val data = OrderVo()
                data.clientId = activity.user!!.clientId!!
                val priceLayout = activity.findCachedViewById(R.id.tf_price) as AppTextInputLayout
                // When parseFloatField gives null, the value becomes 0f, so a blank price,
                // discount, total or received amount is sent as zero.
                data.price = FieldValidator.parseFloatField(priceLayout, "tf_price", priceLayout) ?: 0f
                val discountLayout = activity.findCachedViewById(R.id.tf_discount) as AppTextInputLayout
                data.discount = FieldValidator.parseFloatField(discountLayout, "tf_discount", discountLayout) ?: 0f
                val finalPriceLayout = activity.findCachedViewById(R.id.tf_final_price) as AppTextInputLayout
                data.total = FieldValidator.parseFloatField(finalPriceLayout, "tf_final_price", finalPriceLayout) ?: 0f
                val receivedLayout = activity.findCachedViewById(R.id.tf_received_amount) as AppTextInputLayout
                data.paidAmount = FieldValidator.parseFloatField(receivedLayout, "tf_received_amount", receivedLayout) ?: 0f
                data.dateFrom = ViewExtensions.getEditTextValue(activity.findCachedViewById(R.id.tf_start_time) as AppTextInputLayout)
                data.dateTo = ViewExtensions.getEditTextValue(activity.findCachedViewById(R.id.tf_end_time) as AppTextInputLayout)
                data.remark = ViewExtensions.getEditTextValue(activity.findCachedViewById(R.id.tf_remark) as AppTextInputLayout)
                data.transactionRef = ViewExtensions.getEditTextValue(activity.findCachedViewById(R.id.tf_trans_ref) as AppTextInputLayout)
                data.approve();
                data.planType = "BasePlan"
                data.paymentMode = ViewExtensions.getEditTextValue(activity.findCachedViewById(R.id.tf_pay_mode) as AppTextInputLayout)
                data.planId = activity.selectedPlan!!.id
                // The discount must lie in 0..price. For price 500 and discount 600, the field
                // shows an error and nothing is sent.
                if (data.discount < 0 || data.discount > data.price) {
                    (activity.findCachedViewById(R.id.tf_discount) as AppTextInputLayout).error = "Enter valid discount"
                }else {
                    // A user who already has a subscription order goes through cancelOrder.
                    // Otherwise the pending plans are attached and the submit is launched.
                    if (activity.user!!.subscriptionOrder != null) {
                        activity.viewModel.value.cancelOrder(data).observe(activity, AssignSubPlanCallback(activity, 1))
                    }else{
                        data.defaultPlans = ArrayList(activity.pendingMap.values)
                        val viewModel = activity.viewModel.value
                        val result = MutableLiveData<Any?>()
                        FlowUtils.launch(FlowUtils.scopeOf(viewModel), null, SubmitOrderLambda(viewModel, data, result), 3)
                        // The observer is added after the launch. LiveData hands an active
                        // observer its latest value, so a result set before this line is still
                        // delivered.
                        result.observe(activity, AssignSubPlanCallback(activity, 2))
                    }
                }
            }
        }
    }
}
