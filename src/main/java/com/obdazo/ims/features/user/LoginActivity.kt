/*
 * Signs a gym user in with email and password. The login button checks the password length and
 * builds a UserVo with the remember-me choice, the app's version code and the device details, then
 * observes the view model's login. A valid result opens MainActivity as a fresh task, and an
 * invalid one only hides the status. signIn is the mobile form's route through StateObserver. On
 * create the screen clears the app's notifications and shows any message passed under extraKey,
 * and each onStart fetches the FCM token.
 */
package com.obdazo.ims.features.user

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.ui.GeneratedActivityBase
import com.gymindia.partner.BuildConfig
import com.gymindia.partner.R
import com.obdazo.ims.model.DeviceInfoHelper
import com.obdazo.ims.model.UserVo
import dagger.hilt.android.AndroidEntryPoint
import app.ui3.showAlert
import javax.inject.Inject
import kotlin.concurrent.thread
import kotlinx.android.synthetic.main.activity_login.*
import app.session.SessionManager
import app.network.Resource
import com.obdazo.ims.features.dashboard.MainActivity
import app.ui.LoginClickListener
import app.ui.StateObserver
import com.obdazo.ims.views.custom.AppTextInputLayout

@AndroidEntryPoint
class LoginActivity : GeneratedActivityBase(9) {

    private val viewModel by viewModels<UserViewModel>()

    @Inject
    lateinit var userSession: SessionManager
    @Inject
    lateinit var deviceInfoHelper: DeviceInfoHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        txt_forgot_pwd.setOnClickListener {
            if (layout_signup.visibility == View.VISIBLE) {
                animate(FadeOut(layout_signup) {
                    animate(FadeIn(tf_email))
                })
            } else animate(FadeOut(tf_email))
        }
        btn_login.setOnClickListener {
            // The check uses the raw length before trimming, so "12345 " passes at 6 characters
            // while the password sent is "12345". A layout with no EditText counts as 0 and fails.
            if (tf_password.length() < 6) {
                tf_password.error = "Minimum 6 characters"
            } else {
                val user = UserVo(
                    tf_email.text.toString().trim(),
                    tf_password.text.toString().trim()
                ).apply {
                    rememberMe = cb_remember.isChecked
                    // Sends the build's version code as text; version code 42 becomes "42".
                    appId = "${BuildConfig.VERSION_CODE}"
                }

                // When the email field is visible, its untrimmed text replaces the email given to
                // the constructor.
                if (tf_email.visibility == View.VISIBLE)
                    user.email = tf_email.text.toString()

                // Device details are added last, after every form value is set, just before the
                // request.
                deviceInfoHelper.fillMobileDetails(user)
                login(user)
            }
        }
        tvHowItWork.setOnClickListener {
            startActivity(Intent(this, VideoTutorialActivity::class.java))
        }
        new_user.setOnClickListener {
            animate(FadeOut(layout_signup) {
                animate(FadeIn(tf_email))
            })
        }
        // The mobile + password form's handlers (LoginClickListener): forgot password, login, new user.
        txt_forgot_pwd.setOnClickListener(LoginClickListener(this, 0))
        btn_login.setOnClickListener(LoginClickListener(this, 1))
        new_user.setOnClickListener(LoginClickListener(this, 3))
        // Read only from the intent that created the screen. onNewIntent below only calls super
        // and not setIntent, so a message in a later intent is not shown.
        intent.getStringExtra(extraKey)?.let { showAlert(it) }

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // cancelAll removes every notification this app has posted.
        notificationManager.cancelAll()

        thread {
        }
    }

    fun login(user: UserVo) {
        viewModel.login(user).observe(this, Observer {
            when (it) {
                is Resource.Success -> {
                    if (it.data.isValid()) {
                        // CLEAR_TASK together with finishAffinity leaves MainActivity alone in its
                        // task, so pressing back does not return to this screen.
                        startActivity(
                            Intent(this, MainActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        )
                        finishAffinity()
                    } else {
                        hideStatus()
                    }
                }
                is Resource.Failure -> consume(it)
                is Resource.Loading -> showLoading()
            }
        })
    }

    /** The mobile form's sign-in: StateObserver 1 checks the gym is active, saves the user and restarts Splash. */
    fun signIn(user: UserVo) {
        viewModel.signIn(user).observe(this, StateObserver(this, 1))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so the token is fetched again each time the
        // screen becomes visible.
        deviceInfoHelper.fetchFcmToken()
    }

    override fun getLayoutId(): Int = R.layout.activity_login
}

/** The password field is an input layout: its length and text as the screen's own handler reads them. */
private fun AppTextInputLayout.length(): Int = editText?.length() ?: 0
private val AppTextInputLayout.text: android.text.Editable? get() = editText?.text
