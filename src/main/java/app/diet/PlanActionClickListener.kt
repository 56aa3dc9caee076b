/*
 * Serves several plan screens through one listener, whose integer kind picks a branch and fixes
 * how the three loosely typed properties are cast. Kind 0, and any kind outside 0 to 3, checks a
 * template form and builds a TemplatePlanVo from the open diet or workout plan. It then launches a
 * coroutine in the view model's scope and watches its result LiveData with a GymInfoObserver bound
 * to the dialog. Kind 1 writes a picked time into a shared Calendar and formats it into an
 * EditText. Kinds 2 and 3 fill the same order-cancel dialog for a workout or diet plan and hand
 * its buttons to other listeners.
 */
package app.diet

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import com.gymindia.partner.R
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.MaterialTimePicker
import com.obdazo.ims.features.diet.DietViewModel
import com.obdazo.ims.features.diet.TemplateDPlanDetailActivity
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.features.workout.TemplateWPlanDetailActivity
import com.obdazo.ims.features.workout.WorkoutViewModel
import com.obdazo.ims.model.DietDataVo
import com.obdazo.ims.model.MParcelable
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.model.TemplatePlanVo
import com.obdazo.ims.model.WorkoutPlanDataVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.ui.CancellationChargeListener
import app.ui.CancelOrderClickListener
import app.ui.RemarkSubmitListener

import app.workout.SaveTemplatePlanCoroutine
import app.ui3.getEditTextValue
import app.ui3.hide
import app.ui3.hideKeyboard
import app.ui3.showKeyboard
import app.ui3.toast
import app.ui3.visibleIf
import app.util.FlowUtils
import app.dialog.AlertDialogBuilder
import androidx.appcompat.app.AlertDialog
import app.validation.FieldValidator
import app.format.alertDateTimeFormat
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * Click listener shared by several screens; [kind] selects the action and
 * decides how [context], [target] and [data] are interpreted.
 */
