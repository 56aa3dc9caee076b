/*
 * Lists champions, with a search box, and lets the user add one through AddUserSheet(null, true).
 * loadChampions starts two observations: championList feeds a ChampionObserver, and champions
 * refills the local champions cache that showChampions opens in a TemplateListSheet. Menu item 6
 * decides whether both action buttons show, and the companion needsReload flag makes onStart load
 * again after an add. In wizard mode the add sheet opens at once, and "CHAMPIONS" is marked
 * completed by the Done button, or on back when the list has items.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.Filterable
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.gymindia.partner.R
import com.obdazo.ims.model.MenuItemVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.model.WizardVo
import retry.RetryLayout
import app.session.MenuPermission
import app.ui.BaseInjectedActivity
import app.ui.TemplateListSheet
import app.ui3.show
import app.ui3.showIf
import app.ui3.showToast
import javax.inject.Inject

class ChampionActivity : BaseInjectedActivity(12) {
    companion object {
        /**
         * Shared by every instance; set by the add button and cleared in onStart before it
         * reloads.
         */
        var needsReload = false
    }

    val viewModel: UserViewModel by viewModels()

    @Inject
    lateinit var menuPermission: MenuPermission

    override fun getLayoutResId(): Int {
        return R.layout.activity_champ
    }

    lateinit var retryLayout: RetryLayout

    /**
     * Cache read by showChampions; each emission from champions() replaces all of its contents.
     */
    val champions = ArrayList<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatTextView>(R.id.tvTitle).text = "Champions List"
        // Must be set before the showIf calls below, which read it; a missing item hides both
        // buttons.
        championMenuItem = menuPermission.findMenuItem(6)

        findViewById<ImageView>(R.id.action_2).apply {
            showIf(championMenuItem?.isAdd ?: false)
            setImageResource(R.drawable.ic_baseline_add_24)
            setOnClickListener {
                needsReload = true
                val bottomSheet = AddUserSheet(null, true)
                bottomSheet.show(supportFragmentManager, "")
            }
        }

        findViewById<ImageView>(R.id.action_1).apply {
            // The list button uses the same isAdd check as the add button.
            showIf(championMenuItem?.isAdd ?: false)
            setImageResource(R.drawable.ic_baseline_format_list_bulleted_24)
            setOnClickListener {
                showChampions()
            }
        }


        retryLayout = RetryLayout(findViewById(R.id.retry_frame)) {
            loadChampions()
        }

        findViewById<AppCompatImageView>(R.id.action_help).apply {
            show()
            setOnClickListener {
                openHelp("major_21_mobile_app", "champion-section-in-dashboard")
            }
        }

        findViewById<AppCompatImageView>(R.id.actionClearSearch).setOnClickListener {
            findViewById<AppCompatEditText>(R.id.etSearchBox).text?.clear()
            // Clearing the search loads the data again instead of only resetting the adapter
            // filter.
            loadChampions()
        }

        findViewById<AppCompatEditText>(R.id.etSearchBox).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The filter acts on the current adapter; if it is not Filterable, typing has no
            // effect.
            override fun afterTextChanged(s: Editable?) {
                (findViewById<RecyclerView>(R.id.recycleView).adapter as? Filterable)?.filter?.filter(s)
            }
        })
        loadChampions()

        if (isWizard()) {
            // The add sheet opens straight away so the wizard user can add a champion with no
            // extra tap.
            findViewById<ImageView>(R.id.action_2).performClick()
            findViewById<Button>(R.id.actionDone).show()
            findViewById<Button>(R.id.actionDone).setOnClickListener {
                WizardVo.instance.markCompleted("CHAMPIONS")
                onBackPressed()
            }
        }
    }


    override fun onBackPressed() {
        if (isWizard()) {
            // A missing adapter counts as zero items, so "CHAMPIONS" is marked completed only when
            // at least one row is listed.
            if ((findViewById<RecyclerView>(R.id.recycleView).adapter?.itemCount ?: 0) > 0) {
                WizardVo.instance.markCompleted("CHAMPIONS")
            }
        }
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        if (needsReload) {
            needsReload = false
            loadChampions()
        }
    }

    /**
     * Every call adds observers to the results of championList() and champions().
     */
    fun loadChampions() {
        viewModel.championList().observe(this, app.ui.ChampionObserver(this, 0))
        viewModel.champions().observe(this) {
            champions.clear()
            champions.addAll(it)
        }
    }

    fun showChampions() {
        // An empty cache, such as before champions() has emitted, shows a toast instead of the
        // sheet.
        if (champions.isEmpty()) {
            showToast("Data not available")
            return
        }
        val bottomSheet = TemplateListSheet(champions) {


        }
        bottomSheet.show(supportFragmentManager, "909")
    }

    /**
     * Assigned in onCreate from menu item 6; null when that item is missing.
     */
    var championMenuItem: MenuItemVo? = null

}
