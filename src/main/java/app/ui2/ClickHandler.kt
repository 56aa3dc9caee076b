/*
 * Routes one View click to one of many screen actions. Each ClickHandler pairs a target object
 * with an integer kind, and onClick casts the target to the type that kind expects and calls it.
 * Most kinds go back from a screen, finish it, clear a cache or open another screen. A few do real
 * work inline: toggling password masking, validating and storing discount fields, building a
 * copy-plan dialog, and saving invoice clause lines through a view model coroutine. The handler
 * keeps no state beyond the pair it was built with.
 */
package app.ui2

import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.adapters.AdapterCallback
import app.adapters.MultiTypeAdapter
import app.dialog.AlertDialogBuilder
import app.base.BaseActivity
import app.dialogs.SubmitDialog
import app.diet.GymInfoObserver
import app.diet.InfoFragment
import app.diet.PlanActionClickListener
import app.input.ClearableTextField
import app.input.InputActionHolder
import app.input.PasswordFieldHolder
import app.sheet.BaseBottomSheet
import app.ui.AddDiscountFragment2
import app.ui.BatchListFragment
import app.ui.InvoiceClauseObserver
import app.ui.SaveInvoiceClauseBlock
import app.ui.TemplateListSheet
import app.ui3.ViewExtensions.getEditTextValue
import app.ui3.ViewExtensions.showDefaultPlanDialog
import app.ui3.ViewExtensions.showToast
import app.ui3.ViewExtensions.validateRequired
import com.gymindia.partner.R
import com.obdazo.ims.features.diet.DPlanSelectionActivity
import com.obdazo.ims.features.diet.TemplateDPlanDetailActivity
import com.obdazo.ims.features.diet.TemplateDietPlanListActivity
import com.obdazo.ims.features.feed.FeedsActivity
import com.obdazo.ims.features.notification.NotificationActivity
import com.obdazo.ims.features.notification.NotificationDialogActivity
import com.obdazo.ims.features.notification.SendNotificationActivity
import com.obdazo.ims.features.support.ContactActivity
import com.obdazo.ims.features.support.SupportTicketsActivity
import com.obdazo.ims.features.user.AddDiscountActivity
import com.obdazo.ims.features.user.AppLockActivity
import com.obdazo.ims.features.user.FaqActivity
import com.obdazo.ims.features.user.FeatureRoadmapActivity
import com.obdazo.ims.features.user.InvoiceClauseActivity
import com.obdazo.ims.features.user.MeasurementViewActivity
import com.obdazo.ims.features.user.MobileVerifyActivity
import com.obdazo.ims.features.user.PageActivity
import com.obdazo.ims.features.user.PrtPlanListActivity
import com.obdazo.ims.features.user.RegisterActivity0
import com.obdazo.ims.features.user.TrialActivateActivity
import com.obdazo.ims.features.user.WizardActivity
import com.obdazo.ims.model.ErrorCount
import com.obdazo.ims.model.InvoiceClauseVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import kotlinx.coroutines.launch

/**
 * The target must be of the type that the kind's branch casts to. A mismatched pair throws
 * ClassCastException when the view is clicked, not when the handler is built.
 */
