package com.obdazo.ims.features

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.gymindia.partner.R
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.AppConfigVo
import com.obdazo.ims.model.UserVo
import e.ActionDialog
import app.ui.LoadUserBlock
import app.session.SessionManager
import app.util.AppUtils
import k6.FlowUtils
import kotlin.collections.a_2
import o0.ActivityObserver
import r7.AlertDialogBuilder
import app.ui3.hide
import app.ui3.setVisibleOrInvisible
import app.base.BaseActivity
import app.base.SplashDelayedTask
import app.base.SplashDialogListener

class SplashActivity : BaseActivity(){

    lateinit var userSession: SessionManager
    override fun getLayoutResId() = R.layout.activity_splash
    private var forceUpdate = false
    private var showUpdateOnResume = false
    private val viewModel by viewModels<UserViewModel>()

    private var startTimeMillis: Long = 0
    private val handler = Handler(Looper.getMainLooper())
    private var user: UserVo? = null

    private var updateDialog: ActionDialog? = null

    private fun loadUserData(){
        val userState = a_2.e(viewModel)
        FlowUtils.launch(FlowUtils.viewModelScope(viewModel), null, LoadUserBlock(viewModel, userState, null), 3)
        userState.d(this, ActivityObserver(this, 24))
    }



    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra("logout", false) == true) {
            userSession.clearSession()

        }
        this.user = userSession.user

        val gymInfo = userSession.gymInfo
        if (gymInfo != null) {
            forceUpdate = gymInfo.isWizardCompleted || !user!!.isSuperAdmin
            val gymName = findViewById<AppCompatTextView>(R.id.txtName)
            gymName.text =gymInfo.gymName
            val logo = findViewById<AppCompatImageView>(R.id.ivLogo)
           AppUtils.loadImage(logo, AppUtils.gymLogoUrl(gymInfo.logoImage), R.drawable.app_logo, false)


        }
        var logo = findViewById<AppCompatImageView>(R.id.ivLogo)
        logo.setVisibleOrInvisible(false)
        var gymName = findViewById<AppCompatTextView>(R.id.txtName)
        gymName.setVisibleOrInvisible(false)

        val maintenanceView = findViewById<LinearLayoutCompat>(R.id.maintenanceView)
        maintenanceView.hide()
        val emptyView = findViewById<View>(R.id.emptyView)
        emptyView.hide()
        handler.postDelayed(SplashDelayedTask(this, 0), 500)

        startTimeMillis = System.currentTimeMillis()
        loadUserData()

    }


    override fun onResume() {
        super.onResume()
        val maintenanceView = findViewById<LinearLayoutCompat>(R.id.maintenanceView)
        if (maintenanceView.visibility == View.VISIBLE) {
            loadUserData()
        } else if (showUpdateOnResume) {
            val config = userSession.appConfig!!
            showUpdateDialog(config)
        }
    }

    fun navigateAfterDelay() {
        val elapsed = System.currentTimeMillis() - startTimeMillis
        val remaining = 3000 - elapsed
        handler.postDelayed(SplashDelayedTask(this, 1), if (remaining < 0) 500L else remaining)
    }

    private fun showUpdateDialog(config : AppConfigVo) {
        try {
            if (updateDialog != null) updateDialog!!.dismiss()
            val builder = AlertDialogBuilder(this@SplashActivity)
            builder.setTitle("New version (" + config.versionName + ")")
            builder.setMessage(config.releaseNotes)
            builder.setNotCancelable()
            builder.setPositiveButton("Update Now", SplashDialogListener(this, 0))
            if (!config.isForceUpdate) {
                builder.setDismissAction(SplashDialogListener(this, 1))
            }
            updateDialog = builder.show()
        } catch (ignore: Exception) {
            navigateAfterDelay()
        }
    }


}
