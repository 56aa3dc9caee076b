/*
 * Shows a second registration form for the gym registration held as the session's temporary user,
 * fills it from that user and writes the edits back. onCreate copies tempUser and its gymInfoVo
 * into the inputs and finishes the activity if any step of that throws. collectFormData reads the
 * inputs back onto the same object, and onBackPressed stores it with saveTempUser. selectedState
 * is restored from the stored state code and name, and loadCities needs it before asking the view
 * model for cities. Results of loadCities and saveUser go to RegisterResultObserver instances told
 * apart by index 0 and 1.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import com.google.android.material.checkbox.MaterialCheckBox
import com.gymindia.partner.R
import com.obdazo.ims.model.DDItemVo
import com.obdazo.ims.model.DeviceInfoHelper
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.listener.CheckChangeListener
import app.session.SessionManager
import app.ui.GeneratedActivityBase
import app.ui.RegisterClickListener2
import app.ui.RegisterResultObserver
import app.ui3.editTextValue
import app.ui3.setVisibleIf
import app.ui3.showToast

class RegisterActivity2 : GeneratedActivityBase(26) {
    /**
     * Not assigned in this class, so it must be set before onCreate or onBackPressed reads it.
     */
    lateinit var userSession: SessionManager

    lateinit var deviceInfoHelper: DeviceInfoHelper
    val viewModel:UserViewModel by viewModels()

    val stateList = ArrayList<DDItemVo>()
    val cityList = ArrayList<DDItemVo>()
    /**
     * Set in onCreate only when both the stored state code and name are present; its value becomes
     * gym.stateCode and the key for loadCities.
     */
    var selectedState: DDItemVo? = null


    override fun getLayoutResId(): Int = R.layout.activity_register2



    override fun onBackPressed() {
        // Copies the inputs into the session's temporary user before leaving, so the edits are
        // kept; this throws if tempUser or its gymInfoVo is null.
        userSession.saveTempUser(this.collectFormData())
        super.onBackPressed()
    }

    /**
     * Writes every field onto the UserVo returned by tempUser and returns it. It throws if
     * tempUser or its gymInfoVo is null. The tax rate text is parsed as a float: "18" gives 18.0f,
     * while empty or unparsable text keeps the rate already stored.
     */
    fun collectFormData(): UserVo {
        val user = userSession.tempUser
        val gym = user!!.gymInfoVo
        gym!!.email= findViewById<AppTextInputLayout>(R.id.tf_email).editTextValue
        gym.address=findViewById<AppTextInputLayout>(R.id.tf_address).editTextValue
        gym.cityName=findViewById<AppTextInputLayout>(R.id.tf_city).editTextValue
        gym.stateName=findViewById<AppTextInputLayout>(R.id.tf_state).editTextValue
        // The code comes from the selected item, not the state text, so with no selection
        // stateCode is written as null even if tf_state has text.
        gym.stateCode = selectedState?.value
        gym.gstin=findViewById<AppTextInputLayout>(R.id.tf_gstin).editTextValue
        gym.isEnableGSTIN=findViewById<MaterialCheckBox>(R.id.checkGstBilling).isChecked
        gym.taxName=findViewById<AppTextInputLayout>(R.id.tf_tax_name).editTextValue
        gym.taxRate=findViewById<AppTextInputLayout>(R.id.tf_tax_rate).editTextValue?.toFloatOrNull() ?: gym.taxRate
        gym.currencyCode=findViewById<AppTextInputLayout>(R.id.tf_currency).editTextValue
        gym.website=findViewById<AppTextInputLayout>(R.id.tf_website).editTextValue
        gym.contactMobile=findViewById<AppTextInputLayout>(R.id.tf_contact_mobile).editTextValue
        gym.contactName=findViewById<AppTextInputLayout>(R.id.tf_contact_name).editTextValue
        gym.referralCode=findViewById<AppTextInputLayout>(R.id.tf_ReferralCode).editTextValue
        return user
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This title is replaced by the gym name below once the session data has been read.
        setupToolbar("New Register", true)
        findViewById<Button>(R.id.btn_action).setOnClickListener(RegisterClickListener2(this, 0))

        // Without pending registration data in the session this screen cannot be shown
        try {

            val user = userSession.tempUser
            val gym = user!!.gymInfoVo
            // A null gymName also throws here, which reaches the catch and ends the screen.
            setupToolbar(gym!!.gymName!!, true)

            findViewById<AppTextInputLayout>(R.id.tf_contact_mobile).editText?.setText(user.mobile)
            findViewById<AppTextInputLayout>(R.id.tf_contact_mobile).setPrefixText("+" + user.countryCode)
            findViewById<AppTextInputLayout>(R.id.tf_contact_name).editText?.setText(user.name)
            // The state and city inputs are shown only for users whose isIndianCountry is true.
            findViewById<AppTextInputLayout>(R.id.tf_state).setVisibleIf(user.isIndianCountry)
            findViewById<AppTextInputLayout>(R.id.tf_city).setVisibleIf(user.isIndianCountry)
            val gymVo = user.gymInfoVo!!

            findViewById<AppTextInputLayout>(R.id.tf_email).editText?.setText(gymVo!!.email)
            findViewById<AppTextInputLayout>(R.id.tf_website).editText?.setText(gymVo.website)
            findViewById<AppTextInputLayout>(R.id.tf_address).editText?.setText(gymVo.address)
            findViewById<AppTextInputLayout>(R.id.tf_gstin).editText?.setText(gymVo.gstin)
            findViewById<MaterialCheckBox>(R.id.checkGstBilling).setChecked(gymVo.isEnableGSTIN)
            findViewById<AppTextInputLayout>(R.id.tf_tax_name).editText?.setText(gymVo.taxName)
            // A rate of 18.0f shows as "18.0", which collectFormData parses back to 18.0f.
            findViewById<AppTextInputLayout>(R.id.tf_tax_rate).editText?.setText(gymVo.taxRate.toString())
            // A null countryCode is passed as "" to get the default currency.
            findViewById<AppTextInputLayout>(R.id.tf_currency).editText?.setText(gymVo.getCurrencyCodeOrDefault(user.countryCode ?: ""))

            // If either value is missing, selectedState stays null and loadCities shows "Select
            // State first" until a state is chosen.
            if (gymVo.stateCode != null && gymVo.stateName != null) {
                selectedState = DDItemVo(gymVo.stateName!!,gymVo.stateCode!!)
                findViewById<AppTextInputLayout>(R.id.tf_state).editText?.setText(gymVo.stateName)
            }
            if (gymVo.cityName != null) {
                DDItemVo(gymVo.cityName!!,gymVo.cityName!!)
                findViewById<AppTextInputLayout>(R.id.tf_city).editText?.setText(gymVo.cityName)
            }

            // Tax name and rate start visible only when the restored GST flag is checked.
            findViewById<AppTextInputLayout>(R.id.tf_tax_name).setVisibleIf(findViewById<MaterialCheckBox>(R.id.checkGstBilling).isChecked())
            findViewById<AppTextInputLayout>(R.id.tf_tax_rate).setVisibleIf(findViewById<MaterialCheckBox>(R.id.checkGstBilling).isChecked())

        } catch (e: Exception) {
            // Any failure while prefilling, including an uninitialised userSession, closes the
            // screen.
            finish()
        }
        // These listeners sit outside the try, so they are attached even when finish() was called
        // above.
        findViewById<AppTextInputLayout>(R.id.tf_state).editText?.setOnClickListener(RegisterClickListener2(this, 1))
        findViewById<AppTextInputLayout>(R.id.tf_city).editText?.setOnClickListener(RegisterClickListener2(this, 2))
        findViewById<MaterialCheckBox>(R.id.checkGstBilling)
        .setOnCheckedChangeListener(CheckChangeListener(
            this, 6
        ))
    }


    override fun onStart() {
        super.onStart()

        // Runs on every start, not only at creation, with the helper held in deviceInfoHelper.
        DeviceInfoHelper.fetchFcmToken(deviceInfoHelper)
    }

    fun loadCities() {
        if (selectedState == null) {
            showToast("Select State first")
            return
        }
        // The selected state's value is the key sent to load its cities.
        viewModel.loadCities(selectedState!!.value).observe(this,
            RegisterResultObserver(this, 0)
        )
    }

    fun saveUser(user: UserVo) {
        // The UserVo passed in is submitted as given; collectFormData is one way to build it from
        // the form.
        viewModel.submitUser(user).observe(this,
            RegisterResultObserver(this, 1)
        )
    }

    // (user) under the names other screens' listeners read.
    @JvmName("userSessionOf") fun getUserSession(): SessionManager = userSession
}
