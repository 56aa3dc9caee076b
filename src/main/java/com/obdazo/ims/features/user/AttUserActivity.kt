/*
 * Shows one member's attendance on a month calendar and loads each shown month from the view
 * model. The member comes from the intent's serialized extra. Calendar day and page changes, the
 * refresh icon, the add button and the two date labels all hand off to shared listener classes by
 * action code. Permission 44 decides who can add or delete entries. The companion flag lets the
 * screen reload in `onStart` after it is set, while the screen is out of view.
 */
package com.obdazo.ims.features.user

import app.dialog.AlertDialogBuilder
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.applandeo.materialcalendarview.CalendarView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.gymindia.partner.R
import com.obdazo.ims.model.UserVo
import app.adapters.DialogActionListener
import app.ui3.CancelClickListener
import app.ui3.hide
import app.ui3.show
import app.ui3.visibleIf
import app.session.MenuPermission
import app.ui.AttUserClickListener
import app.ui.AttendanceClickListener
import app.ui.BaseInjectedActivity
import app.ui.CallbackDispatcher
import app.navigation.AppUtils
import java.util.Calendar

class AttUserActivity : BaseInjectedActivity(8) {
    companion object {
        /**
         * Shared across instances. It is cleared on create, and a true value makes the next
         * `onStart` reload the shown month.
         */
        var isRefreshNeeded = false
    }

    private val findViewCache = LinkedHashMap<Int, View>()
    val dateCache = HashSet<Long>()
    val viewModel: UserViewModel by viewModels()
    val dateIsUsed = HashMap<Long, AttUserClickListener>()
    lateinit var userVo: UserVo
    lateinit var menuPermission: MenuPermission

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRefreshNeeded = false
        (findCachedViewById(R.id.ivBack) as AppCompatImageView).setOnClickListener(
            AttendanceClickListener(
                this,
                0
            )
        )
        getExtraSerializable()?.let {
            userVo = it as UserVo
            (findCachedViewById(R.id.tvTitle) as AppCompatTextView).text = userVo.name
            val maxDate: Calendar = Calendar.getInstance()
            // Sets the last day the calendar lets the user page to.
            maxDate.set(Calendar.DAY_OF_MONTH, maxDate.getMaximum(Calendar.DAY_OF_MONTH))
            (findCachedViewById(R.id.calendarView) as CalendarView).setMaximumDate(maxDate)

            // The earliest page is the first day of the month six months back. If the current
            // month is August, that is February 1.
            val minDate = Calendar.getInstance()
            minDate.add(Calendar.MONTH, -6)
            minDate.set(Calendar.DAY_OF_MONTH, 1)
            (findCachedViewById(R.id.calendarView) as CalendarView).setMinimumDate(minDate)
            (findCachedViewById(R.id.calendarView) as CalendarView).setOnDayClickListener(
                AttUserClickListener(this, 0)

            )
            (findCachedViewById(R.id.calendarView) as CalendarView).setOnForwardPageChangeListener(
                AttUserClickListener(this, 1)
            )
            (findCachedViewById(R.id.calendarView) as CalendarView).setOnPreviousPageChangeListener(
                AttUserClickListener(this, 2)
            )
            // With `resetAll` true, the month loads and both date labels are hidden first.
            loadAttendance(true)
        }
        (findCachedViewById(R.id.action_1) as ImageView).apply {
            show()
            setImageResource(R.drawable.ic_baseline_refresh_24)
            setOnClickListener(AttendanceClickListener(this@AttUserActivity, 1))
        }

