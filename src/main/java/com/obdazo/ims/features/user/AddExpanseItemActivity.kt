/*
 * Lets the user create or edit an expense record: onCreate takes an ExpanseVo from the launching
 * intent, or a blank one, and fills the form from it. Category, date and bill picture are chosen
 * through a popup and pickers that write straight into expanseVo or selectedDate, while amount and
 * remark are read from the fields only on submit. onSubmit validates, copies the form into
 * expanseVo, saves it through the view model and finishes with RESULT_OK on success. A picked
 * image is uploaded in onActivityResult and the returned path is stored on the record.
 */
package com.obdazo.ims.features.user

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import androidx.activity.result.launch
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.SwitchingProvider
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.gymindia.partner.R
import com.obdazo.ims.model.ExpanseVo
import com.obdazo.ims.model.Status
import com.obdazo.ims.views.custom.AppTextInputLayout
import androidx.activity.result.contract.ActivityResultContracts
import dates.dateFormat
import dates.getCalendar
import dates.getFormattedString
import dates.setDateText
import app.imagepicker.CropImage as PickResult
import app.session.SessionManager
import ui.disable
import ui.enable
import app.ui3.showAlert
import app.ui3.textString
import app.util.setPickedDay
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject

class AddExpanseItemActivity : SwitchingProvider(26) {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Holds the chosen expense day. It defaults to now, is replaced from the record when editing,
     * and is changed in place by the date picker.
     */
    private var selectedDate: Calendar = Calendar.getInstance()
    val viewModel: ExpanseViewModel by viewModels()

