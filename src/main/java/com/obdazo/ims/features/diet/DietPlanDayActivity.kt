/*
 * Shows one day of a diet plan: the day's items are grouped into sections by diet type, and add,
 * copy and delete actions are gated by the menu permission and the day's edit mode. onCreate takes
 * the day summary from the launching intent. It then shows the plan from the shared diet cache or,
 * on a miss, requests it through the view model, which stores a returned plan in that cache under
 * the plan token. showDietItems rebuilds every section on each call, and onActivityResult patches
 * the cached plan after the item editor returns, then shows it again.
 */
package com.obdazo.ims.features.diet

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AdapterCallback
import app.base.SwitchingProvider
import app.diet.DietCache
import app.diet.ItemActionDialogListener
import android.content.DialogInterface
import app.diet.DietDayActionListener as DietDayClickListener
import app.diet.DietObserver as DietDayObserver
import app.diet.MultiTypeAdapter as DietItemAdapter
import app.diet.DietItemEditListener
import app.diet.ViewActionListener as DietTypeClickListener
import retry.RetryLayout
import app.session.MenuPermission
import app.ui3.hide
import app.ui3.inflate
import app.ui3.setVisibleIf
import app.ui3.show2
import com.gymindia.partner.R
import com.obdazo.ims.model.DaySummaryVo
import com.obdazo.ims.model.DietDataVo
import com.obdazo.ims.model.DietItemVo

class DietPlanDayActivity : SwitchingProvider(6) {
    lateinit var retryController: RetryLayout
    var summary: DaySummaryVo? = null
    /**
     * Like menuPermission, this is lateinit and never assigned in this class; it must be set
     * before onCreate reaches it, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var dietCacheManager: DietCache
    /**
     * Memo for findChildView: once a view is found for an id, later calls return it without
     * another lookup.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    val viewModel: DietViewModel by viewModels()
    /**
     * Total items shown across all sections. Each showDietItems call resets it, and so does an
     * empty day; it is still 0 while onCreate runs.
     */
    var visibleItemCount = 0
    /**
     * Both flags stay false unless the permission lookup in onCreate finds an entry. They gate the
     * add, copy and delete controls and the adapter's edit mode.
     */
    private var canEditItems = false
    private var canDeleteItems = false
    lateinit var menuPermission: MenuPermission

    @Suppress("CONFLICTING_OVERLOADS")
    override fun findChildView(id: Int): View {
        return viewCache[id] ?: findViewById<View>(id).also { viewCache[id] = it }
    }

