/*
 * Lists workout categories and lets the user open the add or edit form. onCreate wires the
 * toolbar, builds the retry layout and reads the permission flags, then loads the list. Each
 * successful load replaces the in-memory list, mirrors it into the shared workout cache, switches
 * the empty message and rebuilds the adapter with the permission flags. Opening the form sets the
 * static pendingReload flag, which onStart clears while reloading once when the user comes back.
 */
package com.obdazo.ims.features.workout

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.session.MenuPermission
import app.ui.ActivityInjectBase
import app.ui3.setVisibleIf
import app.ui3.showToast
import retry.RetryLayout
import app.workout.WorkoutPlanAdapter
import app.workout.StatusLineParser
import com.gymindia.partner.R
import com.obdazo.ims.model.DDItemVo
import com.obdazo.ims.model.WCategoryVo
import javax.inject.Inject

class WCategoryActivity : ActivityInjectBase(20) {
    var canAddCategory = false
    var canDeleteCategory = false
    val categories = ArrayList<WCategoryVo>()
    @Inject
    lateinit var workoutCacheManager: WorkoutPlanAdapter
    @Inject
    lateinit var menuPermission: MenuPermission
    lateinit var retryLayout: RetryLayout
    val viewModel: WorkoutViewModel by viewModels()

    fun loadCategories() {
        // Each call starts a new request observed with this activity as lifecycle owner; a failed
        // result leaves the current list and adapter as they were.
        viewModel.loadCategoryList().observe(this) { result ->
            if (result.isSuccessful()) {
                categories.clear()
                categories.addAll(result.data!!)
                saveCategoriesToCache()
                updateEmptyState()
                findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycleView).adapter = app.workout.WCategoryAdapter(categories, app.workout.WCategoryHolder(this), canDeleteCategory, canAddCategory)
            }
        }
    }

    fun saveCategoriesToCache() {
        // Replaces whatever is stored under this key with DDItemVo pairs built from each
        // category's item and its category value converted to text.
        workoutCacheManager.cache[workoutCacheManager.workoutCategoryKey] =
            categories.map { DDItemVo(it.item!!, it.category.toString()) }
    }

    fun updateEmptyState() {
        // An empty list shows the message in the retry frame; any entry hides the frame.
        if (categories.isEmpty()) retryLayout.showMessage(0, "No Category Created yet") else retryLayout.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            closeActivity()
        }
        findViewById<AppCompatTextView>(R.id.tvTitle).text = "Workout Category"
        findViewById<ImageView>(R.id.action_1).apply {
            setImageResource(R.drawable.ic_baseline_add_24)
            setOnClickListener {
                startNewActivity(true, null)
            }
        }

        // retryLayout has to exist before loadCategories runs, since updateEmptyState uses it; its
        // retry action runs the same load.
        retryLayout = RetryLayout(findViewById<FrameLayout>(R.id.retry_frame)) { loadCategories() }
        // Without a matching permission entry the add button keeps its layout visibility and both
        // flags stay false, so the adapter gets neither right.
        menuPermission.findMenuItem(13)?.let { item ->
            findViewById<ImageView>(R.id.action_1).setVisibleIf(item.isAdd)
            canAddCategory = item.isDelete
            canDeleteCategory = item.isEdit
        }
        // The toast appears only when the add button ended up hidden and the screen was opened
        // with a string extra.
        if (findViewById<ImageView>(R.id.action_1).visibility != View.VISIBLE && extraString() != null) {
            showToast("You don't have permission to add category")
        }

        loadCategories()
    }

    override fun onStart() {
        super.onStart()
        if (pendingReload) {
            // Cleared before loading, so a later onStart without a new form visit does not reload
            // again.
            pendingReload = false
            loadCategories()
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_champ

    /**
     * Opens the category form, for category, or for a new category when it is null. With
     * reloadOnReturn the list is loaded again when this screen starts next.
     */
    private fun startNewActivity(reloadOnReturn: Boolean, category: WCategoryVo?) {
        if (reloadOnReturn) pendingReload = true
        openScreenWithParcel(AddWCategoryActivity::class.java, category)
    }

    companion object {
        /** When set, the categories are loaded again the next time this screen starts. */
        var pendingReload = false
        /** Same flag as [pendingReload]. */
        var refresh: Boolean
            get() = pendingReload
            set(value) { pendingReload = value }

        /** Sets pendingReload (kind 0). */
        @JvmField
        val defaultCategory = StatusLineParser(0)
    }

}
