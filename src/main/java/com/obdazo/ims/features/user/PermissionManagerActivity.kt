/*
 * Lets a user pick a user group and shows that group's menu permissions in a list. Loading runs as
 * a chain: groups are fetched once through the view model and cached, then the spinner is filled
 * and preselected, and that fetches the chosen group's permissions. Picking another group fetches
 * permissions again. Fetched rows fill the list shared with the adapter and are also split into
 * parent and leaf lists, which the update button's listener reads; that button appears only after
 * permissions arrive.
 */
package com.obdazo.ims.features.user

import android.os.Bundle

import androidx.activity.viewModels

import com.gymindia.partner.R
import com.obdazo.ims.model.DDItemVo

import app.ui.GeneratedActivityBase
import app.ui.FilterableListAdapter
import app.ui.MenuPermissionAdapter
import app.ui3.getTrimmedText
import app.ui3.hide
import app.ui3.show
import kotlinx.android.synthetic.main.activity_perission_manager.*

import retry.RetryLayout

class PermissionManagerActivity : GeneratedActivityBase(20) {

    companion object {
        private const val DEFAULT_GROUP_ID = 0
    }

    private val viewModel by viewModels<UserViewModel>()

    lateinit var retryLayout: RetryLayout
    lateinit var adapter: MenuPermissionAdapter
    val groupItems = ArrayList<DDItemVo>()
    private val updatedItems = mutableListOf<MenuPermissionItem>()
    /**
     * The adapter holds this same list instance, so it is only changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing stale rows.
     */
    private val menuItems = mutableListOf<MenuPermissionItem>()

    override fun getLayoutResId(): Int =
        R.layout.activity_perission_manager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupHeader()
        setupPermissionRecycler()
        setupActions()

        loadInitialData()
    }

    private fun setupHeader() {

        ivBack.setOnClickListener { finish() }
        tvTitle.text = "Manage Permission"

        // Retry reruns the whole chain; once groups are cached, this only rebuilds the spinner and
        // refetches permissions.
        retryLayout = RetryLayout(retry_frame) { loadInitialData() }

    }

    private fun setupPermissionRecycler() {

        adapter = MenuPermissionAdapter(menuItems)
        recycleView.adapter = adapter

    }

    private fun setupActions() {

        actionUpdate.hide()
        actionUpdate.setOnClickListener {
            app.ui.PermissionClickListener(this, 1).onClick(it)
        }

        action_help.show()
        action_help.setOnClickListener {
        }

    }

    private fun loadInitialData() {

        loadGroups()

    }

    fun loadGroups() {

        // Groups already loaded: only rebuild the spinner
        if (groupItems.isNotEmpty()) {
            setupGroupSpinner()
            return
        }
        // Each delivery replaces the cache and rebuilds the spinner, which in turn reloads
        // permissions.
        viewModel.getUserGroups().observe(this) { groups ->
            groupItems.clear()
            groupItems.addAll(groups)
            setupGroupSpinner()
        }
    }

    fun setupGroupSpinner() {

        val groupNames = groupItems.map { it.text }

        val spinnerView = tf_user_group_spinner
        val adapter = FilterableListAdapter(spinnerView.context, groupNames)
        spinnerView.setAdapter(adapter)

        // Preselects the first group's name when any group exists.
        if (groupNames.isNotEmpty()) spinnerView.setText(groupNames[0])

        spinnerView.setOnItemClickListener { _, _, _, _ ->
            loadPermissions()
        }

        // Loads the preselected group right away, since the item-click listener above fires only
        // when the user picks an entry.
        loadPermissions()
    }

    fun loadPermissions() {
        val groupId = findSelectedGroupId()
        viewModel.getGroupWisePermission(groupId).observe(this) { items ->
            menuItems.clear()
            menuItems.addAll(items)
            // Needed because the list was replaced in place rather than handed over anew.
            adapter.notifyDataSetChanged()
            // The update button (PermissionClickListener) saves these rows: parents and leaves apart.
            selectedItems.clear(); selectedItems.addAll(items.filter { it.childCount > 0 })
            permissionItems.clear(); permissionItems.addAll(items.filter { it.childCount == 0 })
            // Stays hidden from setup until a group's rows exist to be saved.
            actionUpdate.show()
        }
    }

    fun findSelectedGroupId(): Int {

        val selectedText = tf_user_group_spinner.getTrimmedText()
        val selected = groupItems.firstOrNull { it.text == selectedText }
        // For example, a group with text "Admin" and value "5" gives 5; no matching text, or a
        // value such as "x", gives DEFAULT_GROUP_ID.
        return selected?.value?.toIntOrNull() ?: DEFAULT_GROUP_ID
    }

    // (user) under the names other screens' listeners read.
    /** The parent menu items (with children) and the leaf items of the shown group. */
    val selectedItems = ArrayList<com.obdazo.ims.model.MenuItemVo>()
    val permissionItems = ArrayList<com.obdazo.ims.model.MenuItemVo>()
    val userViewModel: UserViewModel get() = viewModel
}
