/*
 * Lists the batches and lets the user add one through AddBatchSheet. observeBatches fetches from
 * the view model, copies a Success result into batches, sets a new BatchAdapter and then updates
 * the empty message. The add button sets the companion needsReload flag, which onStart reads to
 * fetch once more. In wizard mode the add sheet opens at once, and "BATCH" is marked completed by
 * the Done button, or on back when at least one batch is listed.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.gymindia.partner.R
import com.obdazo.ims.model.BatchVo
import com.obdazo.ims.model.WizardVo
import retry.RetryLayout
import app.session.MenuPermission
import app.ui.BaseInjectedActivity
import app.ui3.show
import app.ui3.showIf
import javax.inject.Inject

class BatchListActivity : BaseInjectedActivity(11) {
    val viewModel: UserViewModel by viewModels()

    @Inject
    lateinit var menuPermission: MenuPermission

    companion object {
        /**
         * Shared by every instance; onStart clears it before reloading.
         */
        var needsReload = false
    }

    val batches = ArrayList<BatchVo>()
    var canCreate = false
    var canEdit = false
    var canDelete = false
    private lateinit var retryLayout: RetryLayout


    override fun getLayoutResId() = R.layout.activity_batch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatTextView>(R.id.tvTitle).text = "Batch List"
        findViewById<ImageView>(R.id.action_1).apply {
            this.setImageResource(R.drawable.ic_baseline_add_24)
            this.setOnClickListener {
                // The flag is set before the sheet opens, so the next onStart fetches the list
                // again.
                needsReload = true
                val addBatchSheet = AddBatchSheet(null)
                addBatchSheet.show(supportFragmentManager, "")
            }
        }
        findViewById<AppCompatImageView>(R.id.action_help).apply {
            show()
            setOnClickListener {
                openHelp(
                    "major_19_mobile_attendance",
                    "in-attendance-we-have-batch-wise-attendance"
                )
            }
        }


        retryLayout = RetryLayout(findViewById(R.id.retry_frame)) {
            observeBatches()
        }

        // If menu item 3 is missing, the add button keeps its layout visibility and both flags
        // stay false. Only canEdit || canDelete reaches the adapter, so the two flags act as one.
        menuPermission.findMenuItem(3)?.let {
            findViewById<ImageView>(R.id.action_1).showIf(it.isAdd)
            canEdit = it.isDelete
            canDelete = it.isEdit
        }
        canCreate = menuPermission.findMenuItem(43)?.isView ?: false
        observeBatches()

        // The add sheet opens straight away so the wizard user can create a batch with no extra
        // tap.
        if (isWizard()) {
            findViewById<ImageView>(R.id.action_1).performClick()
            findViewById<Button>(R.id.actionDone).show()
            findViewById<Button>(R.id.actionDone).setOnClickListener {
                WizardVo.instance.markCompleted("BATCH")
                onBackPressed()
            }
        }
    }


    override fun onStart() {
        super.onStart()
        if (needsReload) {
            needsReload = false
            observeBatches()
        }
    }

    fun observeBatches() {
        viewModel.fetchCurrentUser().observe(this) { response ->
            if (response != null) {
                (response as? app.api.Success)?.let { app.ui3.replaceContents(batches, it.data as List<BatchVo>) }
                findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycleView).adapter =
                    app.ui.BatchAdapter(batches, app.adapters.AdapterCallback(this, 0), canEdit || canDelete)
                updateEmptyState()
            }
        }
    }


    /**
     * Reads batches, so it must run after the list is replaced to show the right state.
     */
    fun updateEmptyState() {
        if (batches.isEmpty()) {
            retryLayout.showMessage(0, "No Batch Created yet")
        } else {

            retryLayout.hide()
        }
    }


    override fun onBackPressed() {
        // Leaving the wizard with, for example, two batches listed marks "BATCH" completed; with
        // none, the step stays open.
        if (isWizard() && batches.isNotEmpty()) {
            WizardVo.instance.markCompleted("BATCH")
        }
        super.onBackPressed()
    }
}
