/*
 * Shows the signed-in user's profile for editing: onCreate copies the session user's name, email
 * and mobile into the three text fields and passes the submit button's clicks to
 * EditProfileClickListener with this activity.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import com.gymindia.partner.R
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import app.ui.BaseInjectedActivity
import app.session.SessionManager
import javax.inject.Inject

@AndroidEntryPoint
class EditProfileActivity : BaseInjectedActivity(25) {
    val viewModel by viewModels<UserViewModel>()

    @Inject
    lateinit var userSession: SessionManager
    lateinit var userVo: UserVo


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires a user in the session; the !! throws if none is stored, before any view is
        // wired.
        userVo = userSession.user!!
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            // Calls the superclass's onBackPressed from inside the click lambda, not this class's
            // own.
            super.onBackPressed()
        }
        findViewById<Button>(R.id.btn_signup).setOnClickListener {
            app.ui.EditProfileClickListener(this, 1).onClick(it)
        }
        findViewById<AppTextInputLayout>(R.id.tf_name).editText?.setText(userVo.name)
        findViewById<AppTextInputLayout>(R.id.tf_email).editText?.setText(userVo.email)
        findViewById<AppTextInputLayout>(R.id.tf_mobile).editText?.setText(userVo.mobile)
    }

    override fun getLayoutId(): Int = R.layout.activity_edit_profile
}