class PlanActionClickListener(
    val context: Any,
    val target: KeyEvent.Callback?,
    val data: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * The casts run only inside the chosen branch, so an argument of the wrong type for the kind
     * throws ClassCastException on the first click, not at construction.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> { // Save a diet plan as a template
                // Here context is the dialog's content view, target is the diet detail activity,
                // and data is the dialog that the observer receives.
                val v = context as View
                val a = target as TemplateDPlanDetailActivity
                val dlg = data as AlertDialog
                val titleLayout = v.findViewById<AppTextInputLayout>(R.id.tf_title)
                // A title length of zero stops the save and sets an error on that field. The Hindi
                // title is checked only after the main title passes.
                if (FieldValidator.textLength(titleLayout, "tf_title", titleLayout) == 0) { v.findViewById<AppTextInputLayout>(R.id.tf_title).error = "Enter valid value"; return }

                val titleHindiLayout = v.findViewById<AppTextInputLayout>(R.id.tf_title_hindi)
                if (FieldValidator.textLength(titleHindiLayout, "tf_title_hindi", titleHindiLayout) == 0) { v.findViewById<AppTextInputLayout>(R.id.tf_title_hindi).error = "Enter valid value"; return }
                // The error text is hidden at the start of each attempt, so an earlier failure
                // message is not shown while this one runs.
                val txtError = v.findViewById<AppCompatTextView>(R.id.txtError).apply { hide() }
                val title = v.findViewById<AppTextInputLayout>(R.id.tf_title).getEditTextValue()
                val titleHindi = v.findViewById<AppTextInputLayout>(R.id.tf_title_hindi).getEditTextValue()
                val error = v.findViewById<AppCompatTextView>(R.id.txtError)
                a.hideKeyboard()
                val template = TemplatePlanVo().apply {
                    // Both the plan and its token must be non-null; if either is null, a
                    // NullPointerException is thrown before any request starts.
                    templateToken = a.dietData!!.token!!
                    this.title = title
                    this.titleHindi = titleHindi
                    this.planType = "DietPlan"
                }
                val vm: DietViewModel = a.viewModel
                val result = MutableLiveData<Any?>()
                // The coroutine runs in the view model's scope, so it is tied to the view model
                // rather than to the dialog.
                FlowUtils.launch(FlowUtils.viewModelScope(vm), null, TemplatePlanFetchLambda(vm, template, result, null), 3)

                // A fresh LiveData is made for each click and carries the outcome back. Observing
                // it with the activity as lifecycle owner drops the observer once the activity is
                // destroyed.
                result.observe(a, GymInfoObserver(dlg, a, error, 9))
            }
            1 -> { // Time picker confirmed: copy the picked time into the calendar and show it
                val sharedCal = context as Calendar
                val valueEdt = target as EditText?
                val picker = data as MaterialTimePicker
                // The modulo keeps the hour within 0 to 23; for example, a picker hour of 14 stays
                // 14. The calendar belongs to the caller, so the caller sees the new hour and
                // minute, while the date and seconds are left unchanged.
                sharedCal[Calendar.HOUR_OF_DAY] = picker.hour % 24
                sharedCal[Calendar.MINUTE] = picker.minute
                // A null EditText still updates the calendar; only the formatted display is
                // skipped.
                if (valueEdt != null) {
                    FieldValidator.applyTime(sharedCal, alertDateTimeFormat, valueEdt)
                }
            }
            2 -> { // Cancel the order of a workout plan
                val activity = target as UserProfileActivity
                val plan = data as WorkoutPlanDataVo
                val v = context as View
                // The order is found by matching the plan's orderId. A missing user, a missing
                // order list, or no match all lead to the toast.
                val order: OrderVo? = activity.user?.orders?.firstOrNull { it.orderId == plan.orderId }
                if (order == null) {
                    activity.toast("Something is not right")
                } else {
                    // A BooleanRef lets the checkbox listener and the submit listener share one
                    // mutable flag after this method returns.
                    val hasCharge = Ref.BooleanRef()
                    // A charge applies only when the order total is above zero; for example, a
                    // total of 0 gives false, which keeps the checkbox hidden.
                    hasCharge.element = order.Total > 0f
                    // Currency code and total are joined with no space; for example, code "INR"
                    // and total 500.0 give "INR500.0" inside the string resource.
                    val string = activity.getString(R.string.received_amount_was, "${activity.currencyCode}${order.Total}")
                    val view2 = LayoutInflater.from(activity).inflate(R.layout.order_cancel, null)
                    val builder = AlertDialogBuilder(activity)
                    builder.setView(view2)
                    val dialog = builder.show()
                    view2.findViewById<AppCompatTextView>(R.id.tvTitle).text = "Cancel " + plan.name
                    val checkBox: CompoundButton = view2.findViewById<AppCompatCheckBox>(R.id.cancelChargeCheck)
                    checkBox.visibleIf(hasCharge.element)
                    checkBox.setOnCheckedChangeListener(CancellationChargeListener(view2, hasCharge, 0))
                    val chargeLayout: TextInputLayout = view2.findViewById<AppTextInputLayout>(R.id.tf_cancellation_charge)
                    // The charge field starts hidden but already carries the received-amount
                    // helper text for when it is shown.
                    chargeLayout.hide()
                    chargeLayout.helperText = string
                    val editText = view2.findViewById<AppTextInputLayout>(R.id.etRemark).editText
                    // The remark field takes focus and opens the keyboard so a reason can be typed
                    // at once; a layout without an EditText skips this.
                    if (editText != null) {
                        editText.requestFocus()
                        editText.showKeyboard()
                    }
                    // Submit receives the dialog view, the charge flag, the order, the amount
                    // text, the activity, the plan, the originally clicked view and the dialog.
                    view2.findViewById<AppCompatTextView>(R.id.actionSubmit)
                        .setOnClickListener(CancelOrderClickListener(view2, hasCharge, order, string, activity, plan, v, dialog))
                    view2.findViewById<AppCompatTextView>(R.id.actionCancel)
                        .setOnClickListener(DialogDismissClickListener(dialog, 3))
                }
            }
            3 -> { // Cancel a diet plan
                val activity = target as UserProfileActivity
                val plan = data as DietDataVo
                val v = context as View
                // Diet plans reuse the order-cancel layout but hide both charge controls, since
                // this branch looks up no order or amount.
                val view2 = LayoutInflater.from(activity).inflate(R.layout.order_cancel, null)
                val builder = AlertDialogBuilder(activity)
                builder.setView(view2)
                val dialog = builder.show()
                view2.findViewById<AppCompatTextView>(R.id.tvTitle).text = "Cancel " + plan.name
                view2.findViewById<AppTextInputLayout>(R.id.tf_cancellation_charge).hide()
                view2.findViewById<AppCompatCheckBox>(R.id.cancelChargeCheck).hide()
                val editText = view2.findViewById<AppTextInputLayout>(R.id.etRemark).editText
                if (editText != null) {
                    editText.requestFocus()
                    editText.showKeyboard()
                }
                // Submit gets the dialog view, activity, plan, clicked view and dialog. The cancel
                // button's dismiss listener is given a different kind than in the workout branch.
                view2.findViewById<AppCompatTextView>(R.id.actionSubmit)
                    .setOnClickListener(RemarkSubmitListener(view2, activity, plan, v, dialog))
                view2.findViewById<AppCompatTextView>(R.id.actionCancel)
                    .setOnClickListener(DialogDismissClickListener(dialog, 1))
            }
            else -> { // Save a workout plan as a template
                // Mirrors the diet template branch, but uses the workout detail activity, its
                // workoutData token, the "ExercisePlan" type, SaveTemplatePlanCoroutine and
                // another observer kind.
                val v = context as View
                val a = target as TemplateWPlanDetailActivity
                val dlg = data as AlertDialog
                val titleLayout = v.findViewById<AppTextInputLayout>(R.id.tf_title)
                if (FieldValidator.textLength(titleLayout, "tf_title", titleLayout) == 0) { v.findViewById<AppTextInputLayout>(R.id.tf_title).error = "Enter valid value"; return }

                val titleHindiLayout = v.findViewById<AppTextInputLayout>(R.id.tf_title_hindi)
                if (FieldValidator.textLength(titleHindiLayout, "tf_title_hindi", titleHindiLayout) == 0) { v.findViewById<AppTextInputLayout>(R.id.tf_title_hindi).error = "Enter valid value"; return }
                val txtError = v.findViewById<AppCompatTextView>(R.id.txtError).apply { hide() }
                val title = v.findViewById<AppTextInputLayout>(R.id.tf_title).getEditTextValue()
                val titleHindi = v.findViewById<AppTextInputLayout>(R.id.tf_title_hindi).getEditTextValue()
                val error = v.findViewById<AppCompatTextView>(R.id.txtError)
                a.hideKeyboard()
                val template = TemplatePlanVo().apply {
                    // Both workoutData and its token must be non-null, or a NullPointerException
                    // is thrown before the launch.
                    templateToken = a.workoutData!!.token!!
                    this.title = title
                    this.titleHindi = titleHindi
                    this.planType = "ExercisePlan"
                }
                val vm: WorkoutViewModel = a.viewModel
                val result = MutableLiveData<Any?>()
                FlowUtils.launch(FlowUtils.viewModelScope(vm), null, SaveTemplatePlanCoroutine(vm, template, result, null), 3)

                result.observe(a, GymInfoObserver(dlg, a, error, 11))
            }
        }
    }

    /**
     * Used by the cancel branches, this constructor reorders its arguments: the View becomes
     * context, the activity becomes target, and the plan becomes data. Despite its name, the
     * sharedCal parameter holds the clicked View.
     */
    constructor(activity: UserProfileActivity, plan: MParcelable, sharedCal: View, param: Int) : this(sharedCal, activity, plan, param)
}
