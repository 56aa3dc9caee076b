/*
 * Shows the gym's name, code and QR image on a full-brightness screen. Save and share actions
 * appear only once an image is on screen. showGymInfo reads the QR URL from the session's gym info
 * and downloads it through Glide into a file. It switches the retry layout between its loading,
 * error and content states, and the retry action runs it again. enableDisplay is a second path in,
 * which takes an already fetched bitmap instead of a URL.
 */
package com.obdazo.ims.features.user

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.navigation.AppUtils
import app.ui.GeneratedActivityBase
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.gymindia.partner.R
import com.obdazo.ims.model.GymInfoVo
import dagger.hilt.android.AndroidEntryPoint
import app.ui3.hide
import app.ui3.show
import app.ui3.load
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_gym_info.*
import kotlinx.coroutines.launch
import retry.RetryLayout
import app.session.SessionManager

@AndroidEntryPoint
class GymQRActivity : GeneratedActivityBase(7) {

    lateinit var retryLayout: RetryLayout
    private val viewModel by viewModels<UserViewModel>()
    @Inject
    lateinit var userSession: SessionManager

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before the first showGymInfo call, which uses this lateinit field. Each retry
        // reads the gym info from the session again.
        retryLayout = RetryLayout(retry_frame) {
            showGymInfo(userSession.getGymInfo())
        }
        ivBack.setOnClickListener {
            finish()
        }
        // Hidden at first, so the actions are offered only after onResourceReady or enableDisplay
        // has put an image in imageQR.
        actionSave.hide()
        actionShare.hide()
        showGymInfo(userSession.getGymInfo())
        actionSave.setOnClickListener {
            AppUtils.saveImage(this)
        }
        actionShare.setOnClickListener {
            AppUtils.shareImageUri(this)
        }
        // The printable A4 QR (GymQRClickListener 1) is asked of the server and downloaded.
        findViewById<android.view.View>(R.id.actionPrint).setOnClickListener(app.ui.GymQRClickListener(this, 1))

        action_help.show()
        action_help.setOnClickListener {
        }

        // Full screen brightness while the QR code is shown
        val lp = window.attributes
        // The override lives in this window's attributes, so it applies only while this screen's
        // window is shown.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        window.attributes = lp
    }

    fun showGymInfo(gymInfo: GymInfoVo?) {
        txtGymName.text = gymInfo?.getGymName()
        txtGymCode1.text = gymInfo?.getGymCode()
        val qrImage = gymInfo?.getQRImage()
        // When the gym info or its QR URL is null, the screen goes straight to the "QR code is not
        // available" error and starts no download.
        if (qrImage != null) {
            // The QR view stays hidden while the download runs; only the retry layout is showing.
            retryLayout.visible()
            imageQR.hide()
            lifecycleScope.launch {
                Glide.with(this@GymQRActivity)
                    .download(qrImage)
                    .into(object : CustomTarget<File>() {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            retryLayout.visibleError("QR image fetching failed")
                        }

                        // Glide hands over the downloaded file. Its absolute path goes to the load
                        // helper with the QR icon as fallback, and only then do save and share
                        // appear.
                        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                            retryLayout.visibleContent()
                            imageQR.show()
                            imageQR.load(resource.absolutePath, R.drawable.ic_qr_code)
                            actionSave.show()
                            actionShare.show()
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }
        } else {
            retryLayout.visibleError("QR code is not available")
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_gym_info

    // (user) under the names other screens' listeners read.
    val viewModelDelegate: UserViewModel get() = viewModel
    /** Shows the downloaded QR bitmap ([resource]; null when it failed) of [fileName]. */
    fun enableDisplay(resource: Any?, fileName: String?) {
        // Any resource that is not a Bitmap, null included, counts as a failed fetch and shows the
        // error state.
        val bitmap = resource as? android.graphics.Bitmap
        if (bitmap == null) {
            retryLayout.visibleError("QR image fetching failed")
            return
        }
        retryLayout.visibleContent()
        imageQR.show()
        imageQR.setImageBitmap(bitmap)
        // The file name is kept on the save button's tag, next to the bitmap now shown.
        actionSave.tag = fileName
        actionSave.show()
        actionShare.show()
    }
}