    override fun getLayoutResId(): Int = R.layout.activity_diet_plan_day

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(DietDayClickListener(this, 1))
        // A missing extra, an extra of another type, or a summary without a plan token ends the
        // screen at once; the rest of the class relies on this when it dereferences summary and
        // planToken with !!.
        summary = extraSerializable as? DaySummaryVo
        summary?.planToken ?: run {
            Toast.makeText(this, "Unknown Error", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        retryController =
            RetryLayout(findViewById<FrameLayout>(R.id.retry_frame), AdapterCallback(this, 3))
        with(menuPermission) {
            // Permission entry 11 supplies the edit and delete rights; with no entry both flags
            // stay false.
            val menuItemVo = findMenuItem(11)
            menuItemVo?.apply {
                canEditItems = isEdit
                canDeleteItems = isDelete
            }
        }

        findViewById<ImageView>(R.id.action_1).apply {
            val summary = this@DietPlanDayActivity.summary
            // The add button shows only when the day is in edit mode and editing is permitted.
            setVisibleIf(
                summary?.isEditMode == true && canEditItems
            )
            setImageResource(R.drawable.ic_baseline_add_24)
            setOnClickListener(DietDayClickListener(this@DietPlanDayActivity, 2))
        }

        findViewById<LinearLayout>(R.id.noItemView).setOnClickListener(DietDayClickListener(this, 3))
        findViewById<ImageView>(R.id.action_2).apply {
            setImageResource(R.drawable.ic_baseline_content_copy_24)
            setOnClickListener(DietDayClickListener(this@DietPlanDayActivity, 4))
        }
        // Here visibleItemCount is still 0, so the copy action shows for permitted editors on any
        // day after the first; showDietItems re-evaluates it once the items are known.
        summary?.apply {
            findViewById<ImageView>(R.id.action_2).let { action2 ->
                action2.setVisibleIf(
                    canEditItems && dayNum > 1 && visibleItemCount == 0
                )
            }
            findViewById<AppCompatTextView>(R.id.tvTitle).text = "Day ${dayNum}"

            // An inactive day shows the empty view and makes no request.
            if (!isActive) {
                findViewById<LinearLayout>(R.id.noItemView).show2()
            } else {
                // Attempt to load data from cache
                dietCacheManager.dataCache[planToken]?.let {
                    showDietItems(it)
                } ?: run {
                    // If not in cache, request it
                    fetchDietData()
                }
            }
        }
    }

    /**
     * Opens the item editor for dietItemVo, or for a new item when it is null. The item travels
     * inside the summary, the edit extra tells the editor which case applies, and request code 101
     * is the one onActivityResult handles.
     */
    fun openItemEditor(dietItemVo: DietItemVo?) {
        summary?.dietItemVo = dietItemVo
        createIntentWithIndex(
            AddDietItemActivity::class.java,
            summary, -1
        ).also {
            it.putExtra("edit", dietItemVo != null)
            startActivityForResult(it, 101)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 101) {
            // The edit flag and the item are read from the result intent; if no item comes back,
            // the outer else refetches the plan instead of patching the cache.
            val isEdit = data?.getBooleanExtra("edit", false) ?: false
            val newItem = data?.getSerializableExtra(extraKey) as? DietItemVo
            if (summary != null && newItem != null) {
                // Update the cache
                val planToken = summary!!.planToken!!
                var handled = false
                dietCacheManager.dataCache[planToken]?.let { dayItems ->
                    if (dayItems.itemList == null) {
                        // A cached plan with a null item list gets an empty one, so an added item
                        // can be appended.
                        dayItems.itemList = arrayListOf()
                    }
                    if (isEdit) {
                        // Edits match by token; an edited item whose token is not in the cached
                        // list leaves handled false, and the plan is then refetched.
                        val index = dayItems.itemList?.indexOfFirst { it.token == newItem.token }
                            ?: -1
                        if (index != -1) {
                            dayItems.itemList!!.set(index, newItem)
                            handled = true // Mark as handled if edit was successful
                        }
                    } else {
                        dayItems.itemList?.add(newItem)
                        handled = true // Mark as handled if add was successful
                    }
                }

                if (handled) {
                    // If the modification was handled in the cache, show the updated items.
                    showDietItems(dietCacheManager.dataCache[summary!!.planToken!!])
                } else {
                    // If it wasn't handled (e.g., cache was missing or the item wasn't found),
                    // fetch fresh data.
                    fetchDietData()
                }

            } else {
                fetchDietData()
            }
            // Sets the plan screen's reload flag when this day is inactive, so that screen
            // requests its days again in onStart; for an active day the flag is cleared.
            DietPlanViewActivity.shouldReload = !summary!!.isActive
        }
    }

    /** Deletes an item of this day (after the user confirmed it), as the item's dialog does. */
    fun deleteDietItem(item: DietItemVo, position: Int) =
        ItemActionDialogListener(this, item, position, 0).onClick(null, DialogInterface.BUTTON_POSITIVE)

    /** The state view of the day's item list. */
    val retryLayout: RetryLayout get() = retryController

    /**
     * Hides the sections while the request runs; DietDayObserver(this, 0) receives the result.
     */
    fun fetchDietData() {
        findViewById<LinearLayout>(R.id.typeListView).hide()
        viewModel.requestDietPlanDays(summary!!.planToken!!).observe(this, DietDayObserver(this, 0))
    }

    fun showDietItems(dietData: DietDataVo?) {
        // A null plan is never shown; it starts a fresh request instead.
        dietData ?: return fetchDietData()
        val dayList = dietData.getItemsByDay(summary!!.dayNum)
        // On an empty day this clears the sections, resets the count and rechecks the copy action,
        // then returns early, so the delete button keeps its previous state.
        if (dayList.isEmpty()) {
            findViewById<LinearLayout>(R.id.noItemView).show2()
            findViewById<LinearLayout>(R.id.typeListView).removeAllViews()
            visibleItemCount = 0
            findViewById<ImageView>(R.id.action_2).setVisibleIf(
                canEditItems && (summary?.dayNum ?: 0) > 1
            )
            return
        }
        findViewById<LinearLayout>(R.id.noItemView).hide()
        // Items are grouped by their diet type label. The map's insertion order does not matter,
        // because sections are laid out by sorted label below.
        val dietTypeDataMap: LinkedHashMap<String, ArrayList<DietItemVo>?> = LinkedHashMap()
        dayList.forEach {
            val prev = dietTypeDataMap.getOrPut(it.getDietTypeLabel(), { arrayListOf() })
            prev?.add(it)
        }
        findViewById<LinearLayout>(R.id.typeListView).apply {
            removeAllViews()
            show2()
            visibleItemCount = 0
            // Labels sort as plain strings, so with labels 2:x and 10:y the 10 section comes
            // first.
            dietTypeDataMap.keys.sorted().forEach { sectionTitle ->
                visibleItemCount += dietTypeDataMap[sectionTitle]!!.size
                inflate(R.layout.diet_type_view)
                    .also { section ->
                        section.findViewById<AppCompatTextView>(R.id.txtDietType).apply {
                            // The title is the second colon-separated part, e.g. the label a:b:c
                            // shows b; a label without a colon throws IndexOutOfBoundsException.
                            text = sectionTitle.split(":").let { it[1] }
                        }
                        section.findViewById<AppCompatTextView>(R.id.txtDietTypeItemCount)
                            .apply {
                                text = "${dietTypeDataMap[sectionTitle]!!.size} items"
                                setOnClickListener(DietTypeClickListener(section, 0))
                            }
                        section.findViewById<RecyclerView>(R.id.recycleView).apply {
                            val dietItemEditListener = DietItemEditListener(this@DietPlanDayActivity)
                            // Each section gets its own adapter over that section's list, and its
                            // items are editable only in edit mode with edit permission.
                            adapter = DietItemAdapter(
                                dietTypeDataMap[sectionTitle]!!,
                                dietItemEditListener,
                                summary?.isEditMode == true && canEditItems
                            )
                        }
                        addView(section)
                    }
            }
        }
        findViewById<Button>(R.id.btnDelete).apply {
            // Delete shows only on the plan's last day, in edit mode, with delete permission; e.g.
            // day 3 of a plan with noOfDays 5 hides it.
            setVisibleIf(
                canDeleteItems && summary?.isEditMode == true && summary?.dayNum == dietData.noOfDays
            )
            setOnClickListener(DietDayClickListener(this@DietPlanDayActivity, 0))
        }
        findViewById<ImageView>(R.id.action_2).let { action2 ->
            action2.setVisibleIf(
                canEditItems && (summary?.dayNum ?: 0) > 1 && visibleItemCount == 0
            )
        }
    }
    // Under the names the delete-result handler (app.components.CallbackDispatcher 16) uses.
    val daySummary: DaySummaryVo? get() = summary
    fun dietCache(): DietCache = dietCacheManager
    fun showDietData(dietData: DietDataVo?) = showDietItems(dietData)
    fun loadDietData() = fetchDietData()
    val dietViewModel: DietViewModel get() = viewModel
    /** Shows a copy's progress and errors, and the updated plan after success. */
    val observeChange2: DietDayObserver get() = DietDayObserver(this, 2)
    /**
     * Wraps the view model that already exists in an initialized Lazy, so no second view model is
     * resolved.
     */
    val viewModelDelegate: Lazy<DietViewModel> get() = lazyOf(viewModel)
}
