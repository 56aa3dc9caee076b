/*
 * Lists expense categories with search and adds or edits them through a dialog. loadCategories
 * fetches the categories on the view model's scope and refills categories. It then puts an "ALL
 * Category" placeholder at index 0, and refreshList builds a new ExpanseCategoryAdapter over that
 * list. With the pickMode extra, the adapter gets no edit or delete right. Otherwise the add, edit
 * and delete rights come from menu item 25, read in onCreate.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.adapters.DialogClickListener
import com.gymindia.partner.R
import com.obdazo.ims.model.ExpanseCategoryVo
import com.obdazo.ims.model.MenuItemVo
import com.obdazo.ims.model.RequestVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.AlertDialogBuilder
import app.ui.BaseInjectedActivity
import app.ui.ExpanseCategoryAdapter
import app.ui.ExpenseCatClickListener
import app.session.MenuPermission
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.ui3.visibleIf
import retry.RetryLayout

@AndroidEntryPoint
class ExpanseCatListActivity : BaseInjectedActivity(27) {
    @Inject
    lateinit var menuPermission: MenuPermission
    var menuItem: MenuItemVo? = null
    lateinit var retryLayout: RetryLayout
    val viewModel by viewModels<ExpanseViewModel>()
    val categories = ArrayList<ExpanseCategoryVo>()
    var pickMode = false

    /**
     * Serves both add and edit: a category with a null token titles the dialog "Add New Category"
     * and any other "Edit Category". The name field is prefilled from it, and the submit button's
     * DialogClickListener gets the dialog view, this activity, the category and the shown
     * AlertDialog.
     */
    fun showCategoryDialog(expensesCategoryVo: ExpanseCategoryVo) {
        val dialog =
            LayoutInflater.from(this).inflate(R.layout.add_exp_cat, null)
        val alert = AlertDialogBuilder(this)
        alert.setView(dialog)
        // The dialog is shown before its views are wired, so the listeners and texts below are set
        // on an already visible view.
        val alertDialog = alert.show()

        dialog.findViewById<AppCompatTextView>(R.id.actionCancel).let {
            it.setOnClickListener {
                alertDialog.dismiss()
            }
        }
        dialog.findViewById<AppCompatTextView>(R.id.actionSubmit).let {
            it.setOnClickListener(DialogClickListener(dialog, this, expensesCategoryVo, alertDialog))
        }
        dialog.findViewById<AppCompatTextView>(R.id.tvTitle).let {
            it.text =
                if (expensesCategoryVo.token == null) "Add New Category" else "Edit Category"
        }
        dialog.findViewById<AppTextInputLayout>(R.id.etCatName).editText.let {
            it?.setText(expensesCategoryVo.expensesCategoryName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra defaults to false when absent; ExpanseReportActivity sets it to true when it
        // opens this screen to pick a category.
        pickMode = intent?.getBooleanExtra("pickMode", false)!!

        menuItem = menuPermission.findMenuItem(25)

        findViewById<AppCompatImageView>(R.id.ivBack).apply {

            setOnClickListener {
                super.onBackPressed()
            }
        }

        findViewById<AppCompatTextView>(R.id.tvTitle).apply {
            text = "Expanse Category"
        }

        findViewById<AppCompatImageView>(R.id.actionClearSearch).setOnClickListener {
            findViewById<AppCompatEditText>(R.id.etSearchBox).editableText?.clear()
        }
        // The adapter is read from the RecyclerView at each change, so filtering applies to
        // whichever adapter refreshList last installed; before the first load it is null and the
        // text is ignored.
        findViewById<AppCompatEditText>(R.id.etSearchBox).addTextChangedListener {
            (findViewById<RecyclerView>(R.id.recycleView).adapter as ExpanseCategoryAdapter?)
                ?.setFilter(it.toString())
        }

        findViewById<FrameLayout>(R.id.retry_frame).let {
            retryLayout = RetryLayout(it, object : RetryLayout.Action {
                override fun retry() {
                    loadCategories()
                }

            })
        }
        loadCategories()

        findViewById<RecyclerView>(R.id.recycleView).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) v.performClick()
            when (event.action) {
                MotionEvent.ACTION_DOWN ->                     // Disallow the parent to intercept touch events.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP ->                     // Allow the parent to intercept touch events.
                    v.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Handle RecyclerView touch events.
            v?.onTouchEvent(event) ?: true
        }

        findViewById<ImageView>(R.id.action_1).let {
            // Shows the add button only with the add right; it opens the dialog with a freshly
            // constructed category.
            it.visibleIf(menuItem?.canAdd() == true)
            it.setImageResource(R.drawable.ic_baseline_add_24)
            it.setOnClickListener {
                showCategoryDialog(ExpanseCategoryVo())
            }
        }


    }

    fun refreshList() {
        // Clears the search box first; that fires the text listener against the old adapter, so
        // the new adapter starts unfiltered.
        findViewById<AppCompatImageView>(R.id.actionClearSearch).performClick()
        with(findViewById<RecyclerView>(R.id.recycleView)) {
            adapter = ExpanseCategoryAdapter(categories,
                app.ui.ExpanseCatListActivityRef(this@ExpanseCatListActivity),
                menuItem?.canEdit() == true && !pickMode,
                menuItem?.canDelete() == true && !pickMode)
            // The count includes the ALL placeholder, so size 1 means no real categories: an empty
            // result gives 1 and shows the message, while two categories give 3 and show the list.
            if (categories.size <= 1)
                retryLayout.showMessage(0, "No Category Added")
            else
                retryLayout.showContent()
        }
    }

    fun loadCategories() {
        val model = viewModel
        val requestVo = RequestVo()
        val result = MutableLiveData<List<ExpanseCategoryVo>>()
        model.viewModelScope.launch {
            // postValue hands the repository result to the main thread, where the observer below
            // receives it.
            result.postValue(model.repository.findAllExpanseCategories(requestVo))
        }
        result.observe(this) {
            categories.clear()
            categories.addAll(it)
            // This check runs before the placeholder is added; refreshList repeats it on the size
            // that includes the placeholder and sets the final state.
            if (categories.isEmpty())
                retryLayout.showMessage(0, "No Category Added")
            else
                retryLayout.showContent()

            val cat = ExpanseCategoryVo()
            cat.expensesCategoryName = "ALL Category"
            categories.add(0, cat)

            refreshList()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_expanse

    // (user) under the names other screens' listeners read.
    /** The observer of [category]'s delete. */
    fun observerCategory(category: com.obdazo.ims.model.ExpanseCategoryVo) = app.ui.CategoryChangeObserver(this, category, 1)

    companion object {
        /** Read by MiscDialogClickListener (option 1) to load this class. */
        @JvmField
        val initialValue = 0
    }
}
