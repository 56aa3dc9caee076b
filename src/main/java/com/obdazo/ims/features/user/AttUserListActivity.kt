/*
 * Shows the users recorded for one day, optionally narrowed to a single batch, with a text search
 * on top. loadUsers formats the shared calendar into a date, empties users, and refills it from
 * the view model; each result then goes through filterUsers, which keeps only the selected batch's
 * users and passes them to showUsers to build a new adapter. The date picker and the batch dialog
 * change calendar and selectedBatch, then call loadUsers or filterUsers again. The companion
 * needsReload flag asks onStart for one more load.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.gymindia.partner.R
import com.obdazo.ims.model.BatchVo
import com.obdazo.ims.model.UserVo
import app.navigation.AppUtils
import androidx.appcompat.app.AlertDialog
import retry.RetryLayout
import app.session.MenuPermission
import app.ui.AttUserListHolder
import app.ui.BaseInjectedActivity
import app.ui.UserListAdapter
import app.ui3.htmlToText
import app.ui3.show
import app.ui3.showIf
import app.util.setPickedDay
import java.util.Calendar
import javax.inject.Inject

/**
 * Each call sets a new adapter, so search text typed earlier is not applied to the new list.
 */
class AttUserListActivity : BaseInjectedActivity(9) {
    @Inject
    lateinit var menuPermission: MenuPermission
    val batches: ArrayList<BatchVo> = ArrayList()
    var selectedBatch: BatchVo? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_user_list
    }

    val viewModel: UserViewModel by viewModels()

    companion object {
        // This flag lives in the companion object, so every instance shares it; it is cleared
        // whenever it is acted on.
        var needsReload = false
    }

    var userAdapter: UserListAdapter? = null

    /**
     * Delete is offered only when menu item 44 grants it; a missing item counts as false.
     */
    private fun showUsers(response: List<UserVo>) {
        val editListener = AttUserListHolder(this)
        val editMenu = menuPermission.findMenuItem(44)
        val deletable = editMenu?.isDelete ?: false
        // Both callers in filterUsers pass an ArrayList (users or filterdUsers), so this cast
        // holds for them.
        val userList = response as ArrayList<UserVo>
        userAdapter = UserListAdapter(
            userList,
            editListener,
            deletable
        )
        findViewById<RecyclerView>(R.id.recycleView).adapter = userAdapter

        if (userList.isEmpty()) {
            // The date in the message comes from calendar, so after a pick it names the picked
            // day.
            retryLayout.showMessage(0, "No record found for ${AppUtils.dateFormat.format(calendar.time)}")

        } else {
            retryLayout.hide()
        }
    }


    fun loadUsers() {
        // Clearing first stops rows from the previous date mixing with the new results, since the
        // observer only appends.
        users.clear()
        val date = AppUtils.dateFormat.format(calendar.time)
        viewModel.getUsersByDate(date).observe(this) {
            users.addAll(it)
            filterUsers()
        }
    }


    val users = ArrayList<UserVo>()
    lateinit var retryLayout: RetryLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate loads on its own, so clearing a flag left over from before stops onStart from
        // loading a second time.
        needsReload = false
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatTextView>(R.id.tvTitle).text = extraString


        val swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // Pull-to-refresh is switched off; reloads come from retry, the date picker or onStart.
        swipeRefresh.isEnabled = false

        findViewById<AppCompatImageView>(R.id.actionClearSearch).setOnClickListener {
            // After the text is cleared, the list is rebuilt from users and the current batch
            // choice.
            findViewById<AppCompatEditText>(R.id.etSearchBox).text?.clear()
            filterUsers()
        }
        // The query goes to whichever adapter is current; if it is not Filterable, typing has no
        // effect.
        findViewById<AppCompatEditText>(R.id.etSearchBox).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                (findViewById<RecyclerView>(R.id.recycleView).adapter as? Filterable)?.filter?.filter(s)
            }
        })
        val helpView = findViewById<AppCompatImageView>(R.id.action_help)
        helpView.show()
        helpView.setOnClickListener {
            openHelp(
                "major_14_mobile_attendance",
                "attendance-of-all-members-assign-to-batch"
            )
        }

        // Retry reloads for the date the calendar currently holds.
        retryLayout = RetryLayout(findViewById(R.id.retry_frame)) {
            loadUsers()
        }


        findViewById<AppCompatTextView>(R.id.txtLabel).text = "Select Batch"
        val selectBatchView = findViewById<AppCompatTextView>(R.id.txtValue2)
        selectBatchView.show()
        findViewById<AppCompatTextView>(R.id.txtValue2).setOnClickListener {
            (viewModel.getGroupBatches() as androidx.lifecycle.LiveData<Any>).observe(this, app.ui.AttUserListObserver(this, 1))
        }
        // Starts as "ALL" because no batch is chosen yet; filterUsers rewrites this label on every
        // pass.
        findViewById<AppCompatTextView>(R.id.txtValue2).text = selectedBatch?.batchName ?: "ALL"
        loadUsers()
        // Keeps the parent from taking over the list's scroll gestures; returning false lets the
        // RecyclerView still handle the touch.
        findViewById<RecyclerView>(R.id.recycleView).setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
        findViewById<ImageView>(R.id.action_1).apply {
            show()
            setImageResource(R.drawable.ic_baseline_date_range_24)
            setOnClickListener {
                val datePickerBuilder = MaterialDatePicker.Builder.datePicker()
                // A new picker is built on each tap and stored in datePicker.
                datePicker = datePickerBuilder.build()

                datePicker?.apply {
                    addOnPositiveButtonClickListener {
                        // The picker gives UTC midnight of the chosen day. The calendar then
                        // drives both the query date and the empty-state text.
                        calendar.setPickedDay(it)
                        loadUsers()

                    }
                    show(supportFragmentManager, "")
                }
            }
        }



        findViewById<FloatingActionButton>(R.id.fab).apply {
            // The add button appears only when menu item 44 grants adding.
            showIf(menuPermission.findMenuItem(44)?.isAdd ?: false)
            setOnClickListener {
                val bottomSheet = AddUserSheet(null)
                bottomSheet.show(supportFragmentManager, "")
            }
        }
    }

    /**
     * Entry 0 is "ALL Batches", so dialog indexes sit one above batches: which 0 clears the
     * filter, and which 2 selects batches[1].
     */
    fun showBatchDialog() {
        val nameList: ArrayList<CharSequence> = arrayListOf()
        nameList.add("ALL Batches")
        batches.forEach {
            nameList.add(htmlToText("<b>${it.batchName}</b><br/>(${it.timeRange})"))
        }
        AlertDialog.Builder(this@AttUserListActivity).apply {
            setTitle("Select Batch")
            setItems(nameList.toTypedArray()) { _, which ->
                if (0 == which) {
                    selectedBatch = null
                } else {
                    this@AttUserListActivity.selectedBatch = batches[which - 1]
                }
                filterUsers()
            }
            setPositiveButton("Dismiss") { dialog, _ ->
                dialog.dismiss()
            }
            show()
        }
    }

    override fun onStart() {
        super.onStart()
        if (needsReload) {
            needsReload = false
            loadUsers()
        }
    }

    /**
     * Holds the current date and time at creation, so the first load is for today.
     */
    val calendar: Calendar = Calendar.getInstance()

    var datePicker: MaterialDatePicker<Long>? = null




    /**
     * For example, with a selected batch whose id is 7, only users whose gymBatchId is 7 reach
     * showUsers; with no batch, users passes through unchanged.
     */
    fun filterUsers() {
        findViewById<TextView>(R.id.txtValue2).text = selectedBatch?.batchName ?: "ALL"
        if (selectedBatch == null) {
            showUsers(users)
            return
        }

        val filterdUsers = ArrayList<UserVo>()
        users.forEach {
            // selectedBatch was checked for null just above.
            if (it.gymBatchId == selectedBatch!!.id) {
                filterdUsers.add(it)
            }
        }
        showUsers(filterdUsers)
    }

    /** The observer of an action on a listed user: on success the list reloads. */
    fun observer() = app.ui.AttUserListObserver(this, 2)
}
