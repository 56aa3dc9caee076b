/*
 * Lists SMS log entries for a date range and allows a keyword search. filterVo starts as the seven
 * days ending now. loadSmsLogs builds a request from its dates and the search box text, sorted by
 * MessageDate newest first, turns the search controls off and passes the view model's result to a
 * StateObserver. filterLogs narrows the loaded list in memory using searchQuery, installs a new
 * adapter and can turn the search controls back on. Other classes reach the list, adapter and
 * filter through logs, adapter, filter and loadLogs.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.gymindia.partner.R
import com.obdazo.ims.model.FilterVo
import com.obdazo.ims.model.RequestVo
import app.notification.MultiTypeAdapter
import app.ui.ActivityAction
import app.ui.GeneratedActivityBase
import app.ui.SmsLogClickListener
import app.ui.StateObserver
import app.navigation.AppUtils
import app.ui3.trimmedText
import retry.RetryLayout
import java.text.DateFormat
import java.util.Calendar

class SmsLogActivity : GeneratedActivityBase(27) {

    private val viewModel:UserViewModel by viewModels()

    private val smsList = ArrayList<Any>()

    private var dialog: MultiTypeAdapter? = null


    /**
     * The default range ends at the current time and starts seven days earlier, both formatted
     * with AppUtils.dateFormat; for example, the 15th gives a start on the 8th, and Calendar
     * carries the date back across month ends.
     */
    var filterVo: FilterVo = FilterVo().apply {
        this.label = "Last 7 Days"
        this.viewId = R.id.rb_last_7d

        val c = Calendar.getInstance()
        val df: DateFormat = AppUtils.dateFormat
        this.endDate = df.format(c.time)

        c.add(Calendar.DAY_OF_MONTH, -7)
        this.startDate = df.format(c.time)
    }

    lateinit var retryLayout: RetryLayout
    /**
     * Starts empty, so filterLogs shows every loaded log until a query is set.
     */
    var searchQuery: String? = ""

    /**
     * Disabled controls are dimmed to 0.7 alpha rather than hidden.
     */
    fun setSearchEnabled(enabled: Boolean) {
        findViewById<RelativeLayout>(R.id.searchView)
            .setAlpha(if (enabled) 1.0f else 0.7f)
        findViewById<AppCompatEditText>(R.id.etSearchBox).isEnabled = enabled
        findViewById<AppCompatImageView>(R.id.actionSearch).isEnabled = enabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<AppCompatTextView>(R.id.tvTitle).text = "SMS Log Report"
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(SmsLogClickListener(this, 0))

        retryLayout = RetryLayout(findViewById<FrameLayout>(R.id.retry_frame),ActivityAction(this, 29))
        findViewById<AppCompatTextView>(R.id.txtYearSelection).setOnClickListener(SmsLogClickListener(this, 1))
        findViewById<AppCompatImageView>(R.id.actionSearch).setOnClickListener(SmsLogClickListener(this, 2))
        // The first load uses the default seven-day filter.
        loadSmsLogs()
    }

    fun loadSmsLogs() {
        val requestVo: RequestVo = RequestVo().apply {
            // Missing dates are sent as empty strings, not null.
            this.fromDateString = filterVo!!.startDate ?: ""
            this.toDateString = filterVo!!.endDate ?: ""
            this.keyword = findViewById<AppCompatEditText>(R.id.etSearchBox).trimmedText
        }

        requestVo.setSorting("MessageDate", "DESC")
        // The search stays off while loading; filterLogs(true) is the call shown here that turns
        // it back on.
        setSearchEnabled(false)

        viewModel.loadSmsLogs(requestVo).observe(this,
            StateObserver(
                this, 7
            )
        )

        // The header label changes as soon as the request starts, before any results arrive.
        findViewById<AppCompatTextView>(R.id.txtYearSelection).text = filterVo.titleLabel
    }

    override fun getLayoutResId(): Int =
        R.layout.activity_sms_log

    // (user) under the names other screens' listeners read.
    val logs: ArrayList<Any> get() = smsList
    /**
     * Reads and writes the private dialog field, so both names refer to the same adapter.
     */
    var adapter: MultiTypeAdapter? get() = dialog; set(value) { dialog = value }
    var filter: FilterVo get() = filterVo; set(value) { filterVo = value }
    fun loadLogs() = loadSmsLogs()

    /** Shows the logs matching the search text (all when it is empty) and re-enables the search. */
    fun filterLogs(enableSearch: Boolean) {
        val query = searchQuery.orEmpty().trim()
        // An empty query reuses logs itself rather than a copy. Otherwise only SMSLogVo items
        // whose mobile or message text contains the query, ignoring case, are kept; for example,
        // "otp" matches "Your OTP is ready".
        val shown: MutableList<Any> = if (query.isEmpty()) logs else logs.filterTo(ArrayList()) {
            val log = it as? com.obdazo.ims.model.SMSLogVo
            log != null && (log.mobile.orEmpty().contains(query, true) || log.messageText.orEmpty().contains(query, true))
        }
        // A new adapter of type 3 is built on every call, replacing the one on the list view.
        adapter = MultiTypeAdapter(3, shown)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycleView).adapter = adapter
        if (enableSearch) setSearchEnabled(true)
    }
}
