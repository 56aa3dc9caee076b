/*
 * Second step of a discount form. When the host AddDiscountActivity's discountVo carries a token,
 * it prefills the coupon code, value, use count, type toggle and validity dates. It opens a
 * Material date picker through showDatePicker and checks coupon codes through UserViewModel. On
 * save, submitDiscount checks the fields, the date order and a positive value. It then either
 * re-verifies a coupon code that changed or writes the form into discountVo and moves the activity
 * to its next page. The two calendars and appliedCouponCode are state shared by prefill, picking
 * and submit.
 */
package app.ui

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.viewModels
import app.diet.SearchTextListener
import app.navigation.AppUtils
import app.session.SessionManager
import app.ui3.set
import app.ui3.value
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.datepicker.CalendarConstraints
import app.ui.MoreActionClickListener as DiscountClickListener
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddDiscountActivity
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.ErrorCount
import com.obdazo.ims.views.custom.AppTextInputLayout
import velrerix.TaggedCallback
import java.util.Calendar
import javax.inject.Inject

class AddDiscountFragment3 : HiltFragment() {

    @JvmField
    @Inject
    var presenter: SessionManager? = null

    /** The session (the injected presenter). */
    val userSession: SessionManager get() = presenter!!

    /**
     * Coupon code that has been verified
     */
    var appliedCouponCode: String? = null
    /**
     * Holds the picker that is open, so showDatePicker can dismiss it before opening another.
     */
    var datePickerDialog: MaterialDatePicker<Long>? = null
    /**
     * Both calendars start at the current time and are replaced only when a stored date parses.
     */
    var startCalendar = Calendar.getInstance()
    var endCalendar = Calendar.getInstance()

    private val userViewModel : UserViewModel by viewModels()

    /**
     * Stands for a repeat count of 0, both when prefilling and when reading the count back.
     */
    val NO_LIMIT_TEXT = "0 (No Limit)"

    override fun getLayoutResId(): Int =
        R.layout.frag_add_discount2

    override fun onViewCreated(view: View) {

        requireView().findViewById<MaterialButtonToggleGroup>(R.id.discountTypeToggle)
            .addOnButtonCheckedListener(ChoiceChangeListener(this, 0))
        // The integer passed with each listener tells the shared listener class which control
        // fired.
        requireView().findViewById<AppTextInputLayout>(R.id.tf_start_time).editText?.setOnClickListener(DiscountClickListener(this, 0))
        requireView().findViewById<AppTextInputLayout>(R.id.tf_end_time).editText?.setOnClickListener(DiscountClickListener(this, 1))
        requireView().findViewById<Button>(R.id.btn_save).setOnClickListener(DiscountClickListener(this, 2))
        requireView().findViewById<Button>(R.id.btn_prev).setOnClickListener(DiscountClickListener(this, 3))

        requireView().findViewById<AppTextInputLayout>(R.id.tf_coupon_code).editText?.let {
            it.onFocusChangeListener= CouponFocusChangeListener(this, 3)
            it.addTextChangedListener(SearchTextListener(this, 1))
        }


        val useTimeSpinner = requireView().findViewById<AutoCompleteTextView>(R.id.tf_use_time_spinner)
        // Gives 51 entries: the no-limit text, then "1" through "50".
        val items = mutableListOf(NO_LIMIT_TEXT).apply {
            for(i in 1..50){
                add(i.toString())
            }
        }
        useTimeSpinner.setAdapter(StringArrayAdapter(requireContext(),items))

        (requireActivity() as? AddDiscountActivity)?.discountVo?.let {
            // Prefill runs only when the activity's discount has a token; otherwise the form stays
            // empty.
            if(it.token!=null){
                requireView().findViewById<AppTextInputLayout>(R.id.tf_coupon_code).editText?.setText( it.couponCode?.uppercase())
                // A stored repeatCount of 0 is shown as the no-limit text instead of "0".
                requireView().findViewById<AppTextInputLayout>(R.id.tf_use_time).editText?.setText(if(it.repeatCount!=0)it.repeatCount.toString() else NO_LIMIT_TEXT)
                requireView().findViewById<AppTextInputLayout>(R.id.tf_discount_value).editText?.setText(it.discountValue.toInt().toString())
                requireView().findViewById<MaterialButtonToggleGroup>(R.id.discountTypeToggle).check(if(it.isPercent) R.id.typePercent else R.id.typeAmount)


                // A null date is parsed as an empty string, and a failed parse keeps the calendar
                // already held.
                startCalendar = AppUtils.parseDate(it.validFromString ?: "", false)?:startCalendar
                endCalendar = AppUtils.parseDate(it.validToString ?: "", false)?:endCalendar

                requireView().findViewById<AppTextInputLayout>(R.id.tf_start_time).editText?.apply { setText(it.validFromString) }
                requireView().findViewById<AppTextInputLayout>(R.id.tf_end_time).editText?.apply { setText(it.validToString) }
                // The prefilled code is marked as verified, so saving without editing it skips a
                // new verification.
                appliedCouponCode = it.couponCode?.uppercase()
                setCouponVerified(true)
            }

        }


    }

