package app.adapters

import adapters.BaseTabFragment
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.viewModels
import app.api.ErrorResult
import app.api.LoadingState
import app.api.Success
import app.session.MenuPermission
import app.session.SessionManager
import app.ui.click.ActionClickListener
import app.ui3.formatOptionalDecimals
import app.ui3.htmlToText
import app.ui3.setVisibleIf
import com.gymindia.partner.R
import com.obdazo.ims.features.dashboard.DashboardViewModel
import com.obdazo.ims.features.dashboard.loadDashboard
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.DashboardDataVo
import com.obdazo.ims.model.EventVo
import com.obdazo.ims.model.MParcelable
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.model.TopPlanVo
import com.obdazo.ims.model.UserVo
import javax.inject.Inject
import retry.RetryLayout

/**
 * The home tab of the main screen: the gym's figures from GetGymDashboard (customers, expired
 * subscriptions, collection, leads, attendance), the pending user and order requests with their
 * approve/decline actions, the top sold plans and the recent events. Each figure opens its report
 * and its help icon the matching help topic (see [MenuClickListener] for the ids).
 */
class HomeFragment : BaseTabFragment() {

    @Inject
    lateinit var userSession: SessionManager

    @Inject
    lateinit var menuPermission: MenuPermission

    val viewModel: DashboardViewModel by viewModels()

    /** Read as a Lazy by the request listeners (`userViewModel.value`). */
    val userViewModel = viewModels<UserViewModel>()

    private var retryLayout: RetryLayout? = null

    override fun getLayoutResId(): Int = R.layout.frag_home

