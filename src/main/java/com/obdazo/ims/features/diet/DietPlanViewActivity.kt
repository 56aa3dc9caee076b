/*
 * Shows a diet plan's header (title, category, image, description, duration, status and code) and
 * a list of day cards, with an edit menu for permitted users. onCreate binds the plan passed in
 * the intent and calls loadDays, whose result goes to DietPlanObserver. showDays then hands the
 * plan to the cache manager, rebinds the header and rebuilds dayCards, the list the adapter reads.
 * The companion flag shouldReload links this screen to the day screens: they set it after a
 * change, and onStart reloads once when it is set.
 */
package com.obdazo.ims.features.diet

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AdapterCallback
import app.adapters.MultiTypeAdapter
import app.base.SwitchingProvider
import app.diet.DaySummaryListener
import app.diet.DietCache
import app.diet.DietPlanObserver
import app.dialogs.MultiClickListener
import app.imagepicker.CropImage as ImagePickResult
import retry.RetryLayout
import app.session.MenuPermission
import app.ui.click.ActionClickListener
import app.ui3.CancelClickListener
import app.ui3.hide
import app.ui3.show
import com.obdazo.ims.model.DaySummaryVo
import app.ui3.setVisibleIf
import app.ui3.showAlert
import app.navigation.AppUtils
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gymindia.partner.R
import com.obdazo.ims.model.DietDataVo

class DietPlanViewActivity : SwitchingProvider(7) {
    private val viewModel: DietViewModel by viewModels()
    /**
     * Backing list shared with the adapter built in onCreate. showDays clears and refills it in
     * place and then notifies the adapter, so the adapter only sees changes made to this same list
     * object.
     */
    private val dayCards = arrayListOf<Any>()
    private val viewCache = mutableMapOf<Int, View?>()
    var dietData: DietDataVo? = null
    /**
     * Edit permission from menu entry 11, read once in onCreate. It decides the menu's edit item,
     * the extra add-day card and each card's edit mode.
     */
    private var canEdit = false
    lateinit var retryController: RetryLayout
    lateinit var menuPermission: MenuPermission
    lateinit var dietCacheManager: DietCache

    @Suppress("CONFLICTING_OVERLOADS")
    override fun findChildView(id: Int): View {
        return viewCache[id] ?: findViewById<View>(id).also { viewCache[id] = it }
    }

    override fun getLayoutResId(): Int = R.layout.activity_diet_plan_view

    /**
     * Needs dietData and its token to be set; the list stays hidden until showDays shows it again.
     */
    fun loadDays() {
        findViewById<RecyclerView>(R.id.recycleView).hide()
        viewModel.requestDietPlanDays(dietData!!.token!!).observe(this, DietPlanObserver(this, 1))
    }

    /**
     * Stores data as the current plan and fills the header; onCreate calls it with the intent's
     * plan, and showDays calls it again with each loaded plan.
     */
    fun bindDietData(data: DietDataVo){
        dietData = data
        findViewById<Toolbar>(R.id.toolbar).title = data.title
        findViewById<CollapsingToolbarLayout>(R.id.collToolbar).title = data.title
        findViewById<AppCompatTextView>(R.id.txtCategory).apply {
            text = data.dietCategoryName
            setBackgroundColor(data.categoryColor)
        }

        AppUtils.loadImage(
            findViewById<ImageView>(R.id.expandedImage),
            AppUtils.dietPlanUrl(data.image),
            R.drawable.diet_sample,
            false
        )
        findViewById<TextView>(R.id.txtDesc).text = data.shortDescription
        findViewById<AppCompatTextView>(R.id.txtDuration).text =
            "Duration: ${data.noOfDays} Days"
        findViewById<TextView>(R.id.txtDescMore).apply {
            // The link to the full description appears only when that description is not empty.
            setVisibleIf(
                !TextUtils.isEmpty(data.description)
            )
            setOnClickListener(ActionClickListener(5, data, this@DietPlanViewActivity))
        }

        findViewById<AppCompatTextView>(R.id.txtActiveStatus).apply {
            // The status label shows for an inactive plan and is hidden for an active one.
            setVisibleIf(
                !data.isActive
            )
        }

        findViewById<AppCompatTextView>(R.id.txtPlanCode).apply {
            text = "Plan code ${data.planCode}"
        }
    }

