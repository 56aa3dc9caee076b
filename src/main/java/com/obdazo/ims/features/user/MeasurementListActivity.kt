/*
 * Shows a list of measurement reports. onCreate wires the back, add, clear-search and search-box
 * handlers, shows the add button only if the screen's menu item allows adding, and loads the list
 * through UserViewModel, whose result goes to MeasurementListObserver. Other code can set the
 * companion flag needsReload to request a refresh, which onStart checks and clears. The
 * retryLayout and navigateTo members give listener classes access to the retry view and to opening
 * screens.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.diet.SearchTextListener
import app.session.MenuPermission
import app.ui.ActivityAction
import app.ui.GeneratedActivityBase
import app.ui.MeasurementListClickListener
import app.ui.MeasurementListObserver
import app.ui3.setVisibleIf
import app.ui3.show2
import com.gymindia.partner.R
import com.obdazo.ims.model.MenuItemVo
import com.obdazo.ims.model.OrderRequestVo
import retry.RetryLayout

class MeasurementListActivity : GeneratedActivityBase(10) {
    val viewModel: UserViewModel by viewModels()
    lateinit var retryHelper: RetryLayout
    lateinit var menuPermission: MenuPermission
    var menuItem: MenuItemVo?=null
    val pendingItems = ArrayList<com.obdazo.ims.model.MeasurementDataVo>()
    companion object {
        /** Read by MiscDialogClickListener (options 6, 7) to load this class. */
        @JvmField
        val companion: app.screen.ScreenTag = object : app.screen.ScreenTag {}
        // When set, the list is reloaded the next time the activity starts
        var needsReload = false
    }
    /**
     * Builds a request for up to 150 rows with clientId 0, sorted by measurement date. Each call
     * adds a new observer on the result, with this activity as the lifecycle owner.
     */
    fun loadMeasurements() {
        val orderRequestVo = OrderRequestVo().apply {
            clientId = 0
            pageSize = 150
            setSortingColumnMeasurementDate()
        }

        viewModel.createOrderRequest(orderRequestVo).observe(this, MeasurementListObserver(this, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared because onCreate loads the list itself. Since onStart runs right after onCreate,
        // a flag left set would trigger a second, duplicate load.
        needsReload = false
        findViewById<AppCompatImageView>(R.id.ivBack)
            .setOnClickListener(MeasurementListClickListener(this, 0))
        // Uses the title passed as the string extra, or "Measurement Report" when that extra is
        // null.
        findViewById<AppCompatTextView>(R.id.tvTitle).text=(extraString)?:"Measurement Report"
        // Null when no menu item is found. The add button below is then hidden.
        menuItem = menuPermission.findMenuItem(20)

        // retryLayout reads this lateinit field, so any access before this line throws.
        retryHelper=RetryLayout(findViewById(R.id.retry_frame),ActivityAction(this, 20))

        findViewById<ImageView>(R.id.action_1).run {
            // The comparison with true hides the button both when menuItem is null and when add is
            // false.
            setVisibleIf(menuItem?.add==true)
            setImageResource(R.drawable.ic_baseline_person_add_alt_1_24)
            setOnClickListener(MeasurementListClickListener(this@MeasurementListActivity, 1))
        }
        findViewById<RelativeLayout>(R.id.searchView).show2()
        findViewById<AppCompatImageView>(R.id.actionClearSearch)
            .setOnClickListener(MeasurementListClickListener(this, 2))
        findViewById<AppCompatEditText>(R.id.etSearchBox)
            .addTextChangedListener(SearchTextListener(this, 12))
        loadMeasurements()
    }
    override fun onStart() {
        super.onStart()
        // Clearing the flag before reloading means each time it is set produces exactly one
        // reload.
        if (needsReload) {
            needsReload = false
            loadMeasurements()
        }
    }

    override fun layoutId(): Int = R.layout.activity_measurement_list

    // (user) under the names other screens' listeners read.
    val retryLayout: RetryLayout get() = retryHelper
    /** Opens [cls] for [user] (the user passed as the screen's extra). */
    fun navigateTo(cls: Class<*>, user: com.obdazo.ims.model.MParcelable?) = openScreenWithParcel(cls, user)
}
