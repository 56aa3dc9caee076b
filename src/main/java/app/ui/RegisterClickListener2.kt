/*
 * Handles the clicks of the registration form's controls, choosing the action by mode: mode 1
 * opens the state picker, mode 0 checks and submits the form, and every other mode opens the city
 * picker. A picker whose list is still empty starts a load on the first click instead of opening.
 * The submit path gathers every field error in an ErrorCount before deciding. It then rejects a
 * currency that contains a digit, stores the collected user in the session and attaches the device
 * token. Finally it saves the user directly, or on a background thread when no one is signed in.
 */
package app.ui

import android.view.View
import app.auth.AuthState
import app.validation.FieldValidator
import app.sheet.ItemMenuSheet
import app.ui3.getEditTextValue
import app.ui3.showAlert
import app.ui3.showToast
import app.ui3.validateCondition
import app.ui3.validateEmail
import app.ui3.validateMobile
import app.ui3.validateRequired
import com.google.android.material.checkbox.MaterialCheckBox
import com.gymindia.partner.R
import com.obdazo.ims.features.user.RegisterActivity2
import com.obdazo.ims.model.DeviceInfoHelper
import com.obdazo.ims.model.ErrorCount
import com.obdazo.ims.views.custom.AppTextInputLayout
import kotlin.concurrent.thread

class RegisterClickListener2(val activity: RegisterActivity2,val mode:Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            // This range is checked first, so every mode except 0 and 1 opens the city picker, and
            // mode 0 falls through to the final else branch.
            !in 0..1 -> {
                // city click event
                val b = activity
                // When no cities are cached, this click only loads them and does not show the
                // sheet.
                if (b.cityList.isEmpty())
                    b.loadCities()
                else
                    ItemMenuSheet("Select City", b.cityList, RegisterDropdownListener(b,0)).show(b.supportFragmentManager, "7")

            }
            1 -> {
                val b = activity
                if (b.stateList.isEmpty()) {
                    val viewModel = b.viewModel
                    val liveData = viewModel.loadStates()
                    // RegisterResultObserver mode 2 receives the loaded states; this click does
                    // not show the sheet.
                    liveData.observe(b,RegisterResultObserver(b,2))

                } else
                    ItemMenuSheet("Select State", b.stateList, RegisterDropdownListener(b,1)).show(b.supportFragmentManager, "90")
            }
            else -> { val b = activity
                // Every check records into the same ErrorCount instead of stopping at the first
                // failure, so all invalid fields show their errors after one click.
                val errors = ErrorCount()
                (b.findCachedViewById(R.id.tf_email) as AppTextInputLayout).validateEmail(errors)
                (b.findCachedViewById(R.id.tf_address) as AppTextInputLayout).validateRequired(R.string.error_value, errors)
                // State and city are required only while the state field is visible.
                if((b.findCachedViewById(R.id.tf_state) as AppTextInputLayout).visibility==View.VISIBLE){
                    (b.findCachedViewById(R.id.tf_state) as AppTextInputLayout).validateRequired(R.string.error_value, errors)
                    (b.findCachedViewById(R.id.tf_city) as AppTextInputLayout).validateRequired(R.string.error_value, errors)
                }
                (b.findCachedViewById(R.id.tf_currency) as AppTextInputLayout).validateRequired(R.string.error_value, errors)
                (b.findCachedViewById(R.id.tf_contact_name) as AppTextInputLayout).validateRequired(R.string.error_value, errors)
                // Needs a temp user whose country code is numeric; that code is passed on to the
                // mobile check.
                val user = b.getUserSession().getTempUser()!!
                (b.findCachedViewById(R.id.tf_contact_mobile) as AppTextInputLayout).validateMobile(user.countryCode!!.toInt(), errors)


                if ((b.findCachedViewById(R.id.checkGstBilling) as MaterialCheckBox).isChecked) {
                    if ((b.findCachedViewById(R.id.tf_gstin) as AppTextInputLayout).let { FieldValidator.textLength(it, "tf_gstin", it) } < 8) {
                        val pg =
                            "^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$".toPattern()
                        val matches = (b.findCachedViewById(R.id.tf_gstin) as AppTextInputLayout).editText
                            ?.let { pg.matcher(it.text.toString().trim()).matches() }
                        (b.findCachedViewById(R.id.tf_gstin) as AppTextInputLayout).validateCondition(matches, R.string.error_gstin, errors)
                    }
                }


                if ((b.findCachedViewById(R.id.tf_tax_name) as AppTextInputLayout).visibility == View.VISIBLE) {

                    // The tax name is required only while its field is visible.
                    if ((b.findCachedViewById(R.id.tf_tax_name) as AppTextInputLayout).let { FieldValidator.textLength(it, "tf_tax_name", it) } == 0) {
                        (b.findCachedViewById(R.id.tf_tax_name) as AppTextInputLayout).error = "Enter Tax Name"
                        errors.recordError()
                    }
                }

                if ((b.findCachedViewById(R.id.tf_tax_rate) as AppTextInputLayout).visibility == View.VISIBLE) {

                    // An empty, unparsable or zero rate all fail, since a null result counts as 0.
                    if (((b.findCachedViewById(R.id.tf_tax_rate) as AppTextInputLayout).let { FieldValidator.floatValue(it, "tf_tax_rate", it) } ?: 0f) == 0f) {
                        (b.findCachedViewById(R.id.tf_tax_rate) as AppTextInputLayout).error = "Enter Tax Rate"
                        errors.recordError()
                    }
                }


                if (!errors.hasErrors()) {

                    val currency = (b.findCachedViewById(R.id.tf_currency) as AppTextInputLayout).getEditTextValue()
                    var isContainNumber  = false
                    // A digit anywhere rejects the currency: "US1" shows the alert, while "USD"
                    // passes. The length of the value is not checked.
                    for (i in currency.indices) {
                        if (Character.isDigit(currency[i])) {
                            isContainNumber = true
                            break
                        }
                    }

                    if(isContainNumber){
                        b.showAlert("Currency is not valid. Enter your country currency like USD, INR etc.")
                    }
                    else {
                        val userVo = b.collectFormData()

                        // The user goes into the session before the token check, so when the token
                        // is missing the session already holds this user but nothing is saved.
                        b.getUserSession().setUser(userVo)
                        var token = b.deviceInfoHelper.collectDeviceInfo()
                        if (token.deviceToken == null) {
                            b.showToast("getting device token..")
                            DeviceInfoHelper.fetchFcmToken(b.deviceInfoHelper)
                            // After the token fetch starts, this click ends, and a later click is
                            // needed to continue.
                            return
                        }
                        userVo.device = token
                        // With a signed-in state the user is saved directly. Otherwise
                        // UserSaveRunnable kind 1 runs on a background thread behind the loading
                        // view.
                        if (AuthState.current != null)
                            b.saveUser(userVo)
                        else {
                            // The loading view is shown before the thread starts; the thread runs
                            // the runnable's run method.
                            b.showLoading()
                            thread(block = UserSaveRunnable(b, userVo, 1)::run)
                        }
                    }
                }

            }
        }
    }
}
