/*
 * Handles clicks on the login screen, with the action chosen at construction. 0 opens mobile
 * verification for an existing account, 1 signs in, 2 opens an explanatory web page in a custom
 * tab, and any other value opens registration. Sign-in checks the country code, then the mobile
 * number, then the password, and stops at the first check that fails. It then builds a UserVo from
 * the country code, the trimmed mobile number, the processed password and the collected device
 * info. A device token is required: without one, the tap only starts fetching it and the user must
 * tap again.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.auth.AuthState
import app.navigation.AppUtils
import app.ui3.ViewExtensions
import com.gymindia.partner.R
import com.hbb20.CountryCodePicker
import com.obdazo.ims.features.user.LoginActivity
import com.obdazo.ims.features.user.MobileVerifyExistingActivity
import com.obdazo.ims.features.user.RegisterActivity0
import com.obdazo.ims.model.DeviceInfoHelper
import com.obdazo.ims.model.ErrorCount
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import kotlin.concurrent.thread

class LoginClickListener(
    val activity: LoginActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (action == 0) {
            activity.openScreen(MobileVerifyExistingActivity::class.java)
        } else if (action == 1) {
            val selectedCode = activity.findViewById<CountryCodePicker>(R.id.ccp).getSelectedCountryCodeAsInt()
            // A code of 0 is treated as no country selected.
            if (selectedCode == 0) {
                ViewExtensions.showToast(activity, "Select country code")
            } else {
                val tfMobile = activity.findViewById<AppCompatEditText>(R.id.tf_mobile)
                val countryCode = activity.findViewById<CountryCodePicker>(R.id.ccp).getSelectedCountryCodeAsInt()

                // The check receives the selected country code together with the mobile field.
                if (!ViewExtensions.isValidMobile(tfMobile, countryCode)) {
                    ViewExtensions.showToast(activity, "Enter valid mobile number")
                } else {
                    val errorCount = ErrorCount()
                    val passwordLayout = activity.findViewById<AppTextInputLayout>(R.id.tf_password)
                    ViewExtensions.validateRequired(passwordLayout, R.string.error_password, errorCount)

                    if (!errorCount.hasErrors()) {
                        val item = UserVo()
                        item.countryCode = activity.findViewById<CountryCodePicker>(R.id.ccp).getSelectedCountryCodeAsInt().toString()

                        val mobileText = activity.findViewById<AppCompatEditText>(R.id.tf_mobile)
                        item.mobile = ViewExtensions.getTrimmedText(mobileText)

                        val passwordLayout2 = activity.findViewById<AppTextInputLayout>(R.id.tf_password)
                        item.password = ViewExtensions.getHashedText(passwordLayout2)

                        item.device = activity.deviceInfoHelper.collectDeviceInfo()
                        val deviceInfo = item.device!!

                        val deviceToken = deviceInfo.deviceToken
                        if (deviceToken == null) {
                            ViewExtensions.showToast(activity, "getting device token..")
                            DeviceInfoHelper.fetchFcmToken(activity.deviceInfoHelper)
                        } else {
                            val currentState = AuthState.current

                            val user = item
                            // When AuthState.current is set, the activity logs in directly.
                            // Otherwise the loading state is shown first, and UserSaveRunnable
                            // with action 0 runs on a new thread, so the click handler returns
                            // without waiting for it.
                            if (currentState != null) {
                                activity.login(user)
                            } else {

                                activity.showLoading()

                                val task = UserSaveRunnable(activity, user, 0)

                                thread { task.run() }
                            }
                            // The keyboard is hidden only on this path, where a token was present
                            // and a request was started.
                            ViewExtensions.hideKeyboard(activity)
                        }
                    }
                }
            }
        } else if (action == 2) {
            val url = "https://partner-portal.example/how-it-works"
            AppUtils.openUrlInCustomTab(activity, url)
        } else {
            activity.openScreen(RegisterActivity0::class.java)
        }
    }
}
