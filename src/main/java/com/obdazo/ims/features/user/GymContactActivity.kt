/*
 * Edits a gym's contact name and mobile number. onCreate fills both fields from
 * userSession.gymInfo, shows the user's country code as a + prefix on the phone field, and focuses
 * the name field. btn_save sends the trimmed name and number to UserViewModel.updateGymContact.
 * handleResult then finishes the screen on success. userSession is lateinit and is read in
 * onCreate, so it has to be set before then.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import app.session.SessionManager
import app.ui.GeneratedActivityBase
import com.gymindia.partner.R
import com.obdazo.ims.views.custom.AppTextInputLayout

class GymContactActivity : GeneratedActivityBase(3)  {
    override fun getLayoutResId(): Int {
        return R.layout.activity_edit_gym_contact
    }

    lateinit var userSession: SessionManager
    val viewModel : UserViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val backButton = findViewById<AppCompatImageView>(R.id.ivBack)
        backButton.setOnClickListener {
            finish()
        }
        val btnSave = findViewById<Button>(R.id.btn_save)
        btnSave.setOnClickListener { v ->
            v.showLoading()
            // Both values are trimmed, so leading or trailing spaces never reach updateGymContact.
            val name = findViewById<AppTextInputLayout>(R.id.tf_name).text().trim()
            val mobile = findViewById<AppTextInputLayout>(R.id.tf_phone).text().trim()
            viewModel.updateGymContact(name, mobile).observe(this) { res ->
                handleResult("Gym Address Updated", res,v) {
                    finish()
                }
            }
        }
        // The save goes through the screen's listener, which checks the name and the number first.
        btnSave.setOnClickListener(app.ui.GymContactClickListener(this, 1))

        // The prefill happens only when gymInfo is non-null.
        userSession.gymInfo?.let { gym ->
            findViewById<AppTextInputLayout>(R.id.tf_name).editText?.setText(gym.contactName)
            findViewById<AppTextInputLayout>(R.id.tf_phone).editText?.setText(gym.contactMobile)
            // The prefix comes from the user's countryCode, not from gymInfo; a code of 91 gives
            // +91, and string concatenation turns a null user or code into +null.
            findViewById<AppTextInputLayout>(R.id.tf_phone).prefixText =
                "+" + userSession.user?.countryCode
        }
        findViewById<AppTextInputLayout>(R.id.tf_name).editText?.requestFocus()

    }

}
