/*
 * Shows one workout plan: a collapsing toolbar with the plan's image and title, its details and
 * price, and a list with one entry per week. onCreate binds the plan passed in with the intent at
 * once. fetchPlan then reloads that plan through WorkoutViewModel, and bindPlan redraws every view
 * and rebuilds weekSummaries, the list the RecyclerView adapter holds. The edit item offers either
 * picking a new image, which onActivityResult uploads before reloading, or opening
 * AddWorkoutPlanActivity. Other screens set the companion's reloadOnStart so that onStart fetches
 * the plan again when this screen comes back.
 */
package com.obdazo.ims.features.workout

import app.adapters.MultiTypeAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.card.MaterialCardView
import com.gymindia.partner.R
import com.obdazo.ims.model.WeekSummaryVo
import com.obdazo.ims.model.WorkoutPlanDataVo
import androidx.appcompat.app.AlertDialog
import app.ui3.hide
import app.ui3.setVisibleIf
import app.ui3.show
import com.obdazo.ims.features.workout.AddWorkoutPlanActivity as AddPlanActivity
import androidx.core.graphics.drawable.DrawableCompat
import app.imagepicker.CropImage
import app.session.MenuPermission
import app.session.SessionManager
import app.ui.ActivityInjectBase
import app.navigation.AppUtils
import retry.RetryLayout
import app.workout.WorkoutPlanAdapter as WorkoutCacheManager
import app.workout.StatusLineParser
import app.workout.WorkoutPlanViewHolder

class WorkoutPlanViewActivity : ActivityInjectBase(24) {

    /**
     * Both lateinit fields must be set before onCreate reads menuPermission and before bindPlan
     * reads userSession.gymInfo, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var menuPermission: MenuPermission
    lateinit var userSession: SessionManager
    /**
     * Created in onCreate; its retry action calls fetchPlan(true), and fetchPlan's observer hides
     * it on data or shows it with the error.
     */
    var retryView: RetryLayout? = null

