/*
 * Lists customers from one of three sources: the customers of a batch passed as the "extra" extra,
 * subscriptions expiring up to the current date when mode is 2, or otherwise a keyword search over
 * requests. loadUsers picks the source, and every path ends in showList. showList keeps only users
 * without a batch in mode 3, builds a new adapter, switches between the content and the empty
 * message, and fills the header. The companion's isRefreshNeeded flag can be set from other
 * screens; onStart reloads while it is set, and loadUsers clears it.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.navigation.AppUtils
import app.ui.ActivityInjectBase
import app.ui.UserListActivityHolder
import app.ui.UserListAdapter
import app.ui3.getTrimmedText
import app.ui3.hide
import app.ui3.setVisibleIf
import app.ui3.show2
import app.ui3.showToast
import app.api.ApiResult
import app.api.ErrorResult
import app.api.Success as SuccessResult
import app.session.MenuPermission
import com.gymindia.partner.R
import com.google.android.material.datepicker.MaterialDatePicker
import com.obdazo.ims.model.BatchVo
import com.obdazo.ims.model.PagingResponseVo
import com.obdazo.ims.model.RequestVo
import com.obdazo.ims.model.UserVo
import touch.ListTouchListener as RecyclerTouchListener
import retry.RetryLayout
import java.util.Calendar

class UserListActivity : ActivityInjectBase(4) {

    companion object {
        /**
         * Kept in the companion, so a single value is shared by every instance and can be set
         * without holding the activity.
         */
        var isRefreshNeeded: Boolean = false

        fun setNeedsRefresh(needed: Boolean) {
            isRefreshNeeded = needed
        }

        /** Opens the list in [mode] (0 customers, 2 expired subscriptions, 3 without batch). */
        fun start(context: android.content.Context, mode: Int, title: String? = null) {
            // Only mode and title are put here. The "extra" batch and the "desc" header text are
            // not set, so screens opened this way use the mode-based or search sources.
            context.startActivity(android.content.Intent(context, UserListActivity::class.java)
                .putExtra("mode", mode).putExtra("title", title))
        }
    }

    var searchText = ""

    // 2 = expired subscriptions, 3 = customers without a batch
    var mode: Int = 0
    /**
     * When present, the batch takes priority over mode both in loadUsers and in the header.
     */
    private var batch: BatchVo? = null
    private var isSearchMode = false
    var adapter: UserListAdapter? = null
    lateinit var menuPermission: MenuPermission
    /**
     * Captured once when the activity is created. It serves as the "to" date for mode 2 and as the
     * header date.
     */
    val calendar: Calendar = Calendar.getInstance();
    private val viewModel by viewModels<UserViewModel>()
    private lateinit var retryLayout: RetryLayout
    var datePicker: MaterialDatePicker<*>? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_user_list_new
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Cleared because this creation loads the list itself further down.
        isRefreshNeeded = false

        mode = intent.getIntExtra("mode", 0);
        // An absent extra, or one that is not a BatchVo, leaves batch null.
        batch = intent.getSerializableExtra("extra") as? BatchVo?

        isSearchMode = !(batch != null || mode == 2)

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // The title depends only on mode, so a batch list opened with mode 0 is titled "My
        // Customers".
        findViewById<AppCompatTextView>(R.id.tvTitle).text = when (mode) {
            2 -> "Subscription Expired"
            3 -> "No batch Customers"
            else -> "My Customers"
        }

        findViewById<AppCompatEditText>(R.id.etSearchBox).hint =
            "Search by Customer ID, Name or Mobile"

        // Search mode is on unless a batch is set or mode is 2. For example, mode 3 without a
        // batch gives true. Both branches attach the same reload listeners, so each text change
        // reloads in every mode; only the search source in loadUsers reads the keyword.
        if (isSearchMode) {
            findViewById<AppCompatImageView>(R.id.actionSearch).setVisibleIf(true)
            findViewById<AppCompatImageView>(R.id.actionSearch).setImageResource(R.drawable.ic_search)
            findViewById<AppCompatImageView>(R.id.actionSearch).setOnClickListener {
                this@UserListActivity.loadUsers()
            }
            findViewById<AppCompatEditText>(R.id.etSearchBox).doAfterTextChanged {
                this@UserListActivity.loadUsers()
            }
        } else {
            findViewById<AppCompatImageView>(R.id.actionSearch).setOnClickListener {
                this@UserListActivity.loadUsers()
            }
            findViewById<AppCompatEditText>(R.id.etSearchBox).doAfterTextChanged {
                this@UserListActivity.loadUsers()
            }
        }

        findViewById<AppCompatImageView>(R.id.action_help).setVisibleIf(true)
        findViewById<AppCompatImageView>(R.id.action_help)
            .setOnClickListener {
                AppUtils.openDocsMyCustomers(this)
            }

        retryLayout = RetryLayout(findViewById(R.id.retry_frame), {
            loadUsers()
        })

        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            loadUsers()
        }

        loadUsers()

        findViewById<RecyclerView>(R.id.recycleView).setOnTouchListener(
            RecyclerTouchListener(this, 7)
        )

        // The extra action is visible only in mode 0.
        findViewById<ImageView>(R.id.action_1).setVisibleIf(mode == 0.toInt())
        findViewById<ImageView>(R.id.action_1).setImageResource(R.drawable.ic_baseline_access_time_24)
        findViewById<ImageView>(R.id.action_1).setOnClickListener {
        }
    }

    override fun onStart() {
        super.onStart()
        if (isRefreshNeeded) {
            loadUsers()
        }
    }

    /**
     * In mode 3 only users with gymBatchId 0 are kept. For example, 5 users of whom 2 have batch
     * id 0 give 2 rows and a header of "Total 2". The swipe spinner is stopped first, whichever
     * source supplied the list.
     */
    fun showList(list: List<UserVo>) {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        var l = list
        if (mode == 3)
            l = list.filter { it.gymBatchId == 0 }

        // A new adapter is built on every call instead of updating the old one.
        adapter =
            UserListAdapter(
                l,
                UserListActivityHolder(this),
                mode == 2
            )
        findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        // The empty state is shown through the retry layout rather than this text view.
        findViewById<AppCompatTextView>(R.id.txtNoRecord).hide()

        val count = l.size;
        if (count == 0) {
            retryLayout.showMessage(0, "No record found")
        } else {
            retryLayout.showContent()
        }

        // The header is chosen in this order: batch ("Batch " plus its time range, and the count),
        // then mode 3 ("No Batch" and the count), then the "desc" extra with the current date in
        // place of the count. With none of these, the header is hidden.
        if (batch != null) {
            findViewById<LinearLayout>(R.id.headerView).show2()
            findViewById<AppCompatTextView>(R.id.txtLabel).text =
                "Batch " + batch!!.getTimeRange();
            findViewById<AppCompatTextView>(R.id.txtValue).text =
                "Total " + count;
        } else if (mode == 3) {
            findViewById<LinearLayout>(R.id.headerView).show2()
            findViewById<AppCompatTextView>(R.id.txtLabel).text =
                "No Batch"
            findViewById<AppCompatTextView>(R.id.txtValue).text =
                "Total " + count;
        } else {
            val desc = intent.getStringExtra("desc") ?: ""
            if (desc.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.headerView).show2()
                findViewById<AppCompatTextView>(R.id.txtLabel).text = desc
                findViewById<AppCompatTextView>(R.id.txtValue).hide()

                findViewById<AppCompatTextView>(R.id.txtDateValue).show2()
                // Shows the date captured when the activity was created, not the time of this
                // call.
                findViewById<AppCompatTextView>(R.id.txtDateValue).text =
                    AppUtils.DATE_FORMAT.format(
                        calendar.getTime()
                    );
                findViewById<AppCompatTextView>(R.id.txtDateValue).setOnClickListener {
                }
            } else
                findViewById<LinearLayout>(R.id.headerView).hide()
        }
    }

    /**
     * Source priority matches the header: batch, then mode 2, then search. Only the search path
     * routes failures through handleUserResult.
     */
    fun loadUsers() {
        // Cleared first, so any load also satisfies a pending refresh request.
        isRefreshNeeded = false

        if (batch != null) {
            viewModel.getBatchCustomers(batch!!.token!!).observe(this@UserListActivity
            ) {
                showList(it)
            }
        } else if (mode == 2) {
            // Subscriptions are requested up to the creation-time date held in calendar.
            val toDate: String = AppUtils.DATE_FORMAT.format(
                calendar.getTime()
            );
            viewModel.getExpireList(toDate).observe(
                this@UserListActivity
            ) {
                showList(it)
            }
        } else {
            val requestVo = RequestVo();
            // Each search request sets the verified filter to 1 and sends the trimmed text of the
            // search box as the keyword.
            requestVo.setVerifiedByGymFilter(1);
            requestVo.setKeyword(findViewById<AppCompatEditText>(R.id.etSearchBox).getTrimmedText())
            viewModel.getPendingRequests(requestVo).observe(this@UserListActivity
            ) {
                when (it) {
                    is SuccessResult -> {
                        // Content is shown first; showList then switches to the empty message when
                        // the list it receives is empty.
                        retryLayout.showContent()
                        val res = PagingResponseVo.of(it.data as? List<UserVo>)
                        // A null response or a totalRecord of 0 falls back to an empty list, which
                        // produces "No record found".
                        if (res != null && res.totalRecord > 0) {
                            val data = res.getData()
                            showList(data)
                        } else {
                            showList(emptyList())
                        }
                    }
                    else -> {
                        handleUserResult(it as ApiResult)
                    }
                }
            }
        }
    }

    /**
     * While the swipe spinner is not running, the retry layout shows the error. While it is
     * running, only an ErrorResult shows a toast and stops the spinner; any other state leaves the
     * spinner running.
     */
    private fun handleUserResult(result: ApiResult) {
        val refreshing: Boolean = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing
        if (!refreshing) {
            retryLayout.showError(result)
        } else {
            if (result is ErrorResult) {
                showToast(result.message())
                findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            }
        }
    }

    // (user) under the names other screens' listeners read.
    /** Handles a list request's state (failures go to the retry layout or a toast). */
    fun onListResult(result: ApiResult) { if (result !is app.api.Success) handleUserResult(result) }
    /**
     * Goes through showList, so the mode 3 filter and the header rules apply here too.
     */
    fun showUsers(list: List<UserVo>) = showList(list)
    /** The key of the request whose list is shown. */
    var lastRequestKey: String? = null
}
