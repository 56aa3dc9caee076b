/*
 * Handles clicks on the expense entry screen, with the mode given at construction picking the
 * branch. The modes go back, pick the expense date, save, or pick a payment image. Any other value
 * opens the category list through the activity's launcher. Saving checks the category and amount,
 * writes the form into the activity's expanseVo, and launches the save in the view model's scope.
 * The result is observed on the activity.
 */
package app.ui

import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddExpanseItemActivity
import com.obdazo.ims.features.user.ExpanseCatListActivity
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.ui3.ViewExtensions
import app.imagepicker.CropImage as ImagePicking
import app.util.FlowUtils
import app.validation.FieldValidator
import java.util.Calendar
import java.util.Date

class ExpenseItemClickListener(private val activity: AddExpanseItemActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // mode tells which control of the screen this listener is bound to
        when (mode) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                val calendar = activity.startTime
                val text = v as EditText
                synchronized(activity) {
                    val dialog = DatePickerDialog(activity, DateFieldListener(calendar, text, 0), calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                    // maxDate is set to now, so dates after today cannot be picked.
                    dialog.datePicker.maxDate = Date().time
                    dialog.show()
                }
            }
            2 -> {
                // Both checks run before returning, so category and amount errors show together.
                var hasError = false
                // A categoryId of 0 counts as no category chosen.
                if (activity.expanseVo.categoryId == 0) {
                    (activity.findCachedViewById(R.id.tf_exp_category) as AppTextInputLayout).error = "Select Category"
                    hasError = true
                }
                val amountLayout = activity.findCachedViewById(R.id.tf_amount) as AppTextInputLayout
                val amount = FieldValidator.parseFloatField(amountLayout, "tf_amount", amountLayout) ?: 0f
                // When parseFloatField gives null, the amount becomes 0f and fails here just like
                // a typed 0.
                if (amount == 0f) {
                    (activity.findCachedViewById(R.id.tf_amount) as AppTextInputLayout).error = "Enter valid amount"
                    hasError = true
                }
                if (!hasError) {
                    // The fields are written into the activity's own expanseVo, which is the same
                    // object passed to SaveExpanseLambda, so it keeps these values whatever the
                    // save returns.
                    val data = activity.expanseVo
                    data.amount = amount
                    data.date = ViewExtensions.getEditTextValue(activity.findCachedViewById(R.id.tf_exp_date) as AppTextInputLayout)
                    data.remark = ViewExtensions.getEditTextValue(activity.findCachedViewById(R.id.tf_remark) as AppTextInputLayout)
                    data.paymentSnap = (activity.findCachedViewById(R.id.txtPaymentSnap) as AppCompatTextView).text.toString()
                    val viewModel = activity.viewModel.value
                    val result = MutableLiveData<Any?>()
                    FlowUtils.launch(FlowUtils.scopeOf(viewModel), null, SaveExpanseLambda(viewModel, activity.expanseVo, result, null), 3)
                    result.observe(activity, AddExpanseCallback(activity, 2))
                }
            }
            3 -> {
                val picker = ImagePicking.with(activity)
                // Caps the picked image at 512 KB.
                picker.setMaxSizeKb(512)
                picker.start()
            }
            else -> {
                val launcher = activity.categoryPicker
                val intent = Intent(activity, ExpanseCatListActivity::class.java)
                intent.putExtra("pickMode", true)
                launcher.launch(intent)
            }
        }
    }
}
