/*
 * Lists renewal plans in a RecyclerView. onCreate wires the back button, title and retry layout,
 * hands items to a MultiViewAdapter, and then subscribes to the view model's plans through
 * StateObserver. When a screen it started returns RESULT_OK for request 100, it passes RESULT_OK
 * up and closes, so its own caller can react.
 */
package com.obdazo.ims.features.user

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.MultiViewAdapter
import com.gymindia.partner.R
import app.ui2.ClickHandler
import javax.inject.Inject
import retry.RetryLayout
import app.session.SessionManager
import app.ui.ActivityAction
import app.ui.GeneratedActivityBase
import app.ui.PrtPlanListHolder
import app.ui.StateObserver

class PrtPlanListActivity : GeneratedActivityBase(23) {
    @Inject
    lateinit var userSession: SessionManager

    lateinit var retryLayout: RetryLayout

    private val viewModel: UserViewModel by viewModels()
    /**
     * Handed to the MultiViewAdapter in onCreate as its item list.
     */
    val items = ArrayList<Any>()

    /**
     * Each call adds another observer on plans, bound to this activity's lifecycle.
     */
    fun loadPlanList() {
        viewModel.plans.observe(this, StateObserver(this, 5))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 100) {
            // PrtPlanInfoActivity, for one, re-fetches when request 100 comes back with RESULT_OK.
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (findChildView(R.id.ivBack) as AppCompatImageView).setOnClickListener(ClickHandler(this, 27))
        (findChildView(R.id.tvTitle) as AppCompatTextView).text = "Renewal Plans"
        retryLayout = RetryLayout(findChildView(R.id.retry_frame) as FrameLayout, ActivityAction(this, 28))

        (findChildView(R.id.recycleView) as RecyclerView).adapter = MultiViewAdapter(items, PrtPlanListHolder(this))

        loadPlanList()
    }

    override fun layoutId(): Int = R.layout.activity_prtplan_list
}
