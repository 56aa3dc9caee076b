/*
 * Shows the days of one week of a workout plan, marks which days are open, and lets users with
 * edit permission copy an earlier day into the first empty one. The week summary from the extra
 * supplies the first days. Later reloads go through loadDayPlans and WeekDayResultObserver, and
 * onPlanSelected feeds days from a full plan that it also stores in
 * WorkoutPlanAdapter.currentPlan. selectedDay is recomputed by each showDays and is the copy
 * target; on back it is compared with its first value to tell the plan view whether the day
 * changed.
 */
package com.obdazo.ims.features.workout

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.diet.MultiTypeAdapter as DayListAdapter
import app.dialog.AlertDialogBuilder
import app.navigation.toWeeksAndDays
import app.session.MenuPermission
import app.ui.ActivityInjectBase
import app.ui3.hide
import app.ui3.htmlToText
import app.ui3.replaceContents
import app.ui3.setVisibleIf
import retry.RetryLayout
import app.workout.CopyWeekDaysSheet as CopyPlanDayDialog
import app.workout.Http2Util
import app.api.ApiResult
import app.workout.WeekDayNavigator
import app.workout.WeekDayResultObserver
import app.workout.WeekDialogClickListener
import app.workout.WorkoutPlanAdapter
import com.gymindia.partner.R
import com.obdazo.ims.model.DayExerciseInfoVo
import com.obdazo.ims.model.WeekSummaryVo
import com.obdazo.ims.model.WorkoutPlanDataVo
import javax.inject.Inject

class WeekDayListActivity : ActivityInjectBase(22) {
    private var canCopy = false
    var selectedDay = 0
    private var initialDay = -1
    var reloadPending = false
    private val dayList = ArrayList<DayExerciseInfoVo>()
    @Inject
    lateinit var menuPermission: MenuPermission
    lateinit var weekSummaryVo: WeekSummaryVo
    lateinit var retryLayout: RetryLayout
    val viewModel: WorkoutViewModel by viewModels()

    fun showDays(dayList: ArrayList<DayExerciseInfoVo>?) {
        findViewById<AppCompatTextView>(R.id.tvTitle).text = "Week ${weekSummaryVo.weekNum}"
        if (dayList != null) {
            // Sorts the caller's list in place by day number before indices are taken, so
            // selectedDay counts from the lowest day.
            dayList.sortBy { it.day }
            selectedDay = 0
            // Days with exercises or rest days stay active; the first empty day becomes the selected one.
            run {
                dayList.forEachIndexed { i, item ->
                    if (item.exerciseCount > 0) {
                        item.isActive = true
                    } else if (item.isRest) {
                        item.isActive = true
                    } else {
                        item.isActive = canCopy
                        // selectedDay is 1-based: with sorted days 1 and 2 holding exercises and
                        // day 3 empty, it becomes 3. When no day is empty it stays 0, and items
                        // after the first empty one keep their earlier isActive value.
                        selectedDay = i + 1
                        return@run
                    }
                }
            }
            // Only the first call records initialDay, so later reloads do not move the baseline
            // used by onBackPressed.
            if (initialDay == -1) {
                initialDay = selectedDay
            }
            this.dayList.replaceContents(dayList)
            // On the first call from onCreate the adapter is still null, so nothing is notified;
            // the adapter is created afterwards over the list filled here.
            findViewById<RecyclerView>(R.id.recycleView).adapter?.notifyDataSetChanged()
            findViewById<AppCompatImageView>(R.id.ivCopy).setVisibleIf(
                canCopy && when {
                    // In week 1 a copy needs a day before the target, so selectedDay must exceed
                    // 1; in later weeks any empty day qualifies, because earlier weeks supply
                    // source days.
                    weekSummaryVo.weekNum == 1 -> selectedDay > 1
                    selectedDay > 0 -> true
                    else -> weekSummaryVo.weekNum > 1 && selectedDay == 1
                }
            )
        }
    }

