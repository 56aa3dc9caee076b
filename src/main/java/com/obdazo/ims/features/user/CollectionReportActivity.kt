/*
 * Shows the total amount collected over a date range. filter starts as the last 30 days, and
 * FilterDialog replaces it, updates the label and reloads. loadCollections asks UserViewModel for
 * records between the filter's start and end dates, and updateTotal sums their amounts and shows
 * the result after the gym's currency code. onFilteredItems lets a filtered list drive the same
 * total. currency is read from the session in onCreate, before the first load.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.session.SessionManager
import app.ui.ActionDispatcher
import app.ui.BaseInjectedActivity
import app.ui.FilterDialog
import app.ui3.setVisibleIf
import app.ui3.show
import retry.RetryLayout
import com.gymindia.partner.R
import com.obdazo.ims.model.FilterVo
import com.obdazo.ims.model.UserVo
import kotlinx.android.synthetic.main.activity_collection_report.*
import javax.inject.Inject

class CollectionReportActivity : BaseInjectedActivity(19) {

    private val viewModel by viewModels<UserViewModel>()
    /**
     * The whole object is replaced when the dialog confirms; loadCollections needs its startDate
     * and endDate to be non-null.
     */
    var filter = FilterVo.createLast30Days()
    private var currency = ""
    @Inject
    lateinit var userSession: SessionManager
    private lateinit var retryHelper: RetryLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ivBack = findViewById<AppCompatImageView>(R.id.ivBack)
        ivBack.setOnClickListener { finish() }

        val tvTitle = findViewById<AppCompatTextView>(R.id.tvTitle)
        tvTitle.text="Collection Report"

        val gymInfo = userSession.getGymInfo()
        // Set before the first load, so every total shown carries the gym's currency code.
        currency = gymInfo!!.currencyCode

        retryHelper = RetryLayout(findViewById(R.id.retry_frame), ::loadCollections)
        txtDateValue.setOnClickListener {
            // The callback replaces the filter, then shows its label and reloads, so the total
            // always matches the label shown.
            FilterDialog(filter) {
                filter = it
                txtDateValue.text = filter.label
                loadCollections()
            }.show(supportFragmentManager, "filter")
        }

        val help = findViewById<AppCompatImageView>(R.id.action_help)
        help.show()
        help.setOnClickListener {
            ActionDispatcher.showTextInfo("Collection Report", resources.assets, "collection_report.txt")
        }

        val ivClearSearch = findViewById<AppCompatImageView>(R.id.actionClearSearch)
        ivClearSearch.setOnClickListener {
            etSearchBox.text?.clear()
        }
        etSearchBox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                actionClearSearch.setVisibleIf(!s.isNullOrEmpty())
            }
        })
        loadCollections()
        txtDateValue.text = filter.label
    }

    fun loadCollections() {
        viewModel.loadCollections(filter.startDate!!, filter.endDate!!).observe(this) { list ->
            updateTotal(list)
        }
    }

    /**
     * Amounts are summed as a Float and then truncated. For example, 150.5 plus 99.75 gives
     * 250.25, shown as the currency code followed by 250. An empty list shows the code followed by
     * 0.
     */
    fun updateTotal(list: List<UserVo>) {
        var total = 0f
        list.forEach {
            total += it.amount
        }
        txtTotalValue.text = currency + total.toInt()
    }

    override fun layoutId(): Int = R.layout.activity_collection_report

    /** The screen's shared scope (its click listener runs in it). */
    companion object

    // (user) under the names other screens' listeners read.
    fun loadReport() = loadCollections()
    /** The list was filtered: the total follows the shown clients. */
    fun onFilteredItems(items: List<*>) = updateTotal(items.filterIsInstance<UserVo>())
}
