/*
 * Lists coaches and lets permitted users add one. The add button fires the "partner_id" event on
 * ActionDispatcher, and this screen registers the handler for that event, which runs
 * CoachToolbarClickListener. loadCoaches sends the coach list to CoachObserver and keeps the staff
 * list in items for the list sheet, and RetryLayout calls loadCoaches again on retry. Any code can
 * set the companion flag refreshNeeded to make the next onStart reload. In wizard mode, the add
 * flow opens at once, and going back marks the COACH step done if the list has rows.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.session.MenuPermission
import app.ui.ActionDispatcher
import app.ui.BaseInjectedActivity
import app.ui.TemplateListSheet
import app.ui3.setVisibleIf
import app.ui3.show
import app.ui3.showToast
import retry.RetryLayout
import com.gymindia.partner.R
import com.obdazo.ims.model.MenuItemVo
import com.obdazo.ims.model.WizardVo
import kotlinx.android.synthetic.main.activity_champ.*
import java.util.ArrayList
import javax.inject.Inject

class CoachActivity : BaseInjectedActivity(18) {

    val viewModel by viewModels<UserViewModel>()
    @Inject
    lateinit var menuPermission: MenuPermission
    private var menuItem: MenuItemVo? = null
    private lateinit var retryHelper: RetryLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ivBack = findViewById<AppCompatImageView>(R.id.ivBack)
        ivBack.setOnClickListener { finish() }

        val tvTitle = findViewById<AppCompatTextView>(R.id.tvTitle)
        tvTitle.text="Coaches List"

        // The add and list buttons both depend on isAdd of this menu item; a null item hides both.
        menuItem = menuPermission.findMenuItem(5)
        val ivAdd = findViewById<ImageView>(R.id.action_2)
        ivAdd.setVisibleIf(menuItem?.isAdd == true)
        ivAdd.setImageResource(R.drawable.ic_baseline_add_24)
        // The click goes through the dispatcher instead of calling the listener itself, so it runs
        // whatever handler is registered under "partner_id".
        ivAdd.setOnClickListener {
            ActionDispatcher.invokeListener("partner_id")
        }
        // The handler holds this activity, so it is removed in onDestroy and also when the
        // wizard's Done is pressed.
        ActionDispatcher.addEventListener("partner_id") { app.ui.CoachToolbarClickListener(this, 1).onClick(ivAdd) }

        val ivFav = findViewById<ImageView>(R.id.action_1)
        ivFav.setVisibleIf(menuItem?.isAdd == true)
        ivFav.setImageResource(R.drawable.ic_baseline_format_list_bulleted_24)
        ivFav.setOnClickListener {
            showCoachList()
        }

        // Assigned before the first loadCoaches, since the retryLayout getter reads this lateinit
        // field and would throw if read before assignment.
        retryHelper = RetryLayout(findViewById(R.id.retry_frame), ::loadCoaches)
        loadCoaches()

        val action_help = findViewById<AppCompatImageView>(R.id.action_help)
        action_help.show()
        action_help.setOnClickListener {
           ActionDispatcher.showTextInfo("Coaches", getResources().getAssets(), "champ.txt")
        }

        val ivClearSearch = findViewById<AppCompatImageView>(R.id.actionClearSearch)
        ivClearSearch.setOnClickListener {
            etSearchBox.text?.clear()
        }
        // The clear-search icon is visible only while the box has text; the filtering itself is
        // done by the second watcher added below.
        etSearchBox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                actionClearSearch.setVisibleIf(!s.isNullOrEmpty())
            }
        })
        etSearchBox.addTextChangedListener(app.diet.SearchTextListener(this, 8))
        if (isWizard) {
            // This works only because the "partner_id" handler is already registered above; the
            // click at once runs the add flow.
            ivAdd.performClick()
            val actionDone = findViewById<Button>(R.id.actionDone)
            actionDone.show()
            actionDone.setOnClickListener {
                // In the wizard, Done reports completion and removes the handler before the screen
                // finishes.
                ActionDispatcher.onWizardDone(true)
                ActionDispatcher.removeEventListener("partner_id")
                finish()
            }
        }
    }

    override fun onDestroy() {
        ActionDispatcher.removeEventListener("partner_id")
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        if (refreshNeeded) {
            // The flag is reset before reloading, so one set gives exactly one reload; since it
            // lives in the companion, it is shared by every instance.
            refreshNeeded = false
            loadCoaches()
        }
    }

    /**
     * Each call observes whatever coachList and loadStaffList return; the staff list replaces
     * items entirely rather than adding to it.
     */
    fun loadCoaches() {
        viewModel.coachList().observe(this, app.ui.CoachObserver(this, 0))
        viewModel.loadStaffList().observe(this) { coaches ->
            items.clear()
            items.addAll(coaches)
        }
    }

    /**
     * Holds the staff list typed as Any; it stays empty until loadStaffList first emits.
     */
    val items = ArrayList<Any>()

    fun showCoachList() {
        // Until staff data has arrived, a toast appears instead of the sheet; the sheet calls
        // loadCoaches through its callback.
        if (items.isEmpty()) {
            showToast("Data not available")
        } else {
            TemplateListSheet(items) { loadCoaches() }.show(supportFragmentManager, "909")
        }
    }

    override fun onBackPressed() {
        // The COACH step counts as done only if the list adapter shows at least one row; back
        // navigation goes ahead either way.
        if (isWizard) {
            val adapter = recycleView.adapter
            val count = adapter?.itemCount ?: 0
            if (count > 0) {
                WizardVo.getUpdateWizard().markCompleted("COACH")
            }
        }
        super.onBackPressed()
    }

    override fun layoutId(): Int = R.layout.activity_champ

    companion object {
        var refreshNeeded = false
    }

    // (user) under the names other screens' listeners read.
    val retryLayout: RetryLayout get() = retryHelper
}
