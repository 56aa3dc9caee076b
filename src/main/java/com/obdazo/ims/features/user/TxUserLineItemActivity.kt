/*
 * Lists one user's amount transactions for a single calendar year. The user arrives as the
 * serializable extra; without it the screen closes at once. loadTransactions fetches 1 January to
 * 31 December of selectedYear and feeds the rows, led by a header item, into a HistoryAdapter. The
 * companion's needsReload flag is cleared on creation and on every load, and onStart reloads when
 * it is found true. The add button, shown only when menu item 51 allows adding, opens
 * AmountTransactionActivity for the same user.
 */
package com.obdazo.ims.features.user

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.gymindia.partner.BuildConfig
import com.gymindia.partner.R
import com.obdazo.ims.model.MenuItemVo
import com.obdazo.ims.model.UserVo
import java.util.Calendar
import javax.inject.Inject
import retry.RetryLayout
import app.session.MenuPermission
import app.session.SessionManager
import app.ui.ActivityInjectBase
import app.ui.HistoryAdapter
import app.ui3.gone
import app.ui3.setVisibleIf

class TxUserLineItemActivity : ActivityInjectBase(1) {
    companion object : app.tag.ActivityTagHolder {
        /**
         * Lives in the companion, so it is shared by every instance of this screen rather than
         * stored per activity.
         */
        var needsReload = false
    }

    override fun getLayoutResId() = R.layout.activity_user_tx_items

    lateinit var retryController: RetryLayout

    @Inject
    lateinit var userSession: SessionManager

    @Inject
    lateinit var menuPermission: MenuPermission

    private val userViewModel: UserViewModel by viewModels()

    lateinit var userVo: UserVo
    var addMenuItem: MenuItemVo? = null

    /**
     * Holds the currency code from the session's gym info (see onCreate), which becomes the first
     * text of the list's header item.
     */
    var gymName = ""
    /**
     * Typed Any because the list mixes the TituloLineItem header with transaction objects.
     */
    private val lineItems = ArrayList<Any>()

    private var itemAdapter: HistoryAdapter? = null
    /**
     * Read once when the activity is constructed; it is the default year for the first load.
     */
    val currentYear = Calendar.getInstance()[Calendar.YEAR]
    var selectedYear = currentYear
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        needsReload = false

        findViewById<LinearLayoutCompat>(R.id.headerView).gone()

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { finish() }

        retryController = RetryLayout(findViewById(R.id.retry_frame)) {
            loadTransactions()
        }
        // Requires gym info in the session; a null here throws during creation.
        gymName = userSession.gymInfo!!.currencyCode
        addMenuItem = menuPermission.findMenuItem(51)
        val addButton = findViewById<ImageView>(R.id.action_1)
        // A missing menu item or a false isAdd hides the add button.
        addButton.setVisibleIf(addMenuItem?.isAdd ?: false)
        addButton.setImageResource(R.drawable.ic_baseline_add_24)
        addButton.setOnClickListener {
            val intent = Intent(this, AmountTransactionActivity::class.java)
            intent.putExtra("pojo", userVo)
            startActivity(intent)
        }

        findViewById<AppCompatTextView>(R.id.txtYearSelection).setOnClickListener {
            selectYearDialog(it as TextView) { year ->
                selectedYear = year
                loadTransactions()
            }
        }

        // userVo is lateinit and set only here, so loadTransactions must not run before this
        // point. When the extra is absent, the activity finishes without loading anything.
        extraSerializable?.let {
            userVo = it as UserVo
            findViewById<TextView>(R.id.tvTitle).text = userVo.name
            loadTransactions()
        } ?: finish()
    }

    override fun onStart() {
        super.onStart()
        if (needsReload) {
            loadTransactions()
        }
    }

    fun loadTransactions() {
        // Cleared first, so a following onStart does not load a second time unless the flag is set
        // again.
        needsReload = false
        // The range is built as text, for example "01-Jan-" followed by the year, and covers the
        // whole calendar year.
        val fromDate = "01-Jan-$selectedYear"
        val toDate = "31-Dec-$selectedYear"
        userViewModel.fetchUserAmount(userVo.token!!, fromDate, toDate)
            .observe(this, { result ->
                result.handle(
                    success = { response ->
                        response.handle(
                            success = { r ->
                                r.body?.also { amountHistoryResp ->
                                    retryController.hide()
                                    // A null body or a null txList shows the no-data panel.
                                    // Otherwise, each transaction's date2 is set to the range
                                    // start before the rows are copied into lineItems.
                                    amountHistoryResp.txList?.let { txList ->
                                        txList.forEach { tx ->
                                            tx.date2 = fromDate
                                        }
                                        lineItems.clear()
                                        lineItems.addAll(ArrayList(txList))
                                        // The adapter is created and attached only on the first
                                        // successful load, and the header item is inserted at
                                        // index 0 only at that moment. Later loads reuse the
                                        // adapter and only submit the rebuilt list.
                                        if (itemAdapter == null) {
                                            lineItems.add(0, TituloLineItem(gymName, "Year"))
                                            // Editing is enabled only when the menu item's isEdit
                                            // is true; a null menu item counts as false.
                                            itemAdapter = HistoryAdapter(lineItems, app.ui.ActivityCallbackDispatcher(this, 2), addMenuItem?.isEdit == true, "\$")
                                            findViewById<RecyclerView>(R.id.recycleView).setAdapter(
                                                itemAdapter
                                            )
                                        }
                                        itemAdapter!!.submit(lineItems)
                                    } ?: retryController.showNoData()
                                } ?: retryController.showNoData()
                            },
                            error = {
                                retryController.showError(it)
                            },
                            failure = {
                                retryController.showRetry()
                            }
                        )
                    },
                    loading = {
                        retryController.showLoading(!BuildConfig.DEBUG || itemAdapter == null)
                    },
                    error = {
                        retryController.showError(it)
                    },
                    failure = {
                        retryController.showRetry()
                    })
            })
        // The year label updates as soon as the request starts, before any result arrives.
        findViewById<AppCompatTextView>(R.id.txtYearSelection).text = selectedYear.toString()
    }

    // (user) under the names other screens' listeners read.
    val retryLayout: RetryLayout get() = retryController
    val viewModel: UserViewModel get() = userViewModel
    /** The rows of the list-result path (CallbackDispatcher 14). */
    val txItems = ArrayList<com.obdazo.ims.model.TxInfoVo>()
    var adapter: HistoryAdapter? get() = itemAdapter; set(value) { itemAdapter = value }
    val menuItem: MenuItemVo? get() = addMenuItem
    /**
     * Falls back to "$" when the session has no gym info or no currency code.
     */
    val currency: String get() = userSession.getGymInfo()?.currencyCode ?: "\$"
    /** The observer of a transaction's delete: reloads the list. */
    fun observer() = app.ui.TxLineItemObserver(this, 1)
}