    /** Its members and view models come from the host activity's component (as the other tabs'). */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        val module = (ze.DefaultViewModelFactories.componentOf(requireActivity()) as app.viewmodel.di.ViewModelFactoryModule).parent.applicationModule
        userSession = module.provideUserSession()
        menuPermission = module.provideMenuPermission()
    }

    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = ze.DefaultViewModelFactories.v(this)

    override fun onViewCreated(view: View) {
        // Retry reloads the figures without the progress, as AdapterCallback kind 0 does.
        retryLayout = RetryLayout(view.findViewById(R.id.retry_frame)) { loadDashboard(false) }

        // Figure rows open their report; help icons open the help topic of the figure.
        onClick(view, R.id.cardActive, 11)
        onClick(view, R.id.helpActive, 13)
        onClick(view, R.id.cardExpired, 0)
        onClick(view, R.id.helpExpired, 4)
        onClick(view, R.id.cardCollection, 1)
        onClick(view, R.id.helpCollection, 5)
        onClick(view, R.id.cardLeads, 2)
        onClick(view, R.id.helpLeads, 3)
        onClick(view, R.id.cardPresent, 14)
        onClick(view, R.id.helpPresent, 15)
        onClick(view, R.id.helpNewJoining, 16)
        onClick(view, R.id.cardNoBatch, 17)
        onClick(view, R.id.helpNoBatch, 18)
        onClick(view, R.id.cardPendingUsers, 9)
        onClick(view, R.id.helpPendingUsers, 10)
        onClick(view, R.id.cardPendingOrders, 7)
        onClick(view, R.id.helpPendingOrders, 8)
        onClick(view, R.id.helpTopPlans, 6)
        onClick(view, R.id.tvOrderHistory, 7)
        onClick(view, R.id.tvAttendance, 14)

        loadDashboard(true)
    }

    private fun onClick(view: View, id: Int, menuId: Int) {
        view.findViewById<View>(id).setOnClickListener(MenuClickListener(this, menuId))
    }

    /** Reloads the tab when another screen changed its data. */
    override fun onEmpty() {
        if (view != null) loadDashboard(false)
    }

    /**
     * Loads the figures. With [showLoading] the retry frame shows the progress; a failed load
     * shows the error with Retry either way.
     */
    fun loadDashboard(showLoading: Boolean) {
        viewModel.loadDashboard().observe(viewLifecycleOwner) { result ->
            when (result) {
                is LoadingState -> if (showLoading) retryLayout?.showLoading()
                is ErrorResult -> retryLayout?.showError(result)
                is Success -> {
                    retryLayout?.showContent()
                    (result.data as? DashboardDataVo)?.let { bindDashboard(it) }
                }
            }
        }
    }

    private fun bindDashboard(data: DashboardDataVo) {
        val root = requireView()
        root.findViewById<TextView>(R.id.tvActive).text = data.totalClient.toString()
        root.findViewById<TextView>(R.id.tvExpired).text = data.expiredSubscription.toString()
        root.findViewById<TextView>(R.id.tvCollection).text = data.monthlyCollection.formatOptionalDecimals()
        root.findViewById<TextView>(R.id.tvLeads).text = "${data.visitorLast30Days} / ${data.totalVisitor}"
        root.findViewById<TextView>(R.id.tvPresent).text = data.presentToday.toString()
        root.findViewById<TextView>(R.id.tvNewJoining).text = data.newJoining.toString()
        root.findViewById<TextView>(R.id.tvNoBatch).text = data.withoutBatchClient.toString()

        val users = data.pendingJoiningRequest.orEmpty()
        root.findViewById<TextView>(R.id.tvPendingUsers).text = users.size.toString()
        val usersView = root.findViewById<LinearLayoutCompat>(R.id.pendingUsersView)
        usersView.removeAllViews()
        users.forEach { addUserRequest(usersView, it) }

        val orders = data.pendingOrderRequest.orEmpty()
        root.findViewById<TextView>(R.id.tvPendingOrders).text = orders.size.toString()
        val ordersView = root.findViewById<LinearLayoutCompat>(R.id.pendingOrdersView)
        ordersView.removeAllViews()
        orders.forEach { addOrderRequest(ordersView, it) }

        val plansView = root.findViewById<LinearLayoutCompat>(R.id.topPlansView)
        plansView.removeAllViews()
        data.topSellingPlans.orEmpty().forEach { addTopPlan(plansView, it) }

        val eventsView = root.findViewById<LinearLayoutCompat>(R.id.eventsView)
        eventsView.removeAllViews()
        data.eventList.orEmpty().forEach { addEvent(eventsView, it) }
    }

    /** A joining request: opens the customer; approve asks first, decline asks in its listener. */
    private fun addUserRequest(container: LinearLayoutCompat, user: UserVo) {
        val row = LayoutInflater.from(requireContext()).inflate(R.layout.home_request_item, container, false)
        row.findViewById<TextView>(R.id.txtName).text = user.Name
        row.findViewById<TextView>(R.id.txtInfo).text = user.Mobile
        row.setOnClickListener(UserClickListener(this, user, 0))
        row.findViewById<Button>(R.id.btnApprove).setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.alert)
                .setMessage(getString(R.string.home_approve_user, user.Name))
                .setPositiveButton(R.string.caption_ok, DialogConfirmListener(this, user, container, row, 0))
                .setNegativeButton(R.string.caption_cancel, null)
                .show()
        }
        row.findViewById<Button>(R.id.btnDecline).setOnClickListener(DialogClickListener(0, this, user, container, row))
        container.addView(row)
    }

    /** An order request: approve opens the approval screen, the row shows the order's details. */
    private fun addOrderRequest(container: LinearLayoutCompat, order: OrderVo) {
        val row = LayoutInflater.from(requireContext()).inflate(R.layout.home_request_item, container, false)
        row.findViewById<TextView>(R.id.txtName).text = order.CustName
        row.findViewById<TextView>(R.id.txtInfo).text = order.getPurchaseSummary(requireContext()).htmlToText()
        row.setOnClickListener(OrderClickListener(order, this))
        row.findViewById<Button>(R.id.btnApprove).setOnClickListener(OrderClickListener(this, order))
        row.findViewById<Button>(R.id.btnDecline).setVisibleIf(false)
        container.addView(row)
    }

    private fun addTopPlan(container: LinearLayoutCompat, plan: TopPlanVo) {
        val text = TextView(requireContext())
        text.text = "${plan.Title} (${plan.OrderCount})"
        text.setCompoundDrawablesWithIntrinsicBounds(plan.iconRes, 0, 0, 0)
        container.addView(text)
    }

    /** An event (e.g. a birthday): opens the customer. */
    private fun addEvent(container: LinearLayoutCompat, event: EventVo) {
        val text = TextView(requireContext())
        text.text = "${event.Name} · ${event.EventType}"
        text.setOnClickListener(ActionClickListener(3, this, event))
        container.addView(text)
    }

    fun openNewActivity(clazz: Class<*>) = openScreen(clazz)

    fun openNewActivityWithTitle(clazz: Class<*>, title: String) = openScreenWithString(clazz, title)

    fun openScreen(clazz: Class<*>, data: MParcelable?) = openScreenWithParcel(clazz, data)
}
