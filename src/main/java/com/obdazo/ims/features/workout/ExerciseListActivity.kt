/*
 * Shows a paged, searchable list of exercises in one of two modes, and in the selecting mode
 * collects the exercises the user taps. onCreate sets the mode from the intent and wires the list.
 * It then either shows the cached unfiltered first page or calls loadExercises. loadExercises
 * builds a page request from the search box and selectedCategory, and showExercises replaces or
 * extends allItems depending on pageNumber. Categories load lazily in loadCategories, which then
 * resumes whichever of showExerciseInfo or showCategoryPicker asked for them. Picks build up in
 * selectedItems and selectedIds and leave through finishWithSelection, either as an activity
 * result or by opening ExerciseEditListActivity.
 */
package com.obdazo.ims.features.workout

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AlertDialogBuilder
import app.sheet.ItemMenuSheet
import app.ui.ActivityInjectBase
import app.ui3.ViewExtensions.getTrimmedText
import app.ui3.hide
import app.ui3.replaceContents
import app.ui3.setVisibleIf
import app.ui3.show
import app.ui3.showAlert
import app.ui3.showToast
import retry.RetryLayout
import app.workout.ExerciseAdapter
import app.workout.ExerciseInfoSheet
import app.workout.ExerciseSelectListener
import com.gymindia.partner.R
import com.obdazo.ims.model.DDItemVo
import com.obdazo.ims.model.DayExerciseInfoVo
import com.obdazo.ims.model.ExerciseVo
import com.obdazo.ims.model.RequestVo
import es.dmoral.toasty.Toasty
import java.util.WeakHashMap

class ExerciseListActivity : ActivityInjectBase(17) {
    private val viewModel: WorkoutViewModel by viewModels()
    private val allItems = ArrayList<ExerciseVo>()
    private val selectedItems = ArrayList<ExerciseVo>()
    /**
     * Stays true unless the intent has a serializable extra or a true "picker" flag. When true the
     * screen only browses: the title reads "Exercise List", help is visible, done is hidden, and
     * taps show info. When false, taps add exercises.
     */
    private var pickerMode = true
    /**
     * Page asked for by the latest loadExercises call; showExercises reads it when the response
     * arrives to choose between replacing and appending.
     */
    private var pageNumber = 1
    private var adapter: ExerciseAdapter? = null
    val categories = ArrayList<DDItemVo>()
    var selectedCategory: DDItemVo? = null
    /**
     * Ids already present, seeded from the comma-separated "ids" extra and grown by addExercise;
     * used to ask before adding an id twice, and also handed to the adapter.
     */
    private val selectedIds = HashSet<String>()
    private lateinit var dayExerciseInfoVo: DayExerciseInfoVo
    /**
     * Set by showExercises when the list is empty or its size is not a multiple of 50; while set,
     * scroll-triggered loads are skipped.
     */
    private var hasMore = false
    lateinit var retryLayout: RetryLayout

    companion object {
        /**
         * Only key 0 is used, holding the unfiltered first page. The stored value is a copy of
         * the allItems list of the activity that wrote it, shared across instances.
         */
        @JvmField
        val exerciseCache = WeakHashMap<Int, List<ExerciseVo>>()
    }

    override fun getLayoutResId(): Int = R.layout.activity_exercise_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = getExtraSerializable()
        if (data != null) {
            dayExerciseInfoVo = data as DayExerciseInfoVo
            pickerMode = false
        }
        if (getIntent().getBooleanExtra("picker", false)) {
            pickerMode = false
        }
        val titleView = findChildView<AppCompatTextView>(R.id.tvTitle)
        titleView.text = if (pickerMode) "Exercise List" else "Select Exercise"

        val helpBtn = findChildView<AppCompatImageView>(R.id.action_help)
        helpBtn.setVisibleIf(pickerMode)
        helpBtn.setOnClickListener { v ->
            showExerciseInfo(ExerciseVo(Constants.KEY_HELP), true)
        }

        val idsParam = getIntent().getStringExtra("ids")
        if (idsParam != null) {
            selectedIds.addAll(idsParam.split(","))
        }

        findChildView<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        findChildView<AppCompatImageView>(R.id.actionFilter).setOnClickListener { showCategoryPicker(true) }