    @Inject
    lateinit var userSession: SessionManager
    /**
     * Every handler works on this one record: the category id and image path are set as soon as
     * they are picked, and the other fields are set only in onSubmit.
     */
    lateinit var expanseVo: ExpanseVo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there is no extra, a fresh ExpanseVo is used, so later code can treat the record as
        // non-null.
        expanseVo = (getExtraSerializable() as ExpanseVo?) ?: ExpanseVo()
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        findViewById<AppTextInputLayout>(R.id.tf_exp_date).editText?.setOnClickListener { onCalender() }
        findViewById<Button>(R.id.btnSubmit).setOnClickListener { onSubmit() }
        findViewById<AppCompatTextView>(R.id.txtPaymentSnap).setOnClickListener { onAddImage() }
        // An empty or null token marks a new record; any other token prefills the form for
        // editing.
        if (TextUtils.isEmpty(expanseVo.token)) {
            findViewById<AppCompatTextView>(R.id.tvTitle).text = "Add Expense"
        } else {
            findViewById<AppCompatTextView>(R.id.tvTitle).text = "Edit Expense"
            // If the stored date string cannot be turned into a calendar, the current selectedDate
            // (today) is kept.
            selectedDate = getCalendar(
                expanseVo.expensesDateString,
                false
            ) ?: selectedDate
            findViewById<AppTextInputLayout>(R.id.tf_amount).editText?.setText(expanseVo.amount.toString())
            findViewById<AppTextInputLayout>(R.id.tf_remark).editText?.setText(expanseVo.remark)
            findViewById<AppCompatTextView>(R.id.txtPaymentSnap).text = expanseVo.image
        }
        // The category name is set in both modes, so a new record shows whatever name a default
        // ExpanseVo holds.
        findViewById<AppTextInputLayout>(R.id.tf_exp_category).editText?.setText(expanseVo.expensesCategoryName)
        findViewById<AppTextInputLayout>(R.id.tf_exp_date).editText?.setDateText(selectedDate, dateFormat)
        findViewById<AppTextInputLayout>(R.id.tf_exp_category).editText?.setOnClickListener { onCategory() }
        // The session's gym currency code is shown as the amount prefix; the force-unwrap throws
        // if the session has no gym info.
        findViewById<AppTextInputLayout>(R.id.tf_amount).prefixText = userSession.gymInfo!!.currencyCode

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK starts an upload. Data and its Uri are force-unwrapped, and the catch
        // makes a missing result do nothing.
        if (resultCode == RESULT_OK) {
            try {
                // A new LiveData is observed for each picked image and is tied to this activity's
                // lifecycle.
                viewModel.uploadImage(data!!.data!!).observe(this) { resource ->
                    when (resource.status) {
                        Status.LOADING -> {

                        }
                        Status.SUCCESS -> {
                            // the bill is saved with the expense
                            expanseVo.image = resource.data?.imagePath
                            // A null or empty path clears the label, and expanseVo.image takes
                            // that same null or empty value.
                            if (resource.data?.imagePath.isNullOrEmpty()) {
                                findViewById<AppCompatTextView>(R.id.txtPaymentSnap).text = ""
                            } else {
                                findViewById<AppCompatTextView>(R.id.txtPaymentSnap).text =
                                    resource.data?.imagePath
                            }
                        }
                        Status.ERROR -> {
                            showAlert(this@AddExpanseItemActivity, resource.error?.message)
                        }
                    }
                }
            } catch (e: Exception) {
                // a missing or unreadable picker result is ignored
            }
        } else if (resultCode == 64) {
            // the picker reported an error
            try {
                showAlert(this, PickResult.getError(data))
            } catch (e: Exception) {
                // a failure while showing the error is ignored
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_expanse_item
    }


    /**
     * The chosen category's id replaces the record's id. A null id becomes 0, which isValidate
     * rejects as "no category".
     */
    private fun onCategory() {
        showExpanseCatPopUp(findViewById<AppTextInputLayout>(R.id.tf_exp_category)) {
            expanseVo.expensesCategoryId = it.id ?: 0
            findViewById<AppTextInputLayout>(R.id.tf_exp_category).editText?.setText(it.expensesCategoryName)
        }
    }
    private fun onCalender() {
        // DateValidatorPointBackward.now() blocks days after today, and the picker opens on the
        // day that is currently selected.
        val datePicker: MaterialDatePicker<Long> = MaterialDatePicker.Builder.datePicker()
            .setTitleText("Select Date")
            .setSelection(selectedDate.timeInMillis)
            .setCalendarConstraints(
                CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.now())
                    .build()
            )
            .build()

        datePicker.addOnPositiveButtonClickListener {
            // The picker returns UTC midnight of the chosen day; that day's date is copied into the
            // local calendar.
            selectedDate.setPickedDay(it)
            setDateText(selectedDate, dateFormat)
        }
        datePicker.show(supportFragmentManager, "pick_time")
    }
    /**
     * The picker is asked to keep images within 512 KB, and its result comes back through
     * onActivityResult. Any exception thrown while starting it is passed to point.
     */
    private fun onAddImage() {
        try {
            PickResult.with(this).setMaxSizeKb(512).start()
        } catch (e: Exception) {
            point(e)
        }
    }
    private fun setDateText(calendar: Calendar, dateFormat: SimpleDateFormat) {
        findViewById<AppTextInputLayout>(R.id.tf_exp_date).editText?.setDateText(
            calendar,
            dateFormat
        )
    }
    /**
     * Sends launcher results to onActivityResult with request code 0. That method does not read
     * the code, so both ways of delivering a result use one handler.
     */
    private val pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onActivityResult(0, result.resultCode, result.data)
    }

    private fun onSubmit() {
        if (isValidate()) {
            // The date is written with the same dateFormat that is used to display it.
            expanseVo.expensesDate = selectedDate.getFormattedString(dateFormat)
            // isValidate has already checked that this text parses, so for example "12.5" becomes
            // 12.5f here.
            expanseVo.amount = findViewById<AppTextInputLayout>(R.id.tf_amount).editText?.textString
                ?.toFloat() ?: 0f
            expanseVo.remark = findViewById<AppTextInputLayout>(R.id.tf_remark).editText?.textString
            var button = findViewById<Button>(R.id.btnSubmit)
            // The button stays disabled until the request ends in SUCCESS or ERROR, which stops
            // duplicate submissions; LOADING leaves it disabled.
            button.disable()
            viewModel.addExpanse(expanseVo).observe(this) { resourceResultEmployeeVoResource ->
                when (resourceResultEmployeeVoResource.status) {
                    Status.LOADING -> {}
                    Status.SUCCESS -> {
                        findViewById<Button>(R.id.btnSubmit).enable()
                        // Only a success confirmed by the server closes the screen with RESULT_OK.
                        // Otherwise the server's message is shown, and the re-enabled button lets
                        // the user try again.
                        if (resourceResultEmployeeVoResource.data?.isSuccess!!) {
                            setResult(RESULT_OK)
                            finish()
                        } else showAlert(
                            this@AddExpanseItemActivity,
                            resourceResultEmployeeVoResource.data?.message
                        )
                    }
                    Status.ERROR -> {
                        showAlert(
                            this@AddExpanseItemActivity,
                            resourceResultEmployeeVoResource.error?.message
                        )
                        findViewById<Button>(R.id.btnSubmit).enable()
                    }
                }
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing a single alert. The category id
     * must not be zero, the date field must not be empty, and the amount must parse as a Float.
     * For example, "abc" or "" fails, while "0" passes.
     */
    private fun isValidate(): Boolean {
        if (expanseVo.expensesCategoryId == 0) {
            showAlert(this, "Select Category")
            return false
        }
        if (TextUtils.isEmpty(findViewById<AppTextInputLayout>(R.id.tf_exp_date).editText?.textString)) {
            showAlert(this, "Select Valid Date!")
            return false
        }
        if (findViewById<AppTextInputLayout>(R.id.tf_amount).editText?.textString?.toFloatOrNull() == null) {
            showAlert(this, "Enter Valid Amount!")
            return false
        }

        return true

    }

    // (user) under the names other screens' listeners read.
    val startTime: java.util.Calendar get() = selectedDate
    /**
     * Gives out the launcher, so results started through it reach onActivityResult.
     */
    val categoryPicker get() = pickerLauncher
}
