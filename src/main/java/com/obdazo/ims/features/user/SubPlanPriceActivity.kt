/*
 * Shows the base plans loaded through the view model, sorted by PlanName, and offers add and list
 * actions when the permission for menu item 1 allows. onCreate reads that item once: isEdit sets
 * canAdd, isDelete sets canViewList, and isAdd controls the two toolbar buttons. refreshList
 * creates the BasePlanAdapter over planList on its first call and afterwards only notifies it, so
 * planList has to be changed in place. Both the activity-result launcher and the loadPlans
 * observer report to a SubPlanResultCallback.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.activity.result.contract.ActivityResultContracts
import com.gymindia.partner.R
import com.obdazo.ims.model.RequestVo
import app.session.MenuPermission
import app.session.SessionManager
import app.ui.ActivityCallbackDispatcher
import app.ui.BasePlanAdapter
import app.ui.GeneratedActivityBase
import app.ui.SubPlanPriceClickListener
import app.ui.SubPlanResultCallback
import app.ui3.setVisibleIf
import app.ui3.show2
import retry.RetryLayout

class SubPlanPriceActivity : GeneratedActivityBase(28) {
    /**
     * registerForActivityResult has to be called before the activity starts, which this field
     * initializer ensures.
     */
    val resultLauncher: ActivityResultLauncher<android.content.Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SubPlanResultCallback(
            this
        ))

    /**
     * The adapter holds this same list, so it is refilled in place rather than replaced.
     */
    val planList = ArrayList<com.obdazo.ims.model.BasePlanVo>()

    lateinit var userSession: SessionManager


    lateinit var menuPermission: MenuPermission
    private var planAdapter: BasePlanAdapter? = null
    private var canAdd = false
    private var canViewList = false
    val viewModel:UserViewModel  by viewModels()
    lateinit var retryLayout: RetryLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing menu item gives false for both flags.
        this.canAdd = this.menuPermission.findMenuItem(1)?.isEdit ?: false
        this.canViewList = this.menuPermission.findMenuItem(1)?.isDelete ?: false

        setupToolbar("Base Plans", true)
        val vo = this.menuPermission.findMenuItem(1)
        // Both toolbar buttons appear only when the menu item exists and allows adding.
        if (vo != null && vo.isAdd) {
            val imageView = findViewById<ImageView>(R.id.action_2)
            imageView.setImageResource(R.drawable.ic_baseline_add_24)

            imageView.setVisibleIf(true)
            imageView.setOnClickListener(SubPlanPriceClickListener(this,0))
            val iv = findViewById<ImageView>(R.id.action_1)
            iv.setImageResource(R.drawable.ic_baseline_format_list_bulleted_24)
            iv.setVisibleIf(true)
            iv.setOnClickListener(SubPlanPriceClickListener(this,1))
        }
        // Assigned before loadPlans because refreshList calls retryLayout when results are shown.
        this.retryLayout = RetryLayout(findViewById<FrameLayout>(R.id.retry_frame), ActivityCallbackDispatcher(this, 0))

        this.loadPlans()
        // The Done button is shown only in wizard mode.
        if (this.isWizard) {
            val btn = findViewById<Button>(R.id.actionDone)
            btn.show2()
            btn.setOnClickListener(SubPlanPriceClickListener(this,2))
        }
    }



    fun loadPlans() {
        val requestVo = RequestVo().apply {
            setSorting("PlanName")
        }

        viewModel.loadPlans(requestVo).observe(this, SubPlanResultCallback(this))
    }




    override fun getLayoutResId(): Int =
        R.layout.activity_subsciption_settings

    fun refreshList() {
        val dialog: RecyclerView.Adapter<*>? = this.planAdapter
        val mutableList = this.planList
        if (dialog == null) {
            // Uses the session gym's currency and throws if userSession.gymInfo is null.
            this.planAdapter = BasePlanAdapter(
                mutableList as List<com.obdazo.ims.model.BasePlanVo>, userSession.gymInfo!!.currencyCode,
                    ActivityCallbackDispatcher(this, 2), this.canAdd,
                    this.canViewList
            )
            findViewById<RecyclerView>(R.id.recycleView)
                .setAdapter(this.planAdapter)
        } else {
            // Later calls only redraw the list, so the permission flags and currency stay as they
            // were when the adapter was first built.
            dialog.notifyDataSetChanged()
        }
        // An empty list replaces the content with "No record found".
        if (mutableList.isEmpty()) {
            this.retryLayout.showMessage(0, "No record found")
        } else {
            this.retryLayout.showContent()
        }
    }

    // (user) under the names other screens' listeners read.
    /** Plans can be edited and (de)activated. */
    val isPrimitiveTrue: Boolean get() = canAdd
    /** Plans can be deleted. */
    val isListViewCheck: Boolean get() = canViewList

    companion object {
        /** Read by MiscDialogClickListener (options 16, 17) to load this class. */
        @JvmField
        val zero = 0
    }
}
