/*
 * Shows the new-lead form. It sets up back navigation and a help action that only shows a toast,
 * attaches app.ui.AddLeadClickListener to the sign-up button, and preselects the country-code
 * picker from the signed-in user's code.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import app.base.SwitchingProvider
import com.gymindia.partner.R
import com.hbb20.CountryCodePicker
import app.session.SessionManager
import app.ui3.show
import javax.inject.Inject

class AddLeadActivity : SwitchingProvider(27) {

    companion object {
        public const val DEFAULT_CODE = 0
    }

    val viewModel: UserViewModel by viewModels()

    @Inject
    lateinit var userSession: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // The empty listener set here is replaced by the next line, so only AddLeadClickListener
        // runs.
        findViewById<Button>(R.id.btn_signup).setOnClickListener { }
        findViewById<Button>(R.id.btn_signup).setOnClickListener(app.ui.AddLeadClickListener(this, 1)) // the checks and the save are in its listener
        findViewById<AppCompatImageView>(R.id.action_help).apply {
            show()
            setOnClickListener {
                Toast.makeText(this@AddLeadActivity, "Under Progress!", Toast.LENGTH_SHORT).show()
            }
        }
        // Nothing is preselected when there is no user or no country code. A code that is not a
        // whole number makes toInt throw.
        userSession.user?.let {
            it.countryCode?.toInt()
                ?.let { it1 -> findViewById<CountryCodePicker>(R.id.ccp).setCountryForPhoneCode(it1) }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_new_lead
    }

}
