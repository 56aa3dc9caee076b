/*
 * Drives a password-reset screen. btn_login sends the trimmed mobile number to
 * UserViewModel.forgetPassword and maps the Loading, Success and Error results to handlers. Those
 * handlers lock or unlock the mobile field and hide the notice section. On success an alert is
 * shown, and its callback finishes the activity. btn_save gets its own listener for the new
 * password, and all the listeners are wired in onPostCreate, after onCreate has finished.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import app.ui.GeneratedActivityBase
import com.gymindia.partner.R
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.ui3.gone
import app.ui3.showError

class ForgotPasswordActivity : GeneratedActivityBase(1)  {
    override fun getLayoutResId(): Int {
        return com.gymindia.partner.R.layout.activity_forgot_password
    }

    val viewModel : UserViewModel by viewModels()


    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val btnLogin = findViewById<Button>(R.id.btn_login)
        // The clicked button carries the loading state, so it is passed on for hideLoading on
        // success or error.
        btnLogin.setOnClickListener { view ->
            view.showLoading()
            val mobile=findViewById<AppTextInputLayout>(R.id.tf_mobile).text().trim()
            // Each click calls forgetPassword again and observes the result it returns, bound to
            // this activity's lifecycle.
            viewModel.forgetPassword(mobile).observe(this) { res ->
                when (res) {
                    is Result.Loading -> handleLoading()
                    is Result.Success -> handleSuccess(res.data, view)
                    is Result.Error -> handleError(res.message, view)
                }
            }
        }
        // The new password after the OTP (ForgotPasswordClickListener): checked, hashed and saved.
        findViewById<Button>(R.id.btn_save).setOnClickListener(app.ui.ForgotPasswordClickListener(this, 0))
        val backButton = findViewById<AppCompatImageView>(R.id.ivBack)
        backButton.setOnClickListener {
            finish()
        }

    }

    fun handleSuccess(userVo: UserVo, v:View) {
        // handleLoading is reused here to hide the notice and keep the mobile field disabled once
        // the request has succeeded.
        handleLoading()
        v.hideLoading()

        // finish runs from the alert's callback, so the screen stays open until that callback
        // fires.
        showAlert("Password Changed", "Check you inbox.") {
            finish()
        }

    }
    // ---------- UI HELPERS ----------

    private fun handleLoading() {
        // While a request is running, the mobile field is disabled so the number cannot change;
        // handleError enables it again so the user can retry.
        val notification: View = findViewById(R.id.notice_section)
        notification.gone()
        val mobile =  findViewById<AppTextInputLayout>(R.id.tf_mobile)
        mobile.editText?.isEnabled = false
    }

    private fun handleError(message: String?, v: View) {
        v.hideLoading()
        showError(message)

        val notification: View = findViewById(R.id.notice_section)
        notification.gone()
        val mobile= findViewById<AppTextInputLayout>(R.id.tf_mobile)
        mobile.editText?.isEnabled = true

    }

    /** Handles [result]; on success runs [onSuccess] with the response data. */
    fun handleResult(result: Any?, onSuccess: (Any?) -> Unit) {
        // Anything that is not an app.api.ApiResult, including null, returns here without calling
        // onSuccess.
        if (result !is app.api.ApiResult) return
        // The one-argument handleResult is called for every ApiResult, and onSuccess runs only for
        // app.api.Success, receiving its data.
        handleResult(result)
        if (result is app.api.Success) onSuccess(result.data)
    }
}