    fun onPlanSelected(plan: WorkoutPlanDataVo) {
        // Stored in a static field, so showCopyDialog offers the days of this plan afterwards.
        WorkoutPlanAdapter.currentPlan = plan
        showDays(plan.getDaySummaries(weekSummaryVo.weekNum, true))
    }

    fun confirmCopy(bodyText: String, fromCode: String) {
        AlertDialogBuilder(this).apply {
            setTitle("Confirmation!")
            setNotCancelable()
            setMessage("Are you sure want to copy <b>$bodyText</b> ?".htmlToText())
            setPositiveButton("COPY") { _, _ -> copyFromDay(fromCode) }
            setNegativeButton(R.string.caption_cancel) { dialog, _ -> dialog.dismiss() }
            show()
        }
    }

    fun loadDayPlans() {
        // Set before the request is observed.
        reloadPending = true
        viewModel.loadPlanData(weekSummaryVo.planToken!!, "")
            .observe(this, WeekDayResultObserver(this, 0))
    }

    private fun copyFromDay(dayCode: String) {
        viewModel.copyWorkoutDay(
            weekSummaryVo.planToken!!, dayCode, selectedDay.toString()
        ).observe(this) {
            // Only a successful copy reloads the days; a failure leaves the list unchanged.
            if (it.isSuccessful()) {
                loadDayPlans()
            }
        }
    }


    override fun onBackPressed() {
        WorkoutPlanViewActivity.setDayChanged(initialDay != selectedDay)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing the static flag here keeps a flag that was set before this screen opened from
        // causing an extra load on the first onStart.
        refreshOnStart = false
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            closeActivity()
        }
        // Read before showDays below, which uses canCopy for the days' active states and for the
        // copy button.
        canCopy = menuPermission.findMenuItem(8)?.isEdit ?: false
        findViewById<AppCompatImageView>(R.id.ivCopy).apply {
            hide()
            setOnClickListener {
                showCopyDialog()
            }
        }

        extraSerializable()?.let {
            weekSummaryVo = it as WeekSummaryVo
            showDays(weekSummaryVo.daysList)
        }

        val scrimLayout1 = findViewById<FrameLayout>(R.id.retry_frame)
        retryLayout = RetryLayout(scrimLayout1) { loadDayPlans() }
        findViewById<RecyclerView>(R.id.recycleView).adapter = DayListAdapter(
            dayList, WeekDayNavigator(this), canCopy)
    }

    override fun onStart() {
        super.onStart()
        if (refreshOnStart) {
            refreshOnStart = false
            loadDayPlans()
        }
    }

    fun showCopyDialog() {
        if (WorkoutPlanAdapter.currentPlan != null) {
            // With a plan already loaded, the copy sheet built from that plan is shown instead of
            // the list of day labels.
            CopyPlanDayDialog(WorkoutPlanAdapter.currentPlan!!, WeekDayNavigator(this))
                .show(supportFragmentManager, "908")
        } else {
            // Every day before the selected one, counted across all weeks, can be copied from.
            val str = weekSummaryVo.weekNum.minus(1).times(7).plus(selectedDay).minus(1)
            val strArray = ArrayList<String>()
            for (item in 1..str) {
                val w = toWeeksAndDays( item)
                strArray.add("Week ${w.first} - Day ${w.second}")
            }
            AlertDialogBuilder(this).apply {
                setTitle("Copy From")
                setItems(strArray.toTypedArray(), WeekDialogClickListener(this@WeekDayListActivity, strArray, 1))
                setNeutralButton(R.string.caption_dismiss) { dialog, _ -> dialog.dismiss() }
                show()
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_week_day_list

    /** Shows a request's progress and errors. */
    fun updateStatusUI(result: ApiResult) = handleResult(result)

    companion object {
        /** When set, the day plans are loaded again the next time this screen starts. */
        var refreshOnStart = false

        @JvmField
        val defaultSummary = Http2Util()
    }

    /** Shows a day request's progress and errors, and reloads the days after success. */
    fun observeChange(): androidx.lifecycle.Observer<Any?> = WeekDayResultObserver(this, 1)
}
