/*
 * Shows activity-log entries for a date range and an optional user, starting with the last 30 days
 * and all users. Every reload goes through refreshLog, which copies filter and selectedUser into
 * an ActivityLogVo and observes the view model's result with ActivityLogObserver in mode 0. The
 * user list for the picker is fetched on demand with the same observer class in mode 1. The retry
 * frame, the date field and a pick in the user dialog each lead back to refreshLog.
 */
package com.obdazo.ims.features.user

import app.ui.ActivityChatAdapter
import android.os.Bundle
import androidx.activity.viewModels
import app.base.SwitchingProvider
import com.gymindia.partner.R
import com.obdazo.ims.model.ActivityLogVo
import com.obdazo.ims.model.FilterVo
import com.obdazo.ims.model.UserVo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_data_log.*
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import retry.RetryLayout
import app.session.SessionManager

@AndroidEntryPoint
class ActivityLogActivity : SwitchingProvider(18) {

    private val viewModel by viewModels<UserViewModel>()
    private lateinit var retryHelper: RetryLayout

    var filter = FilterVo.createLast30Days()
    val users = ArrayList<UserVo>()
    var selectedUser: UserVo? = null
    var logAdapter : ActivityChatAdapter? = null
    val userList = ArrayList<com.obdazo.ims.model.ActivityLogVo?>()
    @Inject
    lateinit var userSession: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ivBack.setOnClickListener {
            onBackPressed()
        }
        tvTitle.text = "Activity Log"

        retryHelper = RetryLayout(retry_frame) { refreshLog() }

        txtDateValue.setOnClickListener { showDatePicker(filter) { refreshLog() } }
        txtUser.setOnClickListener { showUserPicker() }

        refreshLog()
    }

    override fun getLayoutResId(): Int =
        R.layout.activity_data_log


    fun showUserPicker() {
        // With no users cached yet, this tap only shows loading and starts the request; the dialog
        // appears on a later tap once users holds entries.
        if (users.isEmpty()) {
            showLoading()
            viewModel.userList().observe(this, app.ui.ActivityLogObserver(this, 1))
            return
        }
        val names = users.map { it.name }
        MaterialAlertDialogBuilder(this).apply {
            setTitle("Select user")
            setItems(names.toTypedArray()) { _, w ->
                selectedUser = users[w]
                refreshLog()
            }
            setNegativeButton(R.string.caption_dismiss) { dialog, _ -> dialog.dismiss() }
            show()
        }
    }

    fun refreshLog() {
        txtDateValue.setText(filter.getDisplayLabel())
        txtUser.setText(if (selectedUser == null) "All Users" else selectedUser!!.name)

        val vo = ActivityLogVo()
        vo.filterDateFrom = filter.startDate
        vo.filterDateTo = filter.endDate
        // No selected user sends id 0, matching the "All Users" label; a chosen user whose id is
        // null also sends 0.
        vo.filterUserId = selectedUser?.id ?: 0

        viewModel.activityLog(vo).observe(this, app.ui.ActivityLogObserver(this, 0))
    }

    // (user) under the names other screens' listeners read.
    val retryLayout: RetryLayout get() = retryHelper
    fun loadLogs() = refreshLog()
}
