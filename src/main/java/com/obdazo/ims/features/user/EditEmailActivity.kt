/*
 * Screen for changing the signed-in user's email: onCreate takes the user from the session, wires
 * the back and submit listeners, and fills the email field with the current address.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import com.gymindia.partner.R
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.session.SessionManager
import app.ui.BaseInjectedActivity
import app.ui.EmailClickListener

class EditEmailActivity : BaseInjectedActivity(24) {


    lateinit var userSession: SessionManager
    private lateinit var userVo: UserVo

    val viewModel: UserViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the session has no user; this must run before the field below is filled.
        userVo = userSession.user!!

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(
            EmailClickListener(this, 0))

        findViewById<Button>(R.id.btn_signup).setOnClickListener(

            EmailClickListener(this, 1))

        // If the layout has no editText, the field is left empty.
        findViewById<AppTextInputLayout>(R.id.tf_email).editText?.setText(userVo.email)

    }

    override fun getLayoutResId() = R.layout.activity_edit_email
}