        val floatingActionButton = (findCachedViewById(R.id.fab) as FloatingActionButton)
        // The add button shows only when this menu item grants add and the member is not deleted.
        val addUserPerm = menuPermission.findMenuItem(44)
        floatingActionButton.visibleIf(
            addUserPerm?.isAdd == true && !userVo.isDeleted
        )
        floatingActionButton.setOnClickListener(AttendanceClickListener(this, 2))
        // Without delete permission, the labels get no delete icon and no click listener, so
        // entries cannot be removed from here.
        val canDeleteAttEntry =
            menuPermission.findMenuItem(44)?.isDelete == true
        (findCachedViewById(R.id.txtDateInfo) as AppCompatTextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, if (canDeleteAttEntry) R.drawable.ic_baseline_delete_24 else 0, 0
        )
        (findCachedViewById(R.id.txtDateInfo1) as AppCompatTextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, if (canDeleteAttEntry) R.drawable.ic_baseline_delete_24 else 0, 0
        )
        if (canDeleteAttEntry) {
            (findCachedViewById(R.id.txtDateInfo) as AppCompatTextView).setOnClickListener(
                AttendanceClickListener(this, 3)
            )
            (findCachedViewById(R.id.txtDateInfo1) as AppCompatTextView).setOnClickListener(
                AttendanceClickListener(this, 4)
            )
        }
    }

    /**
     * Asks before deleting the entry behind a date label; the label text appears in the message.
     * The delete button hands the label to action 5 of `DialogActionListener`.
     */
    fun showDeleteConfirmation(view: AppCompatTextView) {
        val builder = AlertDialogBuilder(this)

        builder.setTitle("Confirmation!")

        builder.setMessage("Are you sure want to delete ${view.text}?")

        builder.setPositiveButton(
            "Delete",
            DialogActionListener(5, this, view)
        )

        builder.setNegativeButton(R.string.caption_cancel, CancelClickListener(22))
        builder.show()
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared before reloading, so one request triggers only one reload.
        if (isRefreshNeeded) {
            isRefreshNeeded = false
            loadAttendance(true)
        }
    }

    // Loads the attendance of the month shown in the calendar
    fun loadAttendance(resetAll: Boolean) {
        // Page changes can pass false to keep the labels visible. A full reset hides them.
        if (resetAll) {
            (findCachedViewById(R.id.txtDateInfo) as AppCompatTextView).hide()
            (findCachedViewById(R.id.txtDateInfo1) as AppCompatTextView).hide()
        }
        // The range covers the whole shown month. For April it runs from day 1 to day 30, and for
        // a 31-day month to day 31.
        val date = (findCachedViewById(R.id.calendarView) as CalendarView).currentPageDate
        date.set(Calendar.DATE, 1)
        val fromDate = AppUtils.DATE_FORMAT.format(date.time)
        // Fetched separately from `date`, because `date` was already moved to day 1.
        val dateTo = (findCachedViewById(R.id.calendarView) as CalendarView).currentPageDate
        dateTo.set(
            Calendar.DAY_OF_MONTH,
            dateTo.getActualMaximum(Calendar.DAY_OF_MONTH)
        )

        // `clientToken` must be non-null. The month's start date goes to the observer along with
        // the result, so the data can be filed under that month.
        viewModel.fetchUserMonthlyAttendance(
            userVo.clientToken!!,
            fromDate,
            AppUtils.DATE_FORMAT.format(dateTo.time)
        ).observe(this, CallbackDispatcher(1, this, fromDate))
    }

    // Looks a view up once and keeps it for later calls
    override fun findCachedViewById(id: Int): View? {
        // Only found views are cached, so a missing id is looked up again on every call.
        var view = findViewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                findViewCache[id] = view
            }
        }
        return view
    }

    override fun getLayoutResId(): Int = R.layout.activity_user_attendance

    /** The observer of an attendance entry's delete ([view] is the entry's label, hidden on success). */
    fun observerNew(view: android.widget.TextView) = app.ui.CallbackDispatcher(2, this, view)

    // (user) under the names other screens' listeners read.
    /** Attendance entries by day ("dd-MMM-yyyy"): (label, date-time) pairs. */
    val dateMap = HashMap<String, ArrayList<Pair<String, String>>>()
    /** The months (request keys) already loaded. */
    val loadedKeys = HashSet<String>()
}
