/*
 * Shows an outstanding-balance list that can be narrowed by search text, by user status and by a
 * due/advance report type. Search text and user status go to the server through fetchBalance. The
 * report type is applied on the device by dropping rows from the result. Every change to these
 * inputs, as well as a swipe refresh or a retry, calls loadReports. loadReports refreshes both
 * filter labels, fetches the list, filters it and attaches a new UserListAdapter2. The swipe
 * indicator is stopped on every outcome except loading.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gymindia.partner.BuildConfig
import com.gymindia.partner.R
import javax.inject.Inject
import touch.ListTouchListener as DietItemFilter
import retry.RetryLayout
import app.session.SessionManager
import app.ui.ActivityInjectBase
import app.ui.UserListAdapter2
import app.ui3.setVisibleIf
import app.ui3.setVisibleOrInvisible
import views.showAnchorPopupMenu
import app.ui3.visible
import views.SearchTextListener

class TxUserListActivity : ActivityInjectBase(2) {
    override fun getLayoutResId() = R.layout.activity_user_list

    @Inject
    lateinit var userSession: SessionManager

    lateinit var retryController: RetryLayout

    private val userViewModel: UserViewModel by viewModels()
    var listAdapter: UserListAdapter2? = null
    var searchText = ""
    /**
     * Holds the server value from userStatusFilters that matches userFilter. It starts at "-1",
     * the value of "ALL".
     */
    var activeFilter: String = "-1"

    /**
     * Keys are the menu labels. The chosen key is kept in reportFilter, and loadReports filters
     * rows by comparing that key.
     */
    val reportTypeFilters = mapOf(
        "ALL reports" to "",
        "Due reports" to "Due",
        "Advance reports" to "Advance"
    )

    /**
     * Keys are the menu labels, and the value at the same position is sent to the server as
     * activeFilter.
     */
    val userStatusFilters = mapOf(
        "ALL" to "-1",
        "Active" to "1",
        "Inactive" to "0"
    )

    /**
     * mapOf keeps insertion order, so both filters start at their "ALL" entries. A menu index also
     * matches the position used by elementAt.
     */
    var reportFilter = reportTypeFilters.keys.first()
    var userFilter = userStatusFilters.keys.first()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.tvTitle).text = "Outstanding Report"

        // searchText is reset before the box is emptied. If the text listener then reports the
        // empty text, its comparison finds no change and does not start a second load.
        findViewById<AppCompatImageView>(R.id.actionClearSearch).setOnClickListener {
            searchText = ""
            findViewById<AppCompatEditText>(R.id.etSearchBox).setText("")
            loadReports()
        }

        findViewById<AppCompatEditText>(R.id.etSearchBox).addTextChangedListener(SearchTextListener {
            // The raw text is compared with the stored trimmed value, so typing "ab " after "ab"
            // still starts a load, and that load sends the same trimmed query "ab".
            if (searchText != it) {
                searchText = it.trim()
                loadReports()
            }
        })

        retryController = RetryLayout(findViewById(R.id.retry_frame)) {
            loadReports()
        }

        findViewById<AppCompatImageView>(R.id.action_help).visible()
        findViewById<AppCompatImageView>(R.id.action_help).setOnClickListener { finish() }

        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            loadReports()
        }

        // The first load runs before the header views are set up; loadReports itself fills in the
        // two filter labels.
        loadReports()

        findViewById<RecyclerView>(R.id.recycleView).setOnTouchListener(DietItemFilter(this))

        findViewById<LinearLayout>(R.id.headerView).visible()
        findViewById<AppCompatTextView>(R.id.txtLabel).setVisibleIf(false)
        findViewById<AppCompatTextView>(R.id.txtValue).setVisibleOrInvisible(false)

        findViewById<AppCompatTextView>(R.id.txtValue2).visible()
        findViewById<AppCompatTextView>(R.id.txtValue2).setOnClickListener { view ->
            findViewById<AppCompatTextView>(R.id.txtValue2).showAnchorPopupMenu(
                reportTypeFilters.keys.toList()
            ) { index ->
                reportFilter = reportTypeFilters.keys.elementAt(index)
                loadReports()
            }
        }

        findViewById<AppCompatTextView>(R.id.txtValue1).visible()
        findViewById<AppCompatTextView>(R.id.txtValue1).setOnClickListener { view ->
            findViewById<AppCompatTextView>(R.id.txtValue1).showAnchorPopupMenu(
                userStatusFilters.keys.toList()
            ) { index ->
                userFilter = userStatusFilters.keys.elementAt(index)
                // The value at the same index is the status code sent with the next request.
                activeFilter = userStatusFilters.values.elementAt(index)
                loadReports()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    fun loadReports() {
        // Both labels are refreshed before the request, so they reflect the selection even if the
        // request fails.
        findViewById<AppCompatTextView>(R.id.txtValue2).text = "Filter: $reportFilter"
        findViewById<AppCompatTextView>(R.id.txtValue1).text = "User: $userFilter"
        userViewModel.fetchBalance(searchText, activeFilter).observe(this, Observer { result ->
            result.handle(
                success = { response ->
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                    response.handle(
                        success = { r ->
                            r.body?.also { resp ->
                                retryController.hide()
                                // A copy, so removing rows does not change resp.balanceList.
                                val dataList = ArrayList(resp.balanceList)
                                // "Due reports" keeps only rows whose bal2, trimmed and
                                // uppercased, equals "DUE", so " due " stays and "Advance" is
                                // removed. "Advance reports" works the same way for "ADVANCE".
                                // "ALL reports" removes nothing.
                                dataList.removeAll {
                                    when {
                                        reportFilter == reportTypeFilters.keys.find { "Due reports" == it } -> {
                                            it.bal2.trim().uppercase() != "Due".uppercase()
                                        }

                                        reportFilter == reportTypeFilters.keys.find { "Advance reports" == it } -> {
                                            it.bal2.trim().uppercase() != "Advance".uppercase()
                                        }

                                        else -> false
                                    }
                                }
                                // A non-empty result attaches a new adapter each time. An empty
                                // result empties an existing adapter, and shows the no-data panel
                                // only when no adapter has been created yet.
                                if (dataList.isNotEmpty()) {
                                    listAdapter =
                                        UserListAdapter2(dataList, app.adapters.AdapterCallback(this, 1), resp.currencyCode)
                                    findViewById<RecyclerView>(R.id.recycleView).setAdapter(
                                        listAdapter
                                    )
                                    listAdapter!!.submit(dataList)
                                } else {
                                    if (listAdapter != null) {
                                        listAdapter!!.submit(ArrayList<Any?>())
                                    } else {
                                        retryController.showNoData()
                                    }
                                }
                            } ?: run {
                                // A null body leaves any earlier rows on screen; the no-data panel
                                // appears only when nothing was ever listed.
                                if (listAdapter == null) {
                                    retryController.showNoData()
                                }
                            }
                        },
                        error = {
                            retryController.showError(it)
                        },
                        failure = {
                            retryController.showRetry()
                        })
                },
                loading = {
                    if (!BuildConfig.DEBUG || listAdapter == null) {
                        // Debug builds skip the loading panel once a list exists, so the current
                        // rows stay visible while the new request runs.
                        retryController.showLoading()
                    }
                },
                error = {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                    retryController.showError(it)
                },
                failure = {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                    retryController.showRetry()
                })
        })
    }

    // (user) under the names other screens' listeners read.
    val retryLayout: RetryLayout get() = retryController
}
