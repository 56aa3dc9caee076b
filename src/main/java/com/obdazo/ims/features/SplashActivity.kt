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
import androidx.appcompat.app.AlertDialog
import app.ui.LoadUserBlock
import app.session.SessionManager
import app.navigation.AppUtils
import app.util.FlowUtils
import androidx.lifecycle.MutableLiveData
import app.ui.ActivityObserver
import app.dialog.AlertDialogBuilder
import app.ui3.hide
import app.ui3.show
import app.api.ApiResult
import app.api.LoadingState
import app.api.Success
import com.google.gson.Gson
import com.gymindia.partner.BuildConfig
import app.ui3.setVisibleOrInvisible
import app.base.SwitchingProvider
import app.base.SplashDelayedTask
import app.base.SplashDialogListener

class SplashActivity : SwitchingProvider(0){

    lateinit var userSession: SessionManager
    override fun getLayoutResId() = R.layout.activity_splash
    var forceUpdate = false
    var showUpdateOnResume = false
    private val viewModel by viewModels<UserViewModel>()

    private var startTimeMillis: Long = 0
    private val handler = Handler(Looper.getMainLooper())
    var user: UserVo? = null

    private var updateDialog: AlertDialog? = null

    fun loadUserData(){
        val userState = MutableLiveData<Any?>()
        FlowUtils.launch(FlowUtils.viewModelScope(viewModel), null, LoadUserBlock(viewModel, userState, null), 3)
        userState.observe(this, ActivityObserver(this, 24))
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

    fun showUpdateDialog(config : AppConfigVo) {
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


    /**
     * The app config that loadUserData fetched: kept in the session, then the maintenance view, the
     * update dialog or the next screen. Without a config the app goes on.
     */
    fun onAppConfig(result: ApiResult) {
        if (result is LoadingState) return
        val config = (result as? Success)?.data as? AppConfigVo
        if (config == null) {
            navigateAfterDelay()
            return
        }
        userSession.sharedPrefHelper.writeString(userSession.appConfigKey, Gson().toJson(config))
        val maintenanceView = findViewById<LinearLayoutCompat>(R.id.maintenanceView)
        if (config.isMaintenance) {
            maintenanceView.show()
        } else {
            maintenanceView.hide()
            if (config.isVersionCodeAbove(BuildConfig.VERSION_CODE.toLong())) showUpdateDialog(config)
            else navigateAfterDelay()
        }
    }
}
