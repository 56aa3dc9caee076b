/*
 * Lists equipment with an availability state per item and lets the user filter, toggle all items
 * and submit the whole list. loadEquipments observes the view model and installs a new
 * EquipmentAdapter on each non-null result. updateSummary then reads that adapter's available and
 * original counts to set the label and the all switch. Search, the all switch and submit each act
 * through the current adapter. The edit right of menu item 16, read once in onCreate, controls
 * submitting.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.RecyclerView
import com.gymindia.partner.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.BaseInjectedActivity
import app.ui.EquipmentAdapter
import app.ui.EquipmentListActivityHolder
import app.session.MenuPermission
import javax.inject.Inject
import app.ui3.show
import app.ui3.visibleIf
import retry.RetryLayout

@AndroidEntryPoint
class EquipmentListActivity : BaseInjectedActivity(26) {
    val viewModel by viewModels<UserViewModel>()
    lateinit var retryLayout: RetryLayout
    var adapter: EquipmentAdapter? = null
    /** The equipment list as loaded (EquipmentObserver fills it). */
    val items = ArrayList<com.obdazo.ims.model.EquipmentVo>()
    val equipments = ArrayList<Any>()

    @Inject
    lateinit var menuPermission: MenuPermission
    var submitEnabled = false

    var allSelected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar("Equipments", true)


        val item = menuPermission.findMenuItem(16)
        // A missing menu item counts as no edit right, so the submit button stays hidden and false
        // is passed to every adapter built later.
        this.submitEnabled = item?.canEdit() ?: false
        this.allSelected = isWizard()


        findViewById<AppCompatImageView>(R.id.actionClearSearch).setOnClickListener {
            findViewById<AppCompatEditText>(R.id.etSearchBox).editableText.clear()
        }
        findViewById<AppCompatEditText>(R.id.etSearchBox).addTextChangedListener {
            // Filters only while an adapter exists; text typed before a load is not applied to the
            // adapter created afterwards.
            adapter?.let { it1 -> it?.let { it2 -> it1.setFilter(it2.toString()) } }
        }
        findViewById<AppCompatImageView>(R.id.action_help).apply {
            show()

            setOnClickListener { }
        }
        findViewById<FrameLayout>(R.id.retry_frame).let {
            retryLayout = RetryLayout(it, object : RetryLayout.Action {
                override fun retry() {
                    loadEquipments()
                }
            })
        }
        findViewById<RecyclerView>(R.id.recycleView).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) v.performClick()
            val action = event.action
            when (action) {
                MotionEvent.ACTION_DOWN ->                     // Disallow the parent to intercept touch events.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP ->                     // Allow the parent to intercept touch events.
                    v.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Handle RecyclerView touch events.
            v?.onTouchEvent(event) ?: true
        }

        findViewById<AppCompatTextView>(R.id.actionSubmit).let {
            it.visibleIf(submitEnabled)
            it.setOnClickListener {
                // Every item (the adapter's full list) goes with its availability; EquipmentObserver 0 takes the result.
                val record = com.obdazo.ims.model.RestObject().apply { equipmentList = adapter?.originalItems ?: items }
                val result = androidx.lifecycle.MutableLiveData<Any?>()
                app.util.FlowUtils.launch(app.util.FlowUtils.scopeOf(viewModel), null, app.ui.SubmitRecordLambda(viewModel, record, result), 3)
                result.observe(this, app.ui.EquipmentObserver(this, 0))
            }
        }
        // Fires on user taps and also when updateSummary sets isChecked to a different value; in
        // that case setAllSelected runs and updateSummary re-enters once, then stops because the
        // state no longer changes.
        findViewById<SwitchCompat>(R.id.allSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            allSelected = isChecked
            adapter?.setAllSelected(isChecked)
            updateSummary()
        }

        loadEquipments()
    }

    fun loadEquipments() {
        viewModel.findAllEquipments().observe(this) {
            with(findViewById<RecyclerView>(R.id.recycleView)) {
                if (it == null) {
                    // A null result detaches the list and leaves the summary label as it was,
                    // since updateSummary is not called on this path.
                    this@EquipmentListActivity.adapter = null
                    this.adapter = null
                } else {
                    this@EquipmentListActivity.adapter = EquipmentAdapter(this@EquipmentListActivity, it, EquipmentListActivityHolder(this@EquipmentListActivity), submitEnabled)
                    this.adapter = this@EquipmentListActivity.adapter
                    updateSummary()
                }
            }


        }
    }


    fun updateSummary() {
        // Returns early when no adapter is installed; otherwise first is the available count and
        // second the full count, for example 3 of 5 available gives (3, 5).
        val counts = adapter?.let { Pair(it.availableItems.size, it.originalItems.size) } ?: return
        if (counts != null && counts.second == 0) {
            retryLayout.showMessage(0, "No data available")
        }
        findViewById<AppCompatTextView>(R.id.txtLabel).text =
            "Available - ${counts!!.first}/${counts.second}"
        // The switch turns on only when every item is available: (3, 5) turns it off and (5, 5)
        // on, and an empty list, (0, 0), also turns it on.
        findViewById<SwitchCompat>(R.id.allSwitch).isChecked =
            counts.first == counts.second
    }

    override fun getLayoutId(): Int = R.layout.activity_equipment_list
}