    override fun onBackPressed() {
        // Clearing every cached plan means a plan opened later is fetched again, not read from the
        // cache; the home button reaches this through onOptionsItemSelected as well.
        dietCacheManager.dataCache.clear()
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops any flag left from earlier, so a new screen loads only through the intent's plan
        // and not a second time in onStart.
        shouldReload = false
        canEdit = menuPermission.findMenuItem(11)?.isEdit ?: false
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            show()
        }
        with(findViewById<CollapsingToolbarLayout>(R.id.collToolbar)) {
            setCollapsedTitleTextColor(Color.WHITE)
            setExpandedTitleColor(Color.WHITE)
        }
        findViewById<RecyclerView>(R.id.recycleView).apply {
            layoutManager = GridLayoutManager(this@DietPlanViewActivity, 1)
            adapter = MultiTypeAdapter(dayCards, DaySummaryListener(this@DietPlanViewActivity))
        }
        retryController =
            RetryLayout(findViewById<FrameLayout>(R.id.retry_frame), AdapterCallback(this, 4))

        // Without an extra, nothing is bound or loaded; an extra of another type makes the cast
        // throw.
        extraSerializable?.let {
            dietData = it as DietDataVo
            bindDietData(dietData!!)
            loadDays()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.plan_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    private fun updatePlanImage(uri: Uri) {
        viewModel.updatePlanImage(dietData!!.token!!, uri).observe(this, DietPlanObserver(this, 0))
    }
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Assumes the menu's first item has an icon; that icon is tinted white, and the item is
        // hidden from users without edit permission.
        DrawableCompat.setTint(menu.getItem(0).icon!!, Color.WHITE)
        menu.getItem(0).isVisible = canEdit
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item.itemId == R.id.edit) {
            val items = arrayOf<CharSequence>(
                "Edit Image",
                "Edit Plan Info",
            )
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Choose")
            // The index of the chosen entry goes to MultiClickListener(this, 4).
            builder.setItems(items, MultiClickListener(this, 4))
            builder.setPositiveButton(R.string.caption_ok, CancelClickListener(11))
            builder.show()
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on the result code alone, without checking the request code, so any OK result
        // carrying a data URI is uploaded as the plan image.
        when (resultCode) {
            RESULT_OK -> {
                val mImageCaptureUri = data!!.data
                updatePlanImage(mImageCaptureUri!!)
            }
            // Image picker reported an error
            64 -> {
                showAlert(ImagePickResult.getError(data))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared before loading, so each change from a day screen causes a single
        // reload.
        if(shouldReload) {
            shouldReload = false
            loadDays()
        }
    }
    /**
     * Shows the plan's days: one card per day up to the last day with items (days without items
     * inactive), and, for editors, an inactive card to add the next day.
     */
    fun showDays(plan: DietDataVo) {
        dietCacheManager.cacheDietData(plan)
        bindDietData(plan)
        // Example: items on days 1 and 3 give lastDay 3. An editor gets cards 1 to 4 with 1 and 3
        // active; other users get cards 1 to 3.
        val daysWithItems = plan.buildDayList().map { it.Day }.toSet()
        val lastDay = daysWithItems.maxOrNull() ?: 0
        dayCards.clear()
        val cardCount = if (canEdit) lastDay + 1 else lastDay
        for (day in 1..cardCount) {
            dayCards.add(DaySummaryVo(day, day in daysWithItems).apply {
                planToken = plan.token
                planId = plan.id
                if (canEdit) enableEditMode()
            })
        }
        findViewById<RecyclerView>(R.id.recycleView).apply {
            show()
            adapter?.notifyDataSetChanged()
        }
        // There are no cards only for a user without edit permission on a plan where no day holds
        // items; an editor always gets at least the add-day card.
        if (dayCards.isEmpty()) retryController.showMessage(0, "No days added yet")
    }

    /** The flag the day screens set after a change, so this screen reloads its days on start. */
    object sharedState {
        /**
         * Writes the same companion flag that onStart reads.
         */
        fun setChanged(changed: Boolean) {
            shouldReload = changed
        }
    }

    companion object{
        /**
         * Kept in the companion, so every instance of this screen shares it for the life of the
         * process; onCreate resets it and onStart consumes it.
         */
        var shouldReload = false
    }
}
