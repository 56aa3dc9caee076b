/*
 * Second sign-up step: prefills the name and gym name from the session's tempUser, shows its logo,
 * and lets the user pick a new logo. A RESULT_OK from any returned activity uploads the returned
 * Uri through the view model, with StateObserver handling the outcome; result code 64 shows
 * CropImage's error instead. gymLogoUrl keeps the raw logo value last passed to showGymLogo.
 */
package com.obdazo.ims.features.user

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import com.gymindia.partner.R
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.imagepicker.CropImage
import app.ui3.showAlert
import app.ui3.gymLogoUrl as imageUrl
import app.ui3.loadImage
import javax.inject.Inject
import app.session.SessionManager
import app.ui.GeneratedActivityBase
import app.ui.RegisterClickListener
import app.ui.StateObserver

class RegisterActivity1 : GeneratedActivityBase(25) {
    private val viewModel: UserViewModel by viewModels()

    @Inject
    lateinit var userSession: SessionManager
    var gymLogoUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar("New Register", true)

        (findChildView(R.id.btn_action) as Button).setOnClickListener(RegisterClickListener(this, 0))

        // If tempUser is null, the !! throws and the catch closes the screen. Any other exception
        // while prefilling does the same.
        try {
            val vo = userSession.tempUser!!
            (findChildView(R.id.tf_name) as AppTextInputLayout).editText?.setText(vo.name)
            (findChildView(R.id.tf_gym_name) as AppTextInputLayout).editText?.setText(vo.gymInfoVo?.gymName)

            vo.gymInfoVo?.logoImage?.let { showGymLogo(it) }
        } catch (ex: Exception) {
            finish()
        }

        (findChildView(R.id.gymLogoView) as RelativeLayout).setOnClickListener(RegisterClickListener(this, 1))
    }

    /**
     * The raw value is stored, while the image view gets the address built by the imported
     * gymLogoUrl helper, which is aliased to imageUrl so it doesn't clash with this field.
     * app_logo is the placeholder image.
     */
    fun showGymLogo(logoImage: String) {
        gymLogoUrl = logoImage
        (findChildView(R.id.ivLogo) as AppCompatImageView).loadImage(imageUrl(logoImage), R.drawable.app_logo, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> viewModel.uploadAvatar(data!!.data!!)
                .observe(this@RegisterActivity1, StateObserver(this@RegisterActivity1, 6))

            64 -> showAlert(CropImage.getError(data))
        }
    }

    override fun layoutId(): Int = R.layout.activity_register1

    // (user) under the names other screens' listeners read.
    fun findCachedView(id: Int): android.view.View? = findViewById(id)

    companion object {
        /** Read by MiscDialogClickListener (option 15) to load this class. */
        @JvmField
        val DEFAULT_RESULT = 0
    }
}
