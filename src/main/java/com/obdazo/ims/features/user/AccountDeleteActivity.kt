/*
 * Runs the account-deletion screen for a signed-in user only: with no session user it restarts the
 * app at SplashActivity in a cleared task and shows a toast. Deletion itself is handed to
 * AccountDeleteClickListener, and back navigation depends on the launching intent's action.
 */
package com.obdazo.ims.features.user

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.base.SwitchingProvider
import com.gymindia.partner.R
import com.obdazo.ims.features.SplashActivity
import com.obdazo.ims.features.notification.DBOpt
import dagger.hilt.android.AndroidEntryPoint
import app.ui3.showToast
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_account_delete.*
import app.session.SessionManager

@AndroidEntryPoint
class AccountDeleteActivity : SwitchingProvider(17) {

    val viewModel by viewModels<UserViewModel>()
    @Inject
    lateinit var userSession: SessionManager
    @Inject
    lateinit var dbOpt: DBOpt

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning right after finishAffinity leaves ivBack and btn_signup without listeners,
        // since the screen is already going away.
        if (userSession.getUser() == null) {
            val intent = Intent(this, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finishAffinity()
            showToast("Please login your account for delete request")
            return
        }

        ivBack.setOnClickListener {
            onBackPressed()
        }

        btn_signup.setOnClickListener {
            app.ui.AccountDeleteClickListener(this, 1).onClick(it)
        }
    }

    override fun getLayoutResId(): Int =
        R.layout.activity_account_delete


    override fun onBackPressed() {
        // An intent with the action "gymadmin_action" makes back clear the task and reopen
        // SplashActivity; any other action, or none, uses the normal back path.
        if (intent.action == "gymadmin_action") {
            val intent = Intent(this, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finishAffinity()
        } else {
            super.onBackPressed()
        }
    }


}
