/*
 * Shows the expenses for a date range and category, together with their total. loadExpenses builds
 * an ExpanseRequestVo from filter and selectedCategory, observes findExpenses with an
 * ExpenseReportObserver and updates the two selection labels; updateTotals sums expenses into the
 * balance text. The filter dialog leads back to loadExpenses directly. The category picker and the
 * add screen both go through categoryPickerLauncher, whose results go to another
 * ExpenseReportObserver. setNeedsRefresh sets the shared needsReload flag, and onStart reloads
 * while it is set.
 */
package com.obdazo.ims.features.user

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.gymindia.partner.R
import com.obdazo.ims.model.ExpanseCategoryVo
import com.obdazo.ims.model.ExpanseRequestVo
import com.obdazo.ims.model.ExpanseVo
import com.obdazo.ims.model.FilterVo
import com.obdazo.ims.model.MenuItemVo
import dagger.hilt.android.AndroidEntryPoint
import app.ui.BaseInjectedActivity
import app.ui.ExpenseReportObserver
import app.ui.HistoryAdapter
import app.session.MenuPermission
import app.session.SessionManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.ui3.visibleIf
import retry.RetryLayout
import app.ui.FilterDialog

@AndroidEntryPoint
class ExpanseReportActivity : BaseInjectedActivity(28) {

    @Inject
    lateinit var userSession: SessionManager

    @Inject
    lateinit var menuPermission: MenuPermission
    var menuItem: MenuItemVo? = null
    val viewModel by viewModels<ExpanseViewModel>()
    lateinit var retryLayout: RetryLayout
    var adapter: HistoryAdapter? = null
    val expenses = ArrayList<ExpanseVo>()

    var selectedCategory: ExpanseCategoryVo? = null

    /**
     * Starts as the last 30 days and stays so until the filter dialog returns another filter.
     */
    var filter: FilterVo = FilterVo.createLast30Days()
    var currency = ""
    /**
     * Registered as a property initializer, so it exists before the activity is started, as the
     * activity result API requires.
     */
    val categoryPickerLauncher =
        registerForActivityResult(StartActivityForResult(), ExpenseReportObserver(this))
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        needsReload = false
        findViewById<AppCompatTextView>(R.id.tvTitle).apply {
            text = "Expense Report"
        }
        findViewById<AppCompatImageView>(R.id.ivBack).apply {
            setOnClickListener {
                super.onBackPressed()
            }
        }
        findViewById<FrameLayout>(R.id.retry_frame).let {
            retryLayout = RetryLayout(it, object : RetryLayout.Action {
                override fun retry() {
                    loadExpenses()
                }

            })
        }
        // Requires gym info in the session; the !! throws otherwise.
        currency = userSession.gymInfo!!.currencyCode

        menuItem = menuPermission.findMenuItem(26)

        findViewById<ImageView>(R.id.action_1).let {
            it.visibleIf(menuItem?.canAdd() == true)
            it.setImageResource(R.drawable.ic_baseline_add_24)
            it.setOnClickListener {
                categoryPickerLauncher.launch(Intent(this, ExpanseIEActivity::class.java))
            }
        }

        findViewById<AppCompatTextView>(R.id.txtYearSelection).setOnClickListener {
            FilterDialog(this) {
                filter = it
                loadExpenses()
            }.show()
        }
        findViewById<AppCompatTextView>(R.id.txtCategorySelection).setOnClickListener {
            categoryPickerLauncher.launch(Intent(this, ExpanseCatListActivity::class.java).apply {
                putExtra("pickMode", true)
            })
        }


        loadExpenses()
    }

    override fun onStart() {
        super.onStart()
        if (needsReload)
            loadExpenses()
    }

    fun loadExpenses() {
        needsReload = false
        val request = ExpanseRequestVo()
        request.filterDateFrom = filter.startDate
        request.filterDateTo = filter.endDate
        // No selected category is sent as id 0 and labelled "ALL Category" below.
        request.expensesCategoryId = selectedCategory?.id ?: 0
        val model = viewModel
        val result = model.findExpenses(request)
        result.observe(this, ExpenseReportObserver(this))
        // The labels change at once, before the requested data arrives.
        findViewById<AppCompatTextView>(R.id.txtYearSelection).setText(filter.titleLabel)
        findViewById<AppCompatTextView>(R.id.txtCategorySelection).text =
            selectedCategory?.expensesCategoryName ?: "ALL Category"
    }

    fun updateTotals() {
        if (expenses.isEmpty())
            // With no expenses the balance text is left as it was.
            retryLayout.showMessage(0, "No data available")
        else {
            // Amounts are summed as Float; for example 100.5 and 20.0 give 120.5, shown directly
            // after the currency code with no space.
            var total = 0.0f
            for (expense in expenses) {
                total += expense.amount
            }
            findViewById<AppCompatTextView>(R.id.txtBalance).apply {

                text = "$currency$total"
            }
            retryLayout.showContent()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_expanse_items

    /**
     * Being in the companion object, needsReload is one flag for every instance of this activity;
     * it stays set until loadExpenses runs.
     */
    companion object : app.log.LogTag {
        // When set, the expenses are loaded again the next time the screen starts.
        var needsReload = false
        fun setNeedsRefresh(needed: Boolean) { needsReload = needed }
    }
}
