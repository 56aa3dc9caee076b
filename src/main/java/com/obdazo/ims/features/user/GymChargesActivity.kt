/*
 * Edits a gym's registration and re-registration charges. onCreate fills both fields from
 * userSession.gymInfo, puts the gym's currencyCode in front of each as a prefix, and focuses the
 * first field. btn_save reads both fields as whole numbers and sends them to
 * UserViewModel.updateGymCharges. handleResult then finishes the screen on success. userSession is
 * lateinit and is read in onCreate, so it must be set by then.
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

class GymChargesActivity : GeneratedActivityBase(2) {
    override fun getLayoutResId(): Int = R.layout.activity_edit_gym_charges

    lateinit var userSession: SessionManager
    val viewModel: UserViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<Button>(R.id.btn_save).setOnClickListener { v ->
            v.showLoading()
            // The clicked button shows its loading state before the request starts.
            val registrationCharge =
                findViewById<AppTextInputLayout>(R.id.tf_registration_charge).text().trim()
                    .toInt()
            val reRegistrationCharge =
                findViewById<AppTextInputLayout>(R.id.tf_re_registration_charge).text().trim()
                    .toInt()
            viewModel.updateGymCharges(registrationCharge, reRegistrationCharge).observe(this) { res ->
                    handleResult("Charges Save", res, v) { finish() }
                }
        }
        // The save goes through the screen's listener, which takes a blank charge as 0.
        findViewById<Button>(R.id.btn_save).setOnClickListener(app.ui.GymChargesClickListener(this, 1))


        // Nothing is prefilled when gymInfo is null, so the fields keep what the layout gives
        // them.
        userSession.gymInfo?.let { gym ->
            findViewById<AppTextInputLayout>(R.id.tf_registration_charge).editText?.setText("${gym.registrationAmt.toInt()}")
            findViewById<AppTextInputLayout>(R.id.tf_re_registration_charge).editText?.setText("${gym.reRegistrationAmt.toInt()}")
            findViewById<AppTextInputLayout>(R.id.tf_registration_charge).prefixText =
                gym.currencyCode
            findViewById<AppTextInputLayout>(R.id.tf_re_registration_charge).prefixText =
                gym.currencyCode
        }
        // Focus goes to the first charge field after it has been filled, ready for editing.
        findViewById<AppTextInputLayout>(R.id.tf_registration_charge).editText?.requestFocus()
    }


}
