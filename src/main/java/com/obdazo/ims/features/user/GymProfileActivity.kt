/*
 * Shows the gym's profile from the session's stored gym info and the signed-in user. It sends
 * edits to EditGymInfoActivity and the QR code to GymQRActivity. onCreate wires navigation and the
 * GPS attendance switch, and gives super admins alone a square crop flow on the logo. onStart
 * fills every text field once, then gates the edit controls and the switch on the edit flag of
 * menu item 1. The crop result comes back through onActivityResult, which hands the image to the
 * view model's upload and passes its states to consume.
 */
package com.obdazo.ims.features.user

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.ui.GeneratedActivityBase
import com.gymindia.partner.R
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import dagger.hilt.android.AndroidEntryPoint
import app.ui3.htmlToText
import app.ui3.setVisibleIf
import app.ui3.setVisibleOrInvisible
import app.ui3.showAlert
import app.ui3.gymLogoUrl
import app.ui3.load
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_gym_profile.*
import app.imagepicker.CropImage as PickerResult
import app.session.MenuPermission
import app.session.SessionManager

@AndroidEntryPoint
class GymProfileActivity : GeneratedActivityBase(6) {

    private val viewModel by viewModels<UserViewModel>()
    @Inject
    lateinit var userSession: SessionManager
    @Inject
    lateinit var menuPermission: MenuPermission
    /**
     * Set to false only after gym info was found and shown. A null gym info is therefore tried
     * again on the next onStart, while later starts, such as coming back from EditGymInfoActivity,
     * do not refill the fields.
     */
    var firstStart = true

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ivBack.setOnClickListener {
            finish()
        }

        tvTitle.text = getScreenTitle()
        btn_update.setOnClickListener {
            startActivity(Intent(this, EditGymInfoActivity::class.java))
        }
        btn_qr_code.setOnClickListener {
            startActivity(Intent(this, GymQRActivity::class.java))
        }
        upiIdView.setOnClickListener {
            startActivity(Intent(this, EditGymInfoActivity::class.java))
        }
        subscriptionView.setOnClickListener {
            launchSubscription()
        }
        gpsAttSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.showProcessing()
            viewModel.updateGymGpsAttendance(isChecked)
        }
        // The toggle goes through the screen's listener: only a user's press sends it, and a
        // failed save turns the switch back.
        gpsAttSwitch.setOnCheckedChangeListener(app.listener.CheckChangeListener(this, 5))

        // With no signed-in user, the logo edit icon and the UPI row keep their layout visibility,
        // and the logo gets no click handler.
        val user = userSession.getUser()
        if (user != null) {
            val isSuperAdmin = user.isSuperAdmin()
            ivLogoEdit.setVisibleIf(isSuperAdmin)
            if (isSuperAdmin) {
                ivLogoView.setOnClickListener {
                    // Starts the cropper for a result with a fixed 1:1 aspect ratio; the cropped
                    // image arrives in onActivityResult below.
                    CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON_TOUCH)
                        .setAspectRatio(1, 1)
                        .start(this)
                }
            }
            upiIdView.setVisibleIf(user.isIndianCountry())
        }
    }

    override fun onStart() {
        super.onStart()
        if (firstStart) {
            userSession.getGymInfo()?.let {
                val user = userSession.getUser()!!
                // For country code 44 and admin mobile 7000 this gives "+44-7000" on the admin
                // number, and the same prefix goes on the contact number.
                val countryCode = "+${user.getCountryCode()}-"
                txtGymName.text = it.getGymName()
                txtGymCode.text = it.getGymCode()
                // A null GSTIN shows as "-". In both cases the text goes through htmlToText, so
                // any markup in it is rendered rather than shown as text.
                txtGstin.text = (it.getGSTIN() ?: "-").htmlToText()
                txtGstbilling.text = if (it.isEnableGSTIN()) {
                    "Tax Billing is Enabled"
                } else "Tax Billing is Disabled"
                txtGymAddress.text = it.getFullAddress()
                txtCurrency.text = "Currency <b>${it.getCurrencyCode()}</b>".htmlToText()
                txtGstbillingRate.text = "${it.getTaxName()} @${it.getTaxRate()}%"
                txtGstbillingRate.setVisibleIf(it.isEnableGSTIN())
                txtAdminName.text = it.getAdminName()
                txtAdminNumber.text = "$countryCode${it.getAdminMobile()}"
                txtAdminEmail.text = it.getEmail()
                txtContactName.text = it.getContactName()
                txtContactNumber.text = "$countryCode${it.getContactMobile()}"
                // toInt drops the fraction, so a registration amount of 499.99 with currency code
                // EUR shows as EUR499; the re-registration line below works the same way.
                txtRegCharge.text = "Registration Charges <b>${it.getCurrencyCode()}${it.getRegistrationAmt().toInt()}</b>".htmlToText()
                txtReRegCharge.text = "Re-Registration Charges <b>${it.getCurrencyCode()}${it.getReRegistrationAmt().toInt()}</b>".htmlToText()
                // Zero-pads to at least four digits: id 7 shows "0007", id 12345 stays "12345",
                // and a null id shows "0000".
                txtBMMID.text = String.format("%04d", it.getId() ?: 0)

                // A missing menu item counts as no edit right. Then the edit icons are hidden, the
                // update button is made invisible through a different helper, and the GPS switch
                // is disabled.
                val isEnabled = menuPermission.findMenuItem(1)?.isEdit ?: false
                actionEdit.setVisibleIf(isEnabled)
                actionEditGst.setVisibleIf(isEnabled)
                btn_update.setVisibleOrInvisible(isEnabled)
                gpsAttSwitch.isEnabled = isEnabled

                actionEdit.setOnClickListener {
                    startActivity(Intent(this, EditGymInfoActivity::class.java))
                }
                actionEditGst.setOnClickListener {
                    startActivity(Intent(this, EditGymInfoActivity::class.java))
                }
                actionEditCharges.setVisibleIf(isEnabled)
                actionEditCharges.setOnClickListener {
                    startActivity(Intent(this, EditGymInfoActivity::class.java))
                }
                firstStart = false

                ivLogo.load(
                    gymLogoUrl(it.getLogoImage()),
                    R.drawable.app_logo
                )
                // Set after the enabled state, so the stored GPS attendance flag is shown even
                // when the user cannot change it.
                gpsAttSwitch.isChecked = it.isGpsAttendance
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so any OK result is treated as the cropped image and
        // uploaded. Each state of the upload LiveData goes to consume.
        if (resultCode == Activity.RESULT_OK) {
            viewModel.uploadImage(data!!.data!!).observe(this, Observer {
                consume(it)
            })
        }
        // Result code the image picker reports on failure
        if (resultCode == 64) {
            showAlert(PickerResult.getError(data))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_gym_profile

    // (user) under the names other screens' listeners read.
    @JvmName("userSessionOf") fun getUserSession(): SessionManager = userSession
    val viewModelDelegate: UserViewModel get() = viewModel
    fun gymInfoStore(): SessionManager = userSession
}