        val retryView = findChildView<FrameLayout>(R.id.retry_frame)
        retryLayout = RetryLayout(retryView) { loadExercises(true) }
        val list = allItems
        val isSelected = selectedIds
        val isLoadMore = pickerMode
        // The adapter gets allItems itself, so showExercises only mutates that list and notifies;
        // the tap callback shows info or adds the exercise depending on pickerMode.
        adapter = ExerciseAdapter(list, ExerciseSelectListener(this) { position, item ->
            if (pickerMode) showExerciseInfo(item, true) else addExercise(position, item, true)
        }, isLoadMore, isSelected)
        val recyclerView: RecyclerView = findChildView<RecyclerView>(R.id.recycleView)
        val layoutManager = GridLayoutManager(recyclerView.context, 1)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Request the next page once the end of the list is reached
                if (!recyclerView.canScrollVertically(1)) loadExercises(false)
            }
        })

        val doneIcon = findChildView<AppCompatImageView>(R.id.actionDone)
        doneIcon.setVisibleIf(!pickerMode)
        doneIcon.setOnClickListener { finishWithSelection() }
        findChildView<AppCompatImageView>(R.id.actionSearch).setOnClickListener { loadExercises(true) }
        // A cached page is shown with reset false so it is not written back to the cache;
        // pageNumber is still 1 here, so it replaces allItems. Any failure reading the cache falls
        // back to a network load.
        try {
            val cached = exerciseCache[0]
            if (cached != null && cached.isNotEmpty()) {
                showExercises(exerciseCache[0]!!, false)
            } else {
                loadExercises(true)
            }
        } catch (e: Exception) {
            loadExercises(true)
        }
    }

    /**
     * With load true and no categories yet, defers to loadCategories, which calls back here with
     * load false. Otherwise it fills catNameList: for exerciseCategoryIds "3,7" and categories
     * valued 3, 5 and 7, the names of 3 and 7 are set, in category-list order. The sheet opens
     * even if nothing matched.
     */
    fun showExerciseInfo(exercise: ExerciseVo, load: Boolean) {
        if (load && categories.isEmpty()) {
            loadCategories(exercise)
            return
        }
        if (!TextUtils.isEmpty(exercise.exerciseCategoryIds) && categories.isNotEmpty()) {
            val ids = exercise.exerciseCategoryIds!!.split(",")
            val sub = ArrayList<DDItemVo>()
            for (c in categories) {
                if (ids.contains(c.value)) {
                    sub.add(c)
                }
            }
            val names = ArrayList<String>(sub.size)
            for (n in sub) names.add(n.text)
            exercise.catNameList = names
        }
        ExerciseInfoSheet(exercise).show(supportFragmentManager, "e-info")
    }

    /**
     * Needs at least one pick. With a true "picker" extra the picks go into the launching intent
     * under "data" and are returned as the result. Otherwise they go to ExerciseEditListActivity
     * with dayExerciseInfoVo, which onCreate sets only when a serializable extra was present. Both
     * paths finish this screen.
     */
    fun finishWithSelection() {
        if (selectedItems.isEmpty()) {
            showAlert(this, "Select at least one exercise")
            return
        }
        if (getIntent().getBooleanExtra("picker", false)) {
            val bundle = getIntent()
            val b2 = Bundle()
            b2.putSerializable("data", selectedItems)
            bundle.putExtras(b2)
            setResult(-1, getIntent())
            finish()
        } else {
            val intent2 = Intent(this, ExerciseEditListActivity::class.java)
            val bundle2 = Bundle()
            bundle2.putSerializable("data", selectedItems)
            intent2.putExtra("obj", dayExerciseInfoVo)
            intent2.putExtras(bundle2)
            startActivity(intent2)
            finish()
        }
    }

    @Synchronized
    fun loadExercises(reset: Boolean) {
        // Does nothing while the adapter reports a load in progress; continuation loads also stop
        // once hasMore is set.
        if (adapter != null && adapter!!.isLoadMore()) return
        if (!reset && hasMore) return
        pageNumber = 1
        if (!reset) {
            // Continues from the loaded count: 100 items gives page 100/50+1 = 3. A count such as
            // 120 has already set hasMore, so it never gets here.
            pageNumber = allItems.size / 50 + 1
        }
        val searchRequest = RequestVo()
        val searchInput = findChildView<AppCompatEditText>(R.id.etSearchBox)
        searchRequest.keyword = getTrimmedText(searchInput)
        searchRequest.pageSize = 50
        searchRequest.pageNo = pageNumber
        searchRequest.exerciseCategoryIds = if (selectedCategory != null) selectedCategory!!.value else null
        // Only the unfiltered first page, with no keyword and no category, is written to
        // exerciseCache by showExercises.
        val isInitialLoad = pageNumber == 1 && searchRequest.keyword.length == 0 && TextUtils.isEmpty(searchRequest.exerciseCategoryIds)
        viewModel.submitRequest(searchRequest).observe(this) { items ->
            showExercises(items ?: emptyList(), isInitialLoad)
        }
        // Shows the current category filter in its label, or hides the label when there is none.
        if (selectedCategory != null) {
            findChildView<AppCompatTextView>(R.id.tvCategory).show()
            findChildView<AppCompatTextView>(R.id.tvCategory).setText(selectedCategory!!.text)
        } else {
            findChildView<AppCompatTextView>(R.id.tvCategory).hide()
        }
    }

    /**
     * Replaces categories with the loaded list, then resumes the caller: the info sheet for
     * pendingExercise, or the category picker when it is null. A null result leaves categories as
     * they were and opens nothing.
     */
    private fun loadCategories(pendingExercise: ExerciseVo?) {
        viewModel.loadWorkouts().observe(this) { items ->
            if (items != null) {
                categories.clear()
                categories.addAll(items)
                if (pendingExercise != null) {
                    showExerciseInfo(pendingExercise, false)
                } else {
                    showCategoryPicker(false)
                }
            }
        }
    }

    fun showCategoryPicker(load: Boolean) {
        if (load && categories.isEmpty()) {
            loadCategories(null)
            return
        }
        if (categories.isEmpty()) {
            showToast(this, "No categories available")
            return
        }
        // The "--None--" entry with an empty value is added only while the first entry has a
        // value, so repeated calls add it once.
        if (categories[0].value.length > 0) {
            categories.add(0, DDItemVo("--None--", ""))
        }
        ItemMenuSheet("Exercise Category", categories, ExerciseSelectListener(this)).show(supportFragmentManager, "909")
    }

    /**
     * reset here only decides whether to store the result in exerciseCache; pageNumber decides
     * whether to replace or append.
     */
    private fun showExercises(items: List<ExerciseVo>, reset: Boolean) {
        if (pageNumber == 1) {
            allItems.replaceContents(items)
        } else {
            allItems.addAll(items)
        }
        val layout = findChildView<RelativeLayout>(R.id.searchView)
        layout.show()
        adapter?.let {
            it.loadMore = false
            it.notifyDataSetChanged()
        }
        // With 50 items hasMore is false, so reaching the end requests page 2. With 73 items
        // hasMore is true and no further page is requested.
        hasMore = !(allItems.isNotEmpty() && allItems.size % 50 == 0)
        if (allItems.isEmpty()) {
            retryLayout.showMessage(0, "No data available")
        } else {
            retryLayout.hide()
        }
        if (reset) {
            exerciseCache[0] = ArrayList(allItems)
        }
    }

    fun addExercise(index: Int, entry: ExerciseVo, addDuplicates: Boolean) {
        // A repeated id asks for confirmation first. YES calls back with addDuplicates false,
        // which skips this check, so selectedItems can hold the same exercise twice.
        if (addDuplicates && selectedIds.contains(entry.id.toString())) {
            val alertBuilder = AlertDialogBuilder(this)
            alertBuilder.setTitle("Confirmation!")
            alertBuilder.applyDefaults()
            alertBuilder.setMessage(entry.exerciseName + " is already added in day. Do you want to add again?")
            alertBuilder.setPositiveButton("YES") { _, _ -> addExercise(index, entry, false) }
            alertBuilder.setNegativeButton("NO") { dialog, _ -> dialog.dismiss() }
            alertBuilder.show()
            return
        }
        selectedItems.add(entry)
        selectedIds.add(entry.id.toString())
        // Rebinds only the tapped row, and the title then shows the running count, for example
        // "Select Exercise(3)".
        adapter?.notifyItemChanged(index)
        findChildView<AppCompatTextView>(R.id.tvTitle).setText("Select Exercise(" + selectedItems.size + ")")
        Toasty.success(this, entry.exerciseName + " added").show()
    }

    override fun onBackPressed() {
        // Leaving with picks goes through finishWithSelection, so they are returned or passed on
        // rather than dropped.
        if (selectedItems.isNotEmpty()) {
            finishWithSelection()
        } else {
            super.onBackPressed()
        }
    }

    /** The category step before adding (the category picker) and before showing [exercise] (its info), loading the categories first when [load]. */
    fun showAddDialog(load: Boolean) = showCategoryPicker(load)
    fun showEditDialog(exercise: ExerciseVo, load: Boolean) = showExerciseInfo(exercise, load)
}