class ClickHandler(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds 0 through 28 each have a branch. Every other value, including negatives, falls to
        // the final branch and is treated as a TrialActivateActivity.
        when (kind) {
            0 -> (target as DialogClickListener).cancel()
            1 -> {
                val dialog = target as SubmitDialog
                dialog.submit()
            }
            2 -> {
                val field = target as ClearableTextField
                val editText = field.editText
                // With no edit text attached, the click does nothing, and refresh is not called
                // either.
                if (editText != null) {
                    // The text may be null, in which case the clear is skipped but refresh still
                    // runs.
                    editText.text?.clear()
                    field.refresh()
                }
            }
            3 -> (target as InputActionHolder).onAction()
            4 -> {
                val holder = target as PasswordFieldHolder
                val edit = holder.textView
                if (edit != null) {
                    // The cursor end is read before the change because swapping the transformation
                    // method can reset the selection. A value of -1, meaning no selection, is not
                    // restored below.
                    val cursor = edit.selectionEnd
                    // Masked text becomes plain and plain text becomes masked, so repeated clicks
                    // alternate between the two.
                    if (edit.transformationMethod is PasswordTransformationMethod) {
                        edit.transformationMethod = null
                    } else {
                        edit.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (cursor >= 0) edit.setSelection(cursor)
                    holder.refresh()
                }
            }
            5 -> (target as BaseActivity).onBackPressed()
            6 -> (target as BaseBottomSheet).clearCache()
            7 -> (target as DPlanSelectionActivity).onBackPressed()
            8 -> (target as InfoFragment).clearCache()
            9 -> {
                val adapter = target as MultiTypeAdapter
                // Only the callback's own kind decides the action. Kinds 0 and 1 do nothing, and
                // any other kind expects the callback's target to be a
                // TemplateDietPlanListActivity and shows the default plan dialog on it.
                val holder = adapter.callback as AdapterCallback
                when (holder.kind) {
                    0, 1 -> {}
                    else -> {
                        showDefaultPlanDialog(holder.target as TemplateDietPlanListActivity)
                    }
                }
            }
            10 -> {
                val activity = target as TemplateDPlanDetailActivity
                // The view is inflated without a parent because it is handed to the dialog builder
                // as its content.
                val dialogView = LayoutInflater.from(activity)
                    .inflate(R.layout.dialog_copy_plan, null)

                val builder = AlertDialogBuilder(activity)
                builder.applyDefaults()
                builder.setView(dialogView)

                // The dialog is created before the button listeners are attached so that both
                // listeners can be given this dialog instance.
                val dialog = builder.create()
                dialogView.findViewById<Button>(R.id.btn_cancel)
                    .setOnClickListener(GymInfoObserver(dialog, 0))
                dialogView.findViewById<Button>(R.id.btn_submit)
                    .setOnClickListener(
                        PlanActionClickListener(dialogView, activity, dialog, 0)
                    )

                // Both title fields are prefilled from the current plan. When dietData or a title
                // is null, the field is set empty.
                dialogView.findViewById<AppTextInputLayout>(R.id.tf_title)
                    .editText
                    ?.setText(activity.dietData?.title)

                dialogView.findViewById<AppTextInputLayout>(R.id.tf_title_hindi)
                    .editText
                    ?.setText(activity.dietData?.titleHindi)
                dialog.show()
            }
            11 -> (target as FeedsActivity).onBackPressed()
            12 -> (target as NotificationActivity).openScreen(SendNotificationActivity::class.java)
            13 -> (target as NotificationDialogActivity).finish()
            14 -> (target as SupportTicketsActivity).openScreen(ContactActivity::class.java)
            15 -> (target as AddDiscountActivity).finish()
            16 -> {
                val fragment = target as AddDiscountFragment2
                // Both required checks share one counter, so name and description errors show
                // together. The Hindi name and description are never validated.
                val errorCount = ErrorCount()
                // view!! throws if the fragment has no view at the time of the click.
                validateRequired(
                    fragment.view!!.findViewById<AppTextInputLayout>(R.id.tf_name),
                    R.string.error_value,
                    errorCount
                )
                validateRequired(
                    fragment.view!!.findViewById<AppTextInputLayout>(R.id.tf_desc),
                    R.string.error_value,
                    errorCount
                )
                if (!errorCount.hasErrors()) {
                    // If the host is not an AddDiscountActivity, the valid input is silently
                    // dropped.
                    val activity = fragment.requireActivity() as? AddDiscountActivity
                    if (activity != null) {
                        // The four values are written into the activity's discount object before
                        // nextPage is called, so the next page sees them.
                        val discount = activity.getDiscount()
                        discount.name = getEditTextValue(fragment.view!!.findViewById<AppTextInputLayout>(R.id.tf_name))
                        discount.desc = getEditTextValue(fragment.view!!.findViewById<AppTextInputLayout>(R.id.tf_desc))
                        discount.nameHi = getEditTextValue(fragment.view!!.findViewById<AppTextInputLayout>(R.id.tf_name_hi))
                        discount.descHi = getEditTextValue(fragment.view!!.findViewById<AppTextInputLayout>(R.id.tf_desc_hi))
                        activity.nextPage()
                    }
                }
            }
            17 -> (target as AppLockActivity).onBackPressed()
            18 -> (target as TemplateListSheet).clearCache()
            19 -> (target as TemplateListSheet).clearCache()
            20 -> (target as InfoFragment).clearCache()
            21 -> {
                val fragment = target as BatchListFragment
                fragment.clearCache()
            }
            22 -> (target as FaqActivity).onBackPressed()
            23 -> (target as FeatureRoadmapActivity).onBackPressed()
            24 -> {
                val activity = target as InvoiceClauseActivity
                // Creates and stores an empty clause when none exists, which is why the non-null
                // assertion below holds.
                val clause = activity.invoiceClause ?: InvoiceClauseVo().also {
                    activity.invoiceClause = it
                }
                clause.line1 = getEditTextValue(activity.findViewById(R.id.tf_line1))
                clause.line2 = getEditTextValue(activity.findViewById(R.id.tf_line2))
                clause.line3 = getEditTextValue(activity.findViewById(R.id.tf_line3))
                clause.line4 = getEditTextValue(activity.findViewById(R.id.tf_line4))
                val viewModel = activity.viewModelDelegate.value
                val clauseData = activity.invoiceClause!!
                // A fresh LiveData per click carries this save's result from the coroutine back to
                // the screen.
                val liveData = MutableLiveData<Any>()
                // The save runs in the view model's scope, so it is cancelled when the view model
                // is cleared rather than when the click returns.
                viewModel.viewModelScope.launch(
                    block = SaveInvoiceClauseBlock(viewModel, clauseData, liveData, null)
                )
                // The observer uses the activity as its lifecycle owner. LiveData hands its latest
                // value to an observer once it is active, so a result set before this line is
                // still delivered.
                liveData.observe(activity, InvoiceClauseObserver(activity, 0))
            }
            25 -> (target as MeasurementViewActivity).onBackPressed()
            26 -> (target as PageActivity).onBackPressed()
            27 -> (target as PrtPlanListActivity).onBackPressed()
            28 -> {
                val activity = target as RegisterActivity0
                // Only a checked terms box lets the user continue, and finish drops the
                // registration screen from the back stack.
                if (activity.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked) {
                    activity.openScreen(MobileVerifyActivity::class.java)
                    activity.finish()
                } else {
                    showToast(activity, "Please accept Terms and Privacy Policy")
                }
            }
            else -> {
                // Reached for any kind not matched above. finishAffinity closes this activity and
                // those below it in the task, so the wizard starts with no earlier screens beneath
                // it.
                val activity = target as TrialActivateActivity
                activity.openScreen(WizardActivity::class.java)
                activity.finishAffinity()
            }
        }
    }
}
