/*
 * Shows orders filtered by approval status and by customer, and reloads the list whenever either
 * filter changes. The customer comes from a UserVo extra or from a pick on the customer list
 * screen. The status comes from an options dialog, mapped to a code through statusCodes.
 * loadOrders refreshes both filter labels, sends the request and swaps the results into orders,
 * which the HistoryAdapter holds by reference. The companion flag needsReload lets a refresh be
 * requested for the next onStart.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.gymindia.partner.R
import com.obdazo.ims.model.OrderRequestVo
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.model.UserVo
import app.ui.HistoryAdapter
import app.ui.GeneratedActivityBase
import app.ui.OrderHistoryHolder
import javax.inject.Inject
import app.session.MenuPermission
import app.session.SessionManager
import app.ui3.visible
import retry.RetryLayout

class OrderHistoryActivity : GeneratedActivityBase(17) {
    
    private val viewModel: UserViewModel by viewModels()
    lateinit var retryLayout: RetryLayout
    val orders = arrayListOf<OrderVo>()
    /**
     * -1 means no status filter. statusFilterLabel has to stay the statusCodes key that maps to
     * this value, since both are shown and sent together.
     */
    var statusFilter = -1
    var statusFilterLabel = "ALL"
    val statusCodes = mapOf(
        "ALL" to -1,
        "Approved" to 1,
        "Pending" to 0,
        "Cancelled" to 2
    )
    var selectedCustomer: UserVo? = null
    @Inject
    lateinit var menuPermission:MenuPermission
    @Inject
    lateinit var userSession: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears any pending reload request because onCreate loads fresh data itself, so the first
        // onStart does not load a second time.
        needsReload = false
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        findViewById<AppCompatTextView>(R.id.tvTitle).apply {
            text = "Order History"
        }
        selectedCustomer = getExtraSerializable() as? UserVo
        // With neither a customer extra nor an extra string, the screen opens on Pending orders
        // instead of ALL.
        if (selectedCustomer == null && extraString == null) {
            statusFilter = 0
            statusFilterLabel = "Pending"
        }
        retryLayout = RetryLayout(
          findViewById<FrameLayout>(R.id.retry_frame)
        ) {
            loadOrders()
        }

        findViewById<RecyclerView>(R.id.recycleView).apply {
            // Edit rights come from the customer menu item. A missing currency code is passed as
            // an empty string.
            adapter = HistoryAdapter(orders, OrderHistoryHolder(this@OrderHistoryActivity),
                menuPermission.customerItem.isEdit, userSession.gymInfo?.currencyCode ?: "")
        }

        findViewById<AppCompatImageView>(R.id.action_help).apply {
            visible()
            setOnClickListener {
                startActivity(Intent(this@OrderHistoryActivity, HelpActivity::class.java))
            }
        }

        findViewById<AppCompatTextView>(R.id.txtCxFilter).apply {
            setOnClickListener {
                startActivityForResult(Intent(this@OrderHistoryActivity, CustomerListActivity::class.java), 109)
            }
        }

        findViewById<AppCompatTextView>(R.id.txtStatusFilter).setOnClickListener {
            showOrderStatusOptions(this, statusFilterLabel) {
                // A label not found in statusCodes falls back to -1, the same as ALL.
                statusFilter = statusCodes[it.itemLabel] ?: -1
                statusFilterLabel = it.itemLabel
                loadOrders()
            }
        }
        loadOrders()
    }

    override fun onStart() {
        super.onStart()
        if (needsReload) {
            needsReload = false
            loadOrders()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 109) {
            // Only a UserVo returned under extraKey changes the customer. A missing or different
            // value leaves the filter alone and skips the reload.
            val vo = data?.getSerializableExtra(extraKey) as? UserVo
            vo?.let {
                selectedCustomer = it
                loadOrders()
            }
        }
    }

    fun loadOrders() {
        // The labels are refreshed before the request, so they match the current filters even if
        // the load fails.
        findViewById<AppCompatTextView>(R.id.txtCxFilter).text =
            if (selectedCustomer != null) "Customer: ${selectedCustomer?.name}" else "Customer: ALL"
        findViewById<AppCompatTextView>(R.id.txtStatusFilter).text = "Status: $statusFilterLabel"

        viewModel.getOrderHistory(
          OrderRequestVo().apply {
            filterIsApprove = statusFilter
              // 0 is sent as the client id when no customer is selected.
              clientId = selectedCustomer?.id ?: 0
              // Requests a page size of 150, and no further pages are fetched here.
              pageSize = 150
          } ).observe(this) {
            when(it) {
                is ResultState.Success -> {
                    retryLayout.showContent()
                    orders.clear()
                    orders.addAll(it.data)
                    findViewById<RecyclerView>(R.id.recycleView).adapter?.notifyDataSetChanged()
                }
                is ResultState.Error -> {
                    // On error the old orders stay in the list behind the error view. Retry calls
                    // loadOrders again.
                    retryLayout.showError(it.message)
                }
                is ResultState.Loading -> {
                    retryLayout.showLoading()
                }
            }
        }
    }

    override fun layoutId(): Int = R.layout.activity_order_history

    companion object {
        /**
         * Shared across instances. Setting it true makes the next onStart reload once and reset
         * the flag.
         */
        var needsReload = false
    }
}
