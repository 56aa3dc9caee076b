/*
 * Handles clicks on the add-lead screen, with classId picking the action: 0 goes back, 1 validates
 * and submits the form, and any other value opens the help for "Add Lead". Submitting runs its
 * checks in order: the name is required, then a country code must be selected, then the mobile
 * number must be valid for that code. Only when all three pass is a UserVo built and a
 * UserLoadCoroutine launched in the view model's scope. Its result arrives through a new status
 * LiveData that CallbackDispatcher observes together with the same user.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import app.components.CallbackDispatcher
import app.session.HelpCache
import app.ui3.ViewExtensions
import app.util.FlowUtils
import com.gymindia.partner.R
import com.hbb20.CountryCodePicker
import com.obdazo.ims.features.user.AddLeadActivity
import com.obdazo.ims.model.ErrorCount
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout

class AddLeadClickListener(_activity: AddLeadActivity, classId: Int) : View.OnClickListener {
    val classId: Int
    val activity: AddLeadActivity

    init {
        this.classId = classId
        this.activity = _activity
    }

    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                this.activity.onBackPressed()
            }

            1 -> {
                // Any message from an earlier attempt is hidden before the form is checked again.
                val txtMsg = this.activity.findCachedViewById(R.id.txtMessage) as AppCompatTextView
                ViewExtensions.hide(txtMsg)
                // validateRequired records a missing name in errorCount. The country and mobile
                // checks run only when it reports no errors.
                val errorCount = ErrorCount()
                val tfName = this.activity.findCachedViewById(R.id.tf_name) as AppTextInputLayout
                ViewExtensions.validateRequired(tfName, R.string.error_full_name, errorCount)
                if (errorCount.hasErrors().not()) {
                    if ((this.activity.findCachedViewById(R.id.ccp) as CountryCodePicker).selectedCountryCodeAsInt == 0) {
                        ViewExtensions.showToast(this.activity, "Select Country Code")
                    } else {
                        // The mobile number is checked against the selected country code, not on
                        // its own.
                        if (!ViewExtensions.isValidMobile(this.activity.findCachedViewById(R.id.tf_mobile) as AppCompatEditText, (this.activity.findCachedViewById(R.id.ccp) as CountryCodePicker).selectedCountryCodeAsInt)) {
                            ViewExtensions.showToast(this.activity, "Enter valid mobile number")
                        } else {
                            val user = UserVo()
                            user.setName(ViewExtensions.getEditTextValue((this.activity.findCachedViewById(R.id.tf_name) as AppTextInputLayout)))
                            user.setMobile(ViewExtensions.getTrimmedText((this.activity.findCachedViewById(R.id.tf_mobile) as AppCompatEditText)))
                            // The code is stored as its decimal string, so 91 becomes "91".
                            user.setCountryCode((this.activity.findCachedViewById(R.id.ccp) as CountryCodePicker).selectedCountryCodeAsInt.toString())
                            val viewModel = activity.viewModel
                            // Each tap that passes validation creates a new status holder and
                            // observer, so repeated taps start separate requests.
                            val status = MutableLiveData<Any?>()
                            FlowUtils.launch(FlowUtils.viewModelScope(viewModel), null, UserLoadCoroutine(viewModel, user, status), 3)
                            // With the activity as lifecycle owner, results are delivered only
                            // while it is started, and the observer is removed when it is
                            // destroyed.
                            status.observe(activity, CallbackDispatcher(23, activity, user))
                        }
                    }
                }
            }

            else -> {
                HelpCache.showHelp(this.activity, "Add Lead")
            }
        }
    }
}