    /**
     * Set once in onCreate from the menu permission; onPrepareOptionsMenu uses it for the first
     * menu item's visibility.
     */
    var editVisible = false
    /**
     * The adapter is given this same instance in onCreate, so bindPlan clears and refills it in
     * place and then notifies the adapter; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private val weekSummaries: ArrayList<WeekSummaryVo> = ArrayList()
    private val viewModel: WorkoutViewModel by viewModels()
    /**
     * fetchPlan and onActivityResult read its token with !!, so it must be set before they run;
     * onCreate sets it from the intent extra.
     */
    var planData: WorkoutPlanDataVo? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_workout_plan_view
    }

    /**
     * Called first with the intent's plan and then with each fetched one; every view is
     * overwritten, so the most recent call wins.
     */
    fun bindPlan(vo: WorkoutPlanDataVo) {
        this.planData = vo
        findViewById<Toolbar>(R.id.toolbar).title = vo.title
        findViewById<CollapsingToolbarLayout>(R.id.collToolbar).title = vo.title
        val image = vo.image
        val expandedImageView = findViewById<ImageView>(R.id.expandedImage)
        val path = AppUtils.exercisePlanUrl(image)
        AppUtils.loadImage(expandedImageView, path, R.drawable.sample, false)
        // The inactive label is shown only when the plan is not active.
        findViewById<AppCompatTextView>(R.id.txtActiveStatus).setVisibleIf(!vo.isActive)
        findViewById<AppCompatTextView>(R.id.txtCategory).text = vo.exercisePlanCategoryName
        findViewById<AppCompatTextView>(R.id.txtPlanCode).text = "Plan code ${vo.planCode}"
        findViewById<TextView>(R.id.txtDesc).text = vo.shortDescription
        findViewById<AppCompatTextView>(R.id.txtDuration).text = "Duration: ${vo.noOfDays} Days"
        // One WeekSummaryVo per week from 1 to lastWeekNumber inclusive, e.g. 3 gives weeks 1, 2
        // and 3, each with getDaySummaries(week, true) and the plan token; zero or a negative
        // number leaves the list empty.
        val endInclusive = vo.lastWeekNumber
        weekSummaries.clear()
        if (1 <= endInclusive) {
            var i = 1
            while (true) {
                val vo2 = planData
                val weekSummary = WeekSummaryVo(i)
                val daySummaries = vo2!!.getDaySummaries(i, true)
                weekSummary.daysList = daySummaries
                weekSummary.planToken = vo.token
                weekSummaries.add(weekSummary)
                if (i == endInclusive) {
                    break
                } else {
                    i++
                }
            }
        }
        // fetchPlan(true) may have hidden the list, so it is shown again once new data is bound.
        findViewById<RecyclerView>(R.id.recycleView).show()
        findViewById<RecyclerView>(R.id.recycleView).adapter?.notifyDataSetChanged()
        // The price is formatted with the gym's currency code, so gymInfo must be non-null; the
        // price card is hidden when the text is blank after trimming.
        findViewById<AppCompatTextView>(R.id.txtPrice).text = vo.getPriceDescription(userSession.gymInfo!!.currencyCode)
        findViewById<MaterialCardView>(R.id.priceView).setVisibleIf(findViewById<AppCompatTextView>(R.id.txtPrice).text.trim().length > 0)
        // The "more" link appears only for a non-empty full description and opens it in a dialog
        // titled with the plan's title.
        findViewById<TextView>(R.id.txtDescMore).let { view ->
            view.setVisibleIf(!TextUtils.isEmpty(vo.description))
            view.setOnClickListener {
                if (!TextUtils.isEmpty(vo.description)) {
                    AlertDialog.Builder(this@WorkoutPlanViewActivity).apply {
                        setTitle(vo.title)
                        setMessage(vo.description)
                        setPositiveButton(R.string.caption_ok, null)
                        show()
                    }
                }
            }
        }

    }

    /**
     * Each call creates a new LiveData and observer. With hideList true the week list is hidden
     * until the response is bound; with false, as after an image upload, the old list stays
     * visible meanwhile.
     */
    fun fetchPlan(hideList: Boolean) {
        if (hideList) {
            findViewById<RecyclerView>(R.id.recycleView).hide()
        }
        val vo = planData
        // The plan is requested by its token with an empty days argument; a response without data
        // and without an error changes nothing.
        viewModel.loadPlanData(vo!!.token!!, "").observe(this) { response ->
            val plan = response.data
            if (plan != null) {
                bindPlan(plan)
                retryView!!.hide()
            } else if (response.isError) {
                retryView!!.show(response.error)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Cleared because the plan is fetched below anyway, so a flag left by another screen does
        // not cause a second fetch in onStart, which runs after onCreate.
        reloadOnStart = false
        val item = menuPermission.findMenuItem(8)
        editVisible = item != null && item.isEdit
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val supportActionBar = supportActionBar
        val toolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.collToolbar)
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.show()
        }
        if (toolbarLayout != null) {
            toolbarLayout.setCollapsedTitleTextColor(-1)
            toolbarLayout.setExpandedTitleColor(-1)
        }
        findViewById<RecyclerView>(R.id.recycleView).apply {
            layoutManager = GridLayoutManager(this@WorkoutPlanViewActivity, 1)
            // weekSummaries itself is handed over, cast to ArrayList<Any>, so later changes in
            // bindPlan reach the adapter.
            adapter = MultiTypeAdapter(weekSummaries as ArrayList<Any>, WorkoutPlanViewHolder(this@WorkoutPlanViewActivity))
        }

        retryView = RetryLayout(findViewById<FrameLayout>(R.id.retry_frame)) { fetchPlan(true) }
        val t = getSerializableData()
        // Without a plan in the intent, nothing is bound or fetched.
        if (t != null) {
            planData = t as WorkoutPlanDataVo
            bindPlan(planData!!)
            fetchPlan(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.plan_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the current plan held by WorkoutCacheManager when this screen is destroyed.
        WorkoutCacheManager.currentPlan = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item.itemId == R.id.edit) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Choose")
            val items = arrayOf<CharSequence>("Edit Image", "Edit Plan Info")
            // The first choice opens the system content picker for images with request code 0; the
            // other opens AddPlanActivity with planData through the base class's
            // startActivityForResult.
            builder.setItems(items) { _, which ->
                if (which == 0) {
                    startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 0)
                } else {
                    startActivityForResult(AddPlanActivity::class.java, planData)
                }
            }
            builder.setPositiveButton(R.string.caption_ok) { dialog, _ -> dialog.dismiss() }
            builder.show()
        }
        // Both branches still return the superclass result.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Tints the first item's icon and then sets that item's visibility from editVisible; a
        // null icon makes the !! throw.
        var item2 = menu.getItem(0)
        val drawable = item2.icon
        DrawableCompat.setTint(drawable!!, -1)
        item2 = menu.getItem(0)
        item2.isVisible = editVisible
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared before fetching, so one request answers one change.
        if (reloadOnStart) {
            reloadOnStart = false
            fetchPlan(true)
        }
    }

    /**
     * Shared by every instance and set from other screens; onStart reads and clears reloadOnStart.
     */
    companion object {

        // When set, the plan is reloaded the next time this screen starts.
        @JvmField
        var reloadOnStart: Boolean = false

        /** The name the save screens use for reloadOnStart. */
        var refresh: Boolean
            get() = reloadOnStart
            set(value) { reloadOnStart = value }

        /** A day screen reports a change of the plan's days, so the plan is reloaded on start. */
        fun setDayChanged(changed: Boolean) {
            // Only true sets the flag, so false never cancels a reload that is already requested.
            if (changed) reloadOnStart = true
        }

        /** Sets reloadOnStart (any kind but 0). */
        @JvmField
        val emptyRange = StatusLineParser(1)
    }

    /**
     * Any RESULT_OK is read as a picked image: its Uri is uploaded under the plan's token, and
     * success reloads without hiding the list, while an error is shown as a message. Result code
     * 64 shows CropImage's error for data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            val uri: Uri = data!!.data!!
            viewModel.updateImage(planData!!.token!!, uri).observe(this) { response ->
                if (response.data != null) {
                    fetchPlan(false)
                } else if (response.isError) {
                    showMessage(response.error)
                }
            }
        } else if (resultCode == 64) {
            showMessage(CropImage.getError(data))
        }
    }
}
