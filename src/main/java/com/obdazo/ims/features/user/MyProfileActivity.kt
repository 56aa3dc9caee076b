/*
 * Shows the signed-in user's profile and links to password change, logout and account deletion.
 * The user first comes from the session's stored user. It is redrawn whenever the session LiveData
 * emits a UserVo. On start it is reloaded through the view model if the email is still unverified.
 * All three sources pass through showProfile, which also stores the user in currentUser for the
 * delete button to read when tapped.
 */
package com.obdazo.ims.features.user

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.gymindia.partner.R
import com.obdazo.ims.features.notification.DBOpt
import com.obdazo.ims.model.DeviceInfoHelper
import com.obdazo.ims.model.UserVo
import app.ui3.showToast
import app.ui.GeneratedActivityBase
import javax.inject.Inject
import app.session.SessionManager
import app.ui3.setVisibleIf

class MyProfileActivity : GeneratedActivityBase(15) {

    @Inject
    lateinit var dbOpt: DBOpt
    @Inject
    lateinit var userSession: SessionManager
    @Inject
    lateinit var deviceInfoHelper: DeviceInfoHelper
    val viewModel: UserViewModel by viewModels()

    /**
     * Holds the last user shown or loaded. While it is null, tapping delete shows a toast instead
     * of opening the delete screen.
     */
    var currentUser: UserVo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        findViewById<AppCompatImageView>(R.id.ivEdit).setOnClickListener {
            startActivity(Intent(this, EditProfileActivity::class.java))
        }

        findViewById<Button>(R.id.btn_change_password).setOnClickListener {
            startActivity(Intent(this, ChangePasswordActivity::class.java))
        }
        findViewById<Button>(R.id.btn_logout).setOnClickListener {
            promptLogout()
        }
        findViewById<Button>(R.id.btn_delete_ac).setOnClickListener {
            if (currentUser != null) {
                // The user object travels under extraKey, so the delete screen gets the user
                // exactly as last shown here.
                startActivity(Intent(this, DeleteAccountActivity::class.java).putExtra(extraKey, currentUser))
            } else {
                showToast("User not found")
            }
        }

        // Seeds the screen from the stored session before the observer is registered, so the
        // profile appears even if the LiveData has no value yet.
        currentUser = userSession.user
        currentUser?.let {
            showProfile(it)
        }
        // Emissions that are not a UserVo are ignored, and the current display stays as it is.
        userSession.sessionLiveData.observe(this) {
            (it as? UserVo)?.let { user -> showProfile(user) }
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so each return to the screen triggers another load while the
        // email stays unverified. A verified or absent user skips the load entirely.
        if (currentUser != null && !currentUser!!.isEmailVerify) {
            viewModel.loadOnce().observe(this) {
                when(it) {
                    is ResultState.Success -> {
                        currentUser = it.data
                        // showProfile writes currentUser as well, so the unverified check below
                        // sees the freshly loaded user.
                        currentUser?.let { user -> showProfile(user) }
                        val user = currentUser
                        val unverified = user != null && !user.isEmailVerify
                        if (unverified) {
                            showConfirmation("Please verify your registered mail ${user?.email}") {

                            }
                        }
                    }
                    else -> {
                        // Every state other than Success, Loading included, keeps the known user,
                        // so the delete button still carries it until Success arrives.
                        currentUser = currentUser ?: userSession.user
                    }
                }
            }
        }
    }

    fun showProfile(vo: UserVo) {
        currentUser = vo
        // The group is shown in brackets after the name, e.g. name N and group G render as "N
        // (G)".
        findViewById<AppCompatTextView>(R.id.txtName).text = "${vo.name} (${vo.groupName})"
        findViewById<AppCompatTextView>(R.id.txtEmail).text = vo.email
        findViewById<AppCompatTextView>(R.id.txtMobile).text = vo.formatMobile(true)
        findViewById<AppCompatImageView>(R.id.ivEdit).setVisibleIf(false)
    }

    override fun layoutId(): Int = R.layout.activity_profile

    // (user) under the names other screens' listeners read.
    /** Handles [result]; on success runs [onSuccess] with the response data. */
    fun handleResult(result: Any?, onSuccess: (Any?) -> Unit) {
        // Anything that is not an ApiResult returns here, so neither the base handling nor
        // onSuccess runs for it.
        if (result !is app.api.ApiResult) return
        handleResult(result)
        // The base handler runs for every API result first. onSuccess follows only for a Success
        // and receives its data.
        if (result is app.api.Success) onSuccess(result.data)
    }

    companion object {
        /** Read by MiscDialogClickListener (option 9) to load this class. */
        @JvmField
        val DEFAULT_ID = 0
    }
}
