/*
 * Shows the partner's billing status: the validity of the last stored order, an expiry warning,
 * and a list of orders, with the buy button and order history gated by the billing menu
 * permissions. onCreate reads the permissions into canBuy and canViewOrders first, because the
 * later visibility rules read them. It then calls onNewIntent, which renders the cached lastOrder
 * through showOrderDetails and starts fetchPlanInfo. isExpired, set by showOrderDetails, later
 * decides what back does. fetchPlanInfo ignores calls while isLoading is true, and a request 100
 * that returns RESULT_OK starts another refresh.
 */
package com.obdazo.ims.features.user

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import analytics.EventLogger
import com.gymindia.partner.R
import com.obdazo.ims.features.SplashActivity
import com.obdazo.ims.model.PrtOrderVo
import app.ui3.setVisibleIf
import app.ui3.setVisibleOrInvisible
import app.ui3.show
import app.ui3.showIfNotEmpty
import java.text.DecimalFormat
import javax.inject.Inject
import app.adapters.ScreenObserver
import retry.RetryLayout
import app.session.MenuPermission
import app.session.PrtOrderStore
import app.session.SessionManager
import app.ui.ActivityAction
import app.ui.DiscountAndOrderAdapter
import app.ui.GeneratedActivityBase
import app.ui.PrtPlanInfoActivityRef as OrderClickListener
import app.ui.PlanInfoObserver
import app.ui.PrtPlanInfoClickListener

class PrtPlanInfoActivity : GeneratedActivityBase(22) {
    private val decimalFormat = DecimalFormat("0.##")
    private val viewModel: UserViewModel by viewModels()
    /**
     * Backs the recycler list; the orders property returns this same list instance.
     */
    private val adapterItems = ArrayList<Any>()

    @Inject
    lateinit var userSession: SessionManager

    @Inject
    lateinit var prtPlanSession: PrtOrderStore

    @Inject
    lateinit var menuPermission: MenuPermission

    var canBuy: Boolean = false
    var canViewOrders = false
    var isExpired = false

    lateinit var retryLayout: RetryLayout
    @set:JvmName("setLoadingFlag")
    var isLoading = false

    @Synchronized
    fun showOrderDetails(planOrderVo: PrtOrderVo?) {
        if (planOrderVo == null) return
        (findChildView(R.id.txtValidity) as AppCompatTextView).text = planOrderVo.dateTo
        // getExpiryStatus gives a pair: first is 0 when expired, and second is a text shown only
        // when non-empty. For example, (0, text) sets isExpired, shows tvWarning and swaps the
        // back icon for a close icon.
        planOrderVo.getExpiryStatus(userSession.currentDate).run {
            (findChildView(R.id.txtValidity2) as AppCompatTextView).let {
                it.text = second
                it.showIfNotEmpty()
            }
            // The info label set after this block shows only when the plan is expired and the user
            // lacks either the buy or the view permission.
            isExpired = first == 0
            (findChildView(R.id.tvWarning) as AppCompatTextView).setVisibleIf(isExpired)
            (findChildView(R.id.action_1) as ImageView).setVisibleIf(extraString != null)
            (findChildView(R.id.ivBack) as AppCompatImageView).setImageResource(if (isExpired) R.drawable.ic_baseline_close_24 else R.drawable.ic_baseline_arrow_back_24)
        }
        (findChildView(R.id.txtLabelInfo) as AppCompatTextView).setVisibleIf((!canViewOrders || !canBuy) && isExpired)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 100 returning RESULT_OK re-fetches, with isSilent false.
        if (resultCode == RESULT_OK && requestCode == 100) {
            fetchPlanInfo(false)
        }
    }

    override fun onBackPressed() {
        // An expired plan closes every activity in the task instead of going back. A non-null
        // extraString opens SplashActivity before clearing the task.
        if (isExpired) {
            this.finishAffinity()
        } else if (this.extraString != null) {
            this.openScreen(SplashActivity::class.java)
            this.finishAffinity()
        } else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (findChildView(R.id.ivBack) as AppCompatImageView).setOnClickListener(PrtPlanInfoClickListener(this, 0))
        (findChildView(R.id.tvTitle) as AppCompatTextView).text = "Billing Status"
        // Permissions of the billing menu entry
        menuPermission.findMenuItem(15)?.run {
            // With no matching menu item, both flags stay false, which hides order history and the
            // buy button.
            canBuy = isAdd
            canViewOrders = isView
        }
        (findChildView(R.id.orderHistoryView) as RelativeLayout).setVisibleIf(canViewOrders)
        retryLayout = RetryLayout(findChildView(R.id.retry_frame) as FrameLayout, ActivityAction(this, 27))
        (findChildView(R.id.action_help) as AppCompatImageView).also { it.show() }.setOnClickListener(PrtPlanInfoClickListener(this, 1))
        (findChildView(R.id.actionBuy) as Button).setVisibleOrInvisible(canViewOrders && canBuy)
        // Buy is visible only with both permissions, and otherwise invisible but still taking its
        // space. Its click handler depends on canBuy alone.
        if (canBuy) {
            (findChildView(R.id.actionBuy) as Button).setOnClickListener(PrtPlanInfoClickListener(this, 2))
        }
        (findChildView(R.id.recycleView) as RecyclerView)
            .adapter = DiscountAndOrderAdapter(adapterItems, OrderClickListener(this), userSession.currentDate)

        prtPlanSession.lastOrderLive.observe(this, PlanInfoObserver(this, 0))
        (findChildView(R.id.action_1) as ImageView).apply {
            setImageResource(R.drawable.ic_baseline_refresh_24)
            setOnClickListener(PrtPlanInfoClickListener(this@PrtPlanInfoActivity, 3))
        }

        // Reuses onNewIntent as the first load: the cached order is shown first, then
        // fetchPlanInfo runs.
        onNewIntent(intent)
        EventLogger(this).impl.logEvent(null, "Visit Billing screen")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        showOrderDetails(prtPlanSession.lastOrder)
        fetchPlanInfo(false)
    }

    fun fetchPlanInfo(isSilent: Boolean) {
        // Drops repeat calls while a refresh is pending, so observers don't pile up on refreshUser
        // results.
        if (isLoading) return

        isLoading = true
        viewModel.refreshUser().observe(this, ScreenObserver(this, isSilent, 2))
    }

    override fun layoutId(): Int = R.layout.activity_prtplan_info

    /** The partner orders the list shows (ScreenObserver fills them). */
    val orders: ArrayList<Any> get() = adapterItems

    /** Asks for the receipt of a paid [order]; PlanInfoObserver downloads and opens it. */
    fun downloadReceipt(order: PrtOrderVo) {
        // A null token is sent as an empty string.
        viewModel.loadPartnerReceipt(order.token.orEmpty()).observe(this, PlanInfoObserver(this, 1))
    }
}