    /**
     * Closes the use-count dropdown
     */
    override fun onReady() {
        val useTimeSpinner = requireView().findViewById<AutoCompleteTextView>(R.id.tf_use_time_spinner)
        useTimeSpinner.dismissDropDown()
    }

    /**
     * Set coupon verified
     */
    fun setCouponVerified(verified:Boolean){
        requireView().findViewById<AppTextInputLayout>(R.id.tf_coupon_code).apply {
            // Resource id 0 removes the end icon, so an unverified code shows no badge.
            setEndIconDrawable(if(verified)R.drawable.ic_baseline_verified_24 else 0)
        }
    }

    /**
     * Perform submit tasks
     */
    fun submitDiscount(){
        val errorCount = ErrorCount()
        // All five fields report into one ErrorCount, so every field gets its error shown before
        // the submit stops.
        requireView().findViewById<AppTextInputLayout>(R.id.tf_coupon_code).set(R.string.error_value,errorCount)
        requireView().findViewById<AppTextInputLayout>(R.id.tf_discount_value).set(R.string.error_value,errorCount)
        requireView().findViewById<AppTextInputLayout>(R.id.tf_use_time).set(R.string.error_value,errorCount)
        requireView().findViewById<AppTextInputLayout>(R.id.tf_start_time).set(R.string.error_value,errorCount)
        requireView().findViewById<AppTextInputLayout>(R.id.tf_end_time).set(R.string.error_value,errorCount)

        if(errorCount.hasErrors())return

        // For example, a start of the 10th and an end of the 5th stops here with a message.
        if(startCalendar.getTimeInMillis()>endCalendar.getTimeInMillis()){
            showMessage("Please correct From & To date")
            return
        }

        /**
         * Check value
         */
        val floatValue = requireView().findViewById<AppTextInputLayout>(R.id.tf_discount_value).value.toFloatOrNull()?:0f
        // Text that fails to parse becomes 0f, so it is rejected the same way as zero or a
        // negative value.
        if(floatValue>0f){
            // An edited code that no longer matches the verified one is sent for verification
            // instead of being saved.
            if(appliedCouponCode !=requireView().findViewById<AppTextInputLayout>(R.id.tf_coupon_code).value){
                verifyCoupon(true)
            }else{
                (requireActivity() as? AddDiscountActivity)?.let{
                    it.discountVo.also{
                       it.couponCode = requireView().findViewById<AppTextInputLayout>(R.id.tf_coupon_code).value
                       // This text already parsed above as a positive float.
                       it.discountValue = requireView().findViewById<AppTextInputLayout>(R.id.tf_discount_value).value.toFloat()
                        it.validFromString = requireView().findViewById<AppTextInputLayout>(R.id.tf_start_time).value
                        it.validToString = requireView().findViewById<AppTextInputLayout>(R.id.tf_end_time).value
                        it.discountType = if(requireView().findViewById<MaterialButtonToggleGroup>(R.id.discountTypeToggle).checkedButtonId ==R.id.typePercent) it.typePercent else it.typeAmount
                        // The no-limit text does not parse as an integer, so it is saved as a
                        // repeat count of 0.
                        it.repeatCount = requireView().findViewById<AppTextInputLayout>(R.id.tf_use_time).value.toIntOrNull()?:0
                    }
                    // Moves on only after discountVo has been filled.
                    it.goToNextPage()
                }
            }
        }else{
            showMessage("Discount value is not valid")
        }
    }

    /**
     * Show date picker
     */
    @Synchronized
    fun showDatePicker(calendar:Calendar,text: EditText,constraint:Long){
        datePickerDialog?.dismiss()
        val builder = MaterialDatePicker.Builder.datePicker()
        val constraintsBuilder = CalendarConstraints.Builder()
        // Days before constraint are disabled, and the same instant is preselected below.
        constraintsBuilder.setValidator(DateValidatorPointForward.from(constraint))

        builder.setCalendarConstraints(constraintsBuilder.build())
        builder.setSelection(constraint)

        datePickerDialog = builder.build()

        // The chosen date is passed to the listener together with the target calendar and field.
        datePickerDialog?.addOnPositiveButtonClickListener(CalendarDateSelectedListener(calendar,text,0))
        datePickerDialog?.show(requireActivity().supportFragmentManager, "date")

    }

    /**
     * Verify coupon
     */
    fun verifyCoupon(fromSubmit: Boolean){
        val couponCode = requireView().findViewById<AppTextInputLayout>(R.id.tf_coupon_code).value
        // An empty code sends no request and leaves the verified state unchanged.
        if(couponCode.isEmpty())return

        // Observing with viewLifecycleOwner ends the observation when this page's view is
        // destroyed; the callback receives the code and whether a submit started the check.
        userViewModel.verifyCoupon(couponCode).observe(viewLifecycleOwner,TaggedCallback(this,couponCode,fromSubmit))
    }

    /** The view with [id] in this page's layout, or null before the view exists. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /** Shows loading and errors of [result] (same as handleResult). */
    fun handleApiResult(result: app.api.ApiResult) = handleResult(result)

    /** The picked validity start and end (the two calendars). */
    val startTime: Calendar get() = startCalendar
    val endTime: Calendar get() = endCalendar
}
