/*
 * Shows the visitor list screen with search, swipe refresh, a date-range header and an add button,
 * and loads its data from UserViewModel for the current filter's date range. onCreate wires every
 * control, then runs setup(), which starts the load and feeds the results to a VisitorListCallback
 * observer. The companion flag reloadPending is shared by all instances, so another screen can set
 * it through refreshList.update(true), and the next onStart reloads once and clears it. Retry and
 * swipe refresh both lead back into a load.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gymindia.partner.R
import com.obdazo.ims.model.FilterVo
import javax.inject.Inject
import app.diet.SearchTextListener
import retry.RetryLayout
import app.session.MenuPermission
import touch.ListTouchListener as DietItemFilter
import app.ui.ActivityInjectBase
import app.ui.VisitorListAdapter
import app.ui.VisitorListCallback
import app.ui.VisitorListClickListener
import app.ui3.show
import app.ui3.visibleIf

class VisitorListActivity : ActivityInjectBase(11) {

    /**
     * Companion members are process-wide, so the flag outlives any single instance of this screen.
     */
    companion object : app.tag.ActivityTagHolder {
        // When set, the list is reloaded the next time this screen starts
        var reloadPending = false

        /** Whether a reload is pending (read by the list's click listener). */
        val setup: Boolean get() = reloadPending
    }

    /** Other screens call refreshList.update(true) to have the list reload on its next start. */
    object refreshList {
        /**
         * Only sets the flag; no load happens until some instance runs onStart.
         */
        fun update(pending: Boolean) { reloadPending = pending }
    }

    /**
     * Scoped to this activity by viewModels(), so the same view model is kept across configuration
     * changes.
     */
    val viewModel: UserViewModel by viewModels()
    lateinit var retryHelper: RetryLayout

    @Inject
    lateinit var menuPermission: MenuPermission

    /**
     * Read by setup() on every load, so replacing it changes later loads, but the header label is
     * set only once, in onCreate.
     */
    var filter = FilterVo.createLast30Days()

    lateinit var listAdapter: VisitorListAdapter

    override fun getLayoutResId(): Int = R.layout.activity_user_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setup() runs below, and onStart follows onCreate; clearing a leftover flag here stops
        // onStart from loading a second time right away.
        reloadPending = false

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(VisitorListClickListener(this, 0))

        findViewById<AppCompatTextView>(R.id.tvTitle).text = "Leads"
        findViewById<AppCompatImageView>(R.id.actionClearSearch)
            .setOnClickListener(VisitorListClickListener(this, 1))

        findViewById<AppCompatImageView>(R.id.action_help).apply {
            show()
            setOnClickListener(VisitorListClickListener(this@VisitorListActivity, 2))
        }

        findViewById<AppCompatEditText>(R.id.etSearchBox).apply {
            hint = "Search Name or Mobile"
            addTextChangedListener(SearchTextListener(this@VisitorListActivity, 16))
        }

        // Tapping retry reruns the same load as the initial one.
        retryHelper = RetryLayout(findViewById(R.id.retry_frame)) { setup() }
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            .setOnRefreshListener(VisitorListCallback(this))

        findViewById<RecyclerView>(R.id.recycleView)
            .setOnTouchListener(DietItemFilter(this, 9))

        findViewById<LinearLayout>(R.id.headerView).show()
        findViewById<AppCompatTextView>(R.id.txtLabel).text = "Date Range"

        findViewById<AppCompatTextView>(R.id.txtDateValue).apply {
            show()
            setOnClickListener(VisitorListClickListener(this@VisitorListActivity, 3))
        }

        findViewById<ImageView>(R.id.action_1).apply {
            // If findMenuItem(48) returns null the add button stays hidden, the same as a
            // permission without isAdd.
            visibleIf(menuPermission.findMenuItem(48)?.isAdd ?: false)
            setImageResource(R.drawable.ic_baseline_person_add_alt_1_24)
            setOnClickListener(VisitorListClickListener(this@VisitorListActivity, 4))
        }

        setup()

        // Set after setup() starts, showing the label of the filter that load used.
        findViewById<AppCompatTextView>(R.id.txtDateValue).text = filter.label
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared before loading, so one request from refreshList.update causes
        // exactly one reload.
        if (reloadPending) {
            reloadPending = false
            setup()
        }
    }

    fun setup() {
        // Both dates must be non-null, or !! throws a NullPointerException. Each call registers
        // another VisitorListCallback, bound to this activity's lifecycle.
        viewModel.loadVisitors(filter.startDate!!, filter.endDate!!)
            .observe(this, VisitorListCallback(this))
    }

    // (user) under the names other screens' listeners read.
    @JvmName("filterOf") fun getFilter(): FilterVo = filter
    /**
     * Another name for setup(), with the same effect.
     */
    fun loadVisitors() = setup()
}
