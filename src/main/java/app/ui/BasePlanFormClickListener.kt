/*
 * Drives the plan step of adding a customer, with one listener per button. Most modes only open a
 * chooser, and its answer goes back to the fragment through the result launcher, a
 * CalendarDateListener or an AdapterCallback. The last mode reads the fragment's selected plan,
 * batch and fields, checks them in turn, builds one base-plan order and saves the customer through
 * the user view model, with MemberFormObserver taking the outcome.
 */
package app.ui

import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import app.adapters.AdapterCallback
import app.ui3.editTextTrimmedValue
import app.ui3.showAlert
import com.google.android.material.datepicker.MaterialDatePicker
import com.gymindia.partner.R
import com.obdazo.ims.features.user.ChooseBasePlanActivity
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.views.custom.AppTextInputLayout

/**
 * Taps on the add-customer step that assigns a plan ([CxSubPlanFragment]): [mode] 0 picks the
 * base plan, 1 the start date, 2 the batch, 3 the payment mode; any other mode saves the customer
 * with the order.
 */
class BasePlanFormClickListener(private val fragment: CxSubPlanFragment, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> fragment.resultLauncher.launch(Intent(fragment.requireContext(), ChooseBasePlanActivity::class.java))
            1 -> {
                // The picker opens on the fragment's calendar date. A positive click goes to
                // CalendarDateListener with that calendar and the tapped field, which is null when
                // the view is not an EditText.
                val picker = MaterialDatePicker.Builder.datePicker()
                    .setSelection(fragment.calendar.timeInMillis)
                    .build()
                fragment.datePicker = picker
                picker.addOnPositiveButtonClickListener(CalendarDateListener(fragment.calendar, v as? EditText, fragment))
                picker.show(fragment.childFragmentManager, "date")
            }
            2 -> BatchListFragment(AdapterCallback(fragment, 1)).show(fragment.childFragmentManager, "btime")
            3 -> {
                // Payment modes are loaded on the first tap, and the result goes to
                // CallbackDispatcher kind 7 with the tapped view. When the list is already filled,
                // the drop-down opens at once.
                if (fragment.payModes.isEmpty()) {
                    fragment.getUserViewModel().loadInitialData()
                        .observe(fragment.viewLifecycleOwner, CallbackDispatcher(7, v, fragment))
                } else {
                    (fragment.findChildView(R.id.tf_pay_mode_spinner) as AutoCompleteTextView).showDropDown()
                }
            }
            else -> submit()
        }
    }

    /** Checks the form and saves the customer with one order for the chosen plan and batch. */
    private fun submit() {
        // The checks stop at the first failure. A missing plan shows an alert, while a missing
        // batch or an empty payment mode marks its own field. A hidden payment-mode field is not
        // required.
        val plan = fragment.selectedPlan
        if (plan == null) {
            fragment.requireActivity().showAlert("Select Base Plan")
            return
        }
        val batchLayout = fragment.findChildView(R.id.tf_batch) as AppTextInputLayout
        if (fragment.selectedBatch == null) {
            batchLayout.error = "Select batch"
            return
        }
        val payModeLayout = fragment.findChildView(R.id.tf_pay_mode) as AppTextInputLayout
        if (payModeLayout.visibility == View.VISIBLE && payModeLayout.editTextTrimmedValue.isEmpty()) {
            payModeLayout.error = "Select payment mode"
            return
        }
        val order = OrderVo()
        order.PlanId = plan.id
        order.PlanType = "BasePlan"
        // An empty or unparsable amount counts as 0; for example, a blank discount gives a
        // Discount of 0f.
        order.Price = field(R.id.tf_price).toFloatOrNull() ?: 0f
        order.Discount = field(R.id.tf_discount).toFloatOrNull() ?: 0f
        order.Total = field(R.id.tf_final_price).toFloatOrNull() ?: 0f
        order.RegistrationAmt = field(R.id.tf_registration_charge).toFloatOrNull() ?: 0f
        order.PaidAmount = field(R.id.tf_received_amount).toFloatOrNull() ?: 0f
        order.DateFromString = field(R.id.tf_start_time)
        order.DateToString = field(R.id.tf_end_time)
        order.PaymentMode = payModeLayout.editTextTrimmedValue
        order.approve()
        // This check runs after approve(), so it tests the values the order holds then. For
        // example, a Price of 1000 with a Discount of 1200 is refused, as is any negative
        // discount.
        if (order.Discount < 0 || order.Discount > order.Price) {
            (fragment.findChildView(R.id.tf_discount) as AppTextInputLayout).error = "Enter valid discount"
            return
        }
        val user = fragment.getCurrentUser()
        user.gymBatchId = fragment.selectedBatch?.getId() ?: 0
        // The order list is replaced rather than added to, so the customer carries only this
        // order.
        user.orderList = arrayListOf(order)
        fragment.getUserViewModel().saveCustomer(user).observe(fragment.viewLifecycleOwner, MemberFormObserver(fragment))
    }

    private fun field(id: Int): String = (fragment.findChildView(id) as AppTextInputLayout).editTextTrimmedValue
}
