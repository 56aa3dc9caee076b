/*
 * Runs the change-password screen. It inflates its layout and gives each of its two clickable
 * views a ChangePasswordClickListener with its own integer, 0 for back and 1 for the submit
 * button. It also exposes its UserViewModel so code outside the activity can reach it.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import androidx.activity.viewModels
import com.gymindia.partner.R
import kotlinx.android.synthetic.main.activity_change_password.*
import app.ui.BaseInjectedActivity
import app.ui.ChangePasswordClickListener

class ChangePasswordActivity : BaseInjectedActivity(13) {
    /**
     * viewModels returns a Lazy, so the UserViewModel is only created when its value is first
     * read, and it is scoped to this activity.
     */
    private val viewModel = viewModels<UserViewModel>()

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ivBack
            .setOnClickListener(ChangePasswordClickListener(this, DEFAULT_STATE))

        btn_signup
            .setOnClickListener(ChangePasswordClickListener(this, 1))
    }

    override fun getLayoutResId(): Int =
        R.layout.activity_change_password

    // (user) under the names other screens' listeners read.
    @JvmName("viewModelOf") fun getViewModel(): Lazy<UserViewModel> = viewModel
}
