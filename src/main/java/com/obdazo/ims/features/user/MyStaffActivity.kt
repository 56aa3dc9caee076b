/*
 * Lists staff members with an active/inactive filter, plus links to add staff and to help.
 * loadStaff fetches the full list into allStaff, and applyFilter rebuilds filteredStaff from it in
 * place. The adapter draws filteredStaff, so every change goes through applyFilter or
 * onStaffRemoved and is then followed by notifyDataSetChanged. updateEmptyState keeps the retry
 * layout and the filter icon in step with both lists. In wizard mode the add screen opens
 * immediately, and going back marks the staff step complete once the list is non-empty.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.ListView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.gymindia.partner.R
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.obdazo.ims.model.MenuItemVo
import com.obdazo.ims.model.UserVo
import app.ui3.showToast
import com.obdazo.ims.model.WizardVo
import app.ui.GeneratedActivityBase
import javax.inject.Inject
import app.session.MenuPermission
import app.ui3.setVisibleIf
import app.ui3.visible
import retry.RetryLayout

class MyStaffActivity : GeneratedActivityBase(16) {
    lateinit var retryLayout: RetryLayout
    val viewModel: UserViewModel by viewModels()
    /**
     * Typed as Any because it is handed to the shared multi-view adapter. Here it only ever
     * receives UserVo items copied from allStaff.
     */
    val filteredStaff = arrayListOf<Any>()
    val allStaff = arrayListOf<UserVo>()
    /**
     * Indexes match filterMode: 0 is All, 1 Active, 2 InActive. This lets the dialog's checked row
     * be stored directly as the mode.
     */
    val filterOptions = arrayOf("All Staff", "Active Staff", "InActive Staff")
    /**
     * Starts at 1, so the first load shows only active staff.
     */
    private var filterMode = 1 // 1 = Active, 2 = InActive, otherwise All
    @Inject
    lateinit var menuPermission: MenuPermission
    var menuItem: MenuItemVo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        findViewById<AppCompatTextView>(R.id.tvTitle).text = "My Staff"
        menuItem = menuPermission.findMenuItem(2)

        retryLayout = RetryLayout(
            findViewById(R.id.retry_frame)
        ) {
            loadStaff()
        }

        // The add button shows only when this menu item grants add rights. A missing menu item
        // hides it.
        findViewById<ExtendedFloatingActionButton>(R.id.fab).setVisibleIf(menuItem?.isAdd == true)
        findViewById<ExtendedFloatingActionButton>(R.id.fab).setOnClickListener {
            val intent = Intent(this, AddStaffActivity::class.java)
            // onActivityResult matches request code 100 to reload the list after a staff member is
            // added.
            startActivityForResult(intent, 100)
        }

        findViewById<ImageView>(R.id.action_1).apply {
            setImageResource(R.drawable.ic_baseline_filter_list_24)
            setOnClickListener {
                showFilter()
            }
        }

        findViewById<AppCompatImageView>(R.id.action_help).apply {
            visible()
            setOnClickListener {
                startActivity(Intent(this@MyStaffActivity, HelpActivity::class.java))
            }
        }

        loadStaff()
        if (isWizard) {
            // In wizard mode the add screen opens at once. The second button leaves through
            // onBackPressed, which records the wizard step.
            findViewById<ExtendedFloatingActionButton>(R.id.fab).performClick()
            findViewById<ExtendedFloatingActionButton>(R.id.fab1).apply {
                visible()
                setOnClickListener {
                    onBackPressed()
                }
            }
        }
    }

    fun loadStaff() {
        viewModel.getStaff().observe(this) {
            when (it) {
                is ResultState.Success -> {
                    allStaff.clear()
                    allStaff.addAll(it.data)
                    // The rows are drawn over filteredStaff (as StateObserver 2 does).
                    findViewById<RecyclerView>(R.id.recycleView).adapter = app.feed.MultiViewAdapter(filteredStaff, app.ui.StaffItemListener(this), menuItem)
                    applyFilter()
                }
                is ResultState.Error -> {
                    showToast(it.message)
                    // On error the previous lists are kept. The no-data message appears only if
                    // the filtered list is already empty.
                    updateEmptyState()
                }
                is ResultState.Loading -> {
                    retryLayout.showLoading()
                }
            }
        }
    }

    private fun showFilter() {
        // The Apply button gets a null listener here and is wired after show(), because getButton
        // only returns it once the dialog is shown. Its own handler then dismisses the dialog.
        val dialog = AlertDialog.Builder(this)
            .setTitle("Select Filter")
            .setSingleChoiceItems(filterOptions, filterMode, null)
            .setPositiveButton("Apply", null)
            .setNegativeButton("Cancel") {d,_ ->
                d.dismiss()
            }
            .create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        dialog.listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        val pb = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        pb.setOnClickListener {
            // If no row is checked this is -1, which falls to the else branch in applyFilter and
            // shows all staff.
            filterMode = dialog.listView.checkedItemPosition
            applyFilter()
            dialog.dismiss()
        }
    }

    fun applyFilter() {
        filteredStaff.clear()
        when (filterMode) {
            1 -> filteredStaff.addAll(allStaff.filter { it.isActive })
            2 -> filteredStaff.addAll(allStaff.filter { !it.isActive })
            else -> filteredStaff.addAll(allStaff)
        }
        // The null-safe call lets the lists update even before the first successful load attaches
        // an adapter.
        findViewById<RecyclerView>(R.id.recycleView).adapter?.notifyDataSetChanged()
        updateEmptyState()
    }

    private fun updateEmptyState() {
        // The filter icon follows allStaff, not the filtered list, so it stays reachable when only
        // the filter empties the view. For example, three inactive staff with the Active filter
        // show the icon plus the no-data message.
        findViewById<ImageView>(R.id.action_1).setVisibleIf(allStaff.isNotEmpty())
        val empty = filteredStaff.isEmpty()
        if (empty) {
            retryLayout.showMessage(0, getString(R.string.no_data))
        } else {
            retryLayout.showContent()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode ==100 && resultCode == Activity.RESULT_OK){
            loadStaff()
        }
    }

    override fun onBackPressed() {
        // Completion is recorded only in wizard mode and only when at least one staff member has
        // been loaded.
        if (isWizard && allStaff.isNotEmpty()) {
            WizardVo.updateWizard.markCompleted("STAFF")
        }
        super.onBackPressed()
    }

    override fun layoutId(): Int = R.layout.activity_staff_member

    /** Drops the removed [staff] member (at [position] of the shown list) from both lists. */
    fun onStaffRemoved(staff: UserVo, position: Int) {
        allStaff.remove(staff)
        // Removes by position when that index exists in the shown list, otherwise by equality. For
        // example, position 5 with three rows shown falls back to removing staff by value.
        if (position in filteredStaff.indices) filteredStaff.removeAt(position) else filteredStaff.remove(staff)
        findViewById<RecyclerView>(R.id.recycleView).adapter?.notifyDataSetChanged()
        updateEmptyState()
    }

    // (user) under the names other screens' listeners read.
    /** The observer of [user]'s password reset (CallbackDispatcher 12: "Password reset successfully for <name>"). */
    fun observer(user: UserVo) = app.ui.CallbackDispatcher(12, this, user)

    /** The filter picked in the filter dialog (0 all, 1 active, 2 inactive). */
    var selectedCategory: Int get() = filterMode; set(value) { filterMode = value }

    companion object {
        /** Read by MiscDialogClickListener (options 10-12) to load this class. */
        @JvmField
        val DEFAULT_ID = 0
    }
}
