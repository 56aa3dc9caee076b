/*
 * Edits a gym's GST billing settings. A checkbox turns GST billing on or off, and the tax name and
 * tax rate fields are shown or hidden with it. onCreate prefills the GSTIN, the checkbox, the tax
 * fields and the currency from userSession.gymInfo, then sets the tax fields' visibility to match.
 * btn_save reads the checkbox state and the trimmed GSTIN, tax name and tax rate and sends them to
 * UserViewModel.updateGymGstin. handleResult then finishes the screen on success.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import app.session.SessionManager
import app.ui.GeneratedActivityBase
import app.ui3.setVisibleIf
import com.gymindia.partner.R
import com.google.android.material.checkbox.MaterialCheckBox
import com.obdazo.ims.views.custom.AppTextInputLayout

class GymGSTINActivity: GeneratedActivityBase(4) {
    override fun getLayoutResId(): Int {
        return R.layout.activity_edit_gym_gstin
    }

    lateinit var userSession: SessionManager
    val viewModel : UserViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val backButton = findViewById<AppCompatImageView>(R.id.ivBack)
        backButton.setOnClickListener { finish() }
        val btnSave = findViewById<Button>(R.id.btn_save)
        val checkbox = findViewById<MaterialCheckBox>(R.id.checkGstBilling)
        val taxName = findViewById<AppTextInputLayout>(R.id.tf_tax_name)
        val taxRate = findViewById<AppTextInputLayout>(R.id.tf_tax_rate)
        btnSave.setOnClickListener { v ->
            v.showLoading()
            val isEnableGSTIN = checkbox.isChecked
            val gstin = findViewById<AppTextInputLayout>(R.id.tf_gstin).text().trim()
            // Inside this lambda the names taxName and taxRate now mean the trimmed strings,
            // shadowing the input layouts declared above.
            val taxName = taxName.text().trim()
            val taxRate = taxRate.text().trim()
            // The tax rate is sent as text, such as "18", without being parsed here.
            viewModel.updateGymGstin(isEnableGSTIN, gstin, taxName, taxRate).observe(this) { res ->
                handleResult("GSTIN Save", res, v) { finish() }
            }
        }
        // The save goes through the screen's listener, which checks the GSTIN, tax and currency first.
        btnSave.setOnClickListener(app.ui.GstinClickListener(this, 1))



        // The listener is attached before the prefill below, so setting isChecked from gymInfo
        // also runs it whenever that value differs from the checkbox's current state.
        checkbox.setOnCheckedChangeListener { _, isChecked ->
            taxName.visibility = if (isChecked) View.VISIBLE else View.GONE
            taxRate.visibility = if (isChecked) View.VISIBLE else View.GONE

        }

        userSession.gymInfo?.let { gym ->
            findViewById<AppTextInputLayout>(R.id.tf_gstin).editText?.setText(gym.gstin)

            // Checkbox state
            checkbox.isChecked = gym.isEnableGSTIN

            taxName.editText?.setText(gym.taxName)
            taxRate.editText?.setText("${gym.taxRate}")

            findViewById<AppTextInputLayout>(R.id.tf_currency).editText?.setText(gym.currencyCode)
            // These look up the same two fields as taxName and taxRate. Visibility is set straight
            // from isEnableGSTIN, which also covers the case where the checkbox already matched
            // and the listener did not fire.
            val taxNameVisibility =findViewById<AppTextInputLayout>(R.id.tf_tax_name)
            taxNameVisibility.setVisibleIf(gym.isEnableGSTIN)
            val taxNameRate =findViewById<AppTextInputLayout>(R.id.tf_tax_rate)
            taxNameRate.setVisibleIf(gym.isEnableGSTIN)
        }
    }

    // (user) under the names other screens' listeners read.
    companion object {
        /**
         * Being a const val, its value 0 is copied into each place that reads it.
         */
        const val DEFAULT_INT = 0
    }
}
