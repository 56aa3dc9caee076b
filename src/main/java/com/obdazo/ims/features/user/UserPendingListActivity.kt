/*
 * Lists the client requests still waiting for the gym. It loads them through
 * UserViewModel.getPendingRequests with the verified-by-gym filter 0 and hands each result to a
 * StateObserver. onCreate wires the back and refresh buttons and starts the first load, and the
 * retry layout reruns the same load. onStart reloads only when the shared needsRefresh flag is
 * set, and then also flags UserListActivity for a refresh. onRequestAction approves or declines
 * one request and reports the outcome together with its list position.
 */
package com.obdazo.ims.features.user

import com.obdazo.ims.model.UserVo
import android.os.Bundle
import androidx.activity.viewModels
import com.gymindia.partner.R
import com.obdazo.ims.model.RequestVo
import dagger.hilt.android.AndroidEntryPoint
import app.ui3.hide
import app.ui3.show
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_user_list.*
import retry.RetryLayout
import app.session.MenuPermission
import app.ui.ActivityInjectBase
import app.ui.StateObserver
import app.ui.UserPendingClickListener

@AndroidEntryPoint
class UserPendingListActivity : ActivityInjectBase(6) {
    @Inject
    lateinit var menuPermission: MenuPermission

    val viewModel: UserViewModel by viewModels()
    /**
     * Backing list for the rows; updateEmptyState reads only whether it is empty.
     */
    val pendingRequests = ArrayList<Any>()
    var hasPermission = false
    lateinit var retryLayout: RetryLayout
    companion object {
        /** Read by MiscDialogClickListener (option 24) to load this class. */
        @JvmField
        val TAG: app.log.LogTag = object : app.log.LogTag {}
        /**
         * The companion makes this flag shared by all instances. onCreate clears it because the
         * first load already brings fresh data.
         */
        var needsRefresh = false
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_user_list
    }
    fun loadPendingRequests() {
        val requestVo = RequestVo()
        requestVo.setVerifiedByGymFilter(0)
        viewModel.getPendingRequests(requestVo)
            .observe(this, StateObserver(this, 10))
    }

    fun updateEmptyState() {
        if (pendingRequests.isNotEmpty()) {
            retryLayout.hide()
        } else {
            retryLayout.show(0, "No Pending request")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        needsRefresh = false
        ivBack.setOnClickListener( UserPendingClickListener(this, 0))
        tvTitle.text = "New Request"
        searchView.hide()
        // Read once per creation, so a permission change shows only when the screen is created
        // again.
        hasPermission = menuPermission.customerItem.isEditable()

        retryLayout = RetryLayout(retry_frame) { loadPendingRequests() }
        action_1.show()
        action_1.setImageResource(R.drawable.ic_baseline_refresh_24)
        action_1.setOnClickListener( UserPendingClickListener(this, 1))
        loadPendingRequests()
    }

    override fun onStart() {
        super.onStart()
        if (needsRefresh) {
            UserListActivity.setNeedsRefresh(true)
            needsRefresh = false
            loadPendingRequests()
        }
    }

    /** Approves ([approve]) or declines the pending request of [user]; on success its row goes. */
    fun onRequestAction(user: UserVo, approve: Boolean, position: Int) {
        // A user without a token makes no request and gets no result callback.
        val token = user.token ?: return
        (if (approve) viewModel.approveRequest(token) else viewModel.unlinkUser(token))
            .observe(this, app.feed.ActionResultObserver(this, position, 5))
    }

    // (user) under the names other screens' listeners read.
    fun loadPendingUsers() = loadPendingRequests()
}
