/*
 * Routes asynchronous results from view models and refresh gestures into whichever screen created
 * the observer: the constructor's kind picks one branch of onChanged, and that branch casts owner
 * to one fixed screen class. Each branch casts the emitted value to ApiResult and first hands it
 * to the screen's own state handling (handleResult, bindState or bindListState). Only a Success
 * then copies its data into the screen's lists, views or static refresh flags. The kind and owner
 * must be paired by the caller; a mismatch surfaces as a ClassCastException on the first emission
 * rather than at construction. onRefresh ignores kind and always treats owner as a
 * WorkoutPlanFragment.
 */
package app.ui

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiResult
import app.api.LoadingState
import app.api.Success
import app.adapters.AdapterCallback
import app.ui.click.ActionClickListener
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.gymindia.partner.R
import com.obdazo.ims.features.SplashActivity
import com.obdazo.ims.features.user.GymQRActivity
import com.obdazo.ims.features.user.LoginActivity
import com.obdazo.ims.features.user.MyStaffActivity
import com.obdazo.ims.features.user.OrderHistoryActivity
import com.obdazo.ims.features.user.PageActivity
import com.obdazo.ims.features.user.PrtPlanListActivity
import com.obdazo.ims.features.user.RegisterActivity1
import com.obdazo.ims.features.user.SmsLogActivity
import com.obdazo.ims.features.user.UserDietPlanViewActivity
import com.obdazo.ims.features.user.UserMeasurementListActivity
import com.obdazo.ims.features.user.UserPendingListActivity
import com.obdazo.ims.features.user.UserPlanDetailActivity
import com.obdazo.ims.features.user.UserSelectActivity
import com.obdazo.ims.features.user.UserWorkoutDayActivity
import com.obdazo.ims.features.workout.AddWCategoryActivity
import com.obdazo.ims.features.workout.AddWorkoutPlanActivity
import com.obdazo.ims.features.workout.ExerciseEditListActivity
import com.obdazo.ims.features.workout.TemplateWPlanDetailActivity
import com.obdazo.ims.features.workout.TemplateWorkoutPlanListActivity
import com.obdazo.ims.features.workout.WCategoryActivity
import com.obdazo.ims.features.workout.WPlanSelectionActivity
import com.obdazo.ims.features.workout.WeekDayListActivity
import com.obdazo.ims.features.workout.WorkoutPlanViewActivity
import com.obdazo.ims.model.DietDataVo
import com.obdazo.ims.model.EquipmentVo
import com.obdazo.ims.model.MeasurementDataVo
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.model.PrtPlanVo
import com.obdazo.ims.model.SMSLogVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.model.WCategoryVo
import com.obdazo.ims.model.WorkoutPlanDataVo
import com.obdazo.ims.utils.UpdateManager
import app.ui3.ViewExtensions
import app.feed.MultiViewAdapter
import app.navigation.AppUtils as ImageUtils
import app.notification.MultiTypeAdapter as SimpleListAdapter
import app.diet.MultiTypeAdapter
import app.navigation.AppUtils
import app.workout.ExerciseInfoSheet
import app.workout.WCategoryAdapter
import app.workout.WCategoryHolder
import app.workout.WorkoutPlanFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.core.content.ContextCompat

/**
 * Shared callback object; [kind] selects which screen's handler runs for [owner].
 */
class StateObserver(@JvmField val owner: Any, @JvmField val kind: Int) :
    Observer<Any?>, SwipeRefreshLayout.OnRefreshListener, com.google.android.play.core.tasks.OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        owner as UpdateManager
        checkNotNull(result)
        throw NullPointerException()
    }

    /**
     * Swipe-to-refresh gestures go straight to the owner's reload, so any instance used as a
     * refresh listener must have been built with a WorkoutPlanFragment owner, whatever its kind.
     */
    override fun onRefresh() {
        (owner as WorkoutPlanFragment).reload()
    }

    /**
     * The suppression covers the List casts of result.data below; generics are erased at runtime,
     * so a wrong element type is not caught here and only fails later, when an item is read as its
     * declared class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        // Each branch runs for every emission, loading and error included, because the shared
        // state call comes before the Success check. A null value fails the non-null cast to
        // ApiResult in every branch.
        when (kind) {
            0 -> {
                // The QR download starts only on Success; a failed or loading result just updates
                // the screen through handleResult.
                val activity = owner as GymQRActivity
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    // The server returns only a file name as a String, which is appended to a
                    // fixed base path; any other data type throws on the cast.
                    val downloadPath = "https://datacenter.files.example/DataContainer/partner/PrintQR/" + (result.data as String)
                    val success = AppUtils.downloadFile(activity, downloadPath)
                    // The toast appears only when downloadFile reports it started, so a refused
                    // download stays silent here.
                    if (success) {
                        ViewExtensions.showToast(activity, "Printable QR is downloading..")
                    }
                }
            }
            1 -> {
                val activity = owner as LoginActivity
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    val userVo = result.data as UserVo
                    // Comparing with != true treats a null gymInfoVo, a null flag and false alike,
                    // so in all three cases the user is not saved and only the alert is shown.
                    if (userVo.gymInfoVo?.isActive != true) {
                        ViewExtensions.showAlert(activity, "Gym is not activated!")
                    } else {
                        // The user is stored first, then the device token under the "_deviceToken"
                        // key, and only then is the splash screen launched, so it starts with the
                        // session already written.
                        activity.userSession.saveUser(userVo)
                        activity.userSession.prefs.putString("_deviceToken", activity.deviceInfoHelper.fcmToken)
                        val intent = Intent(activity, SplashActivity::class.java).apply {
                            // NEW_TASK with CLEAR_TASK empties the existing task, and
                            // finishAffinity closes this activity's task as well, so Back cannot
                            // return to the login screen.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        }
                        activity.startActivity(intent)
                        activity.finishAffinity()
                    }
                }
            }
            2 -> {
                val activity = owner as MyStaffActivity
                val result = value as ApiResult
                activity.retryLayout.bindListState(result)
                if (result is Success) {
                    // The fetched staff replaces allStaff in place, while the new adapter is given
                    // filteredStaff; applyFilter runs only after the adapter is attached.
                    ViewExtensions.replaceContents(activity.allStaff, result.data as List<UserVo>)
                    activity.findViewById<RecyclerView>(R.id.recycleView).adapter =
                        MultiViewAdapter(activity.filteredStaff, StaffItemListener(activity), activity.menuItem)
                    activity.applyFilter()
                }
            }
            3 -> {
                val activity = owner as OrderHistoryActivity
                val result = value as ApiResult
                activity.retryLayout.bindListState(result)
                if (result is Success) {
                    val orders = activity.orders
                    ViewExtensions.replaceContents(orders, result.data as List<OrderVo>)
                    // The list is changed in place, so the already attached adapter must be told
                    // to redraw; the safe call skips this when no adapter is set.
                    activity.findViewById<RecyclerView>(R.id.recycleView).adapter?.notifyDataSetChanged()
                    // The empty message is checked after the update, so a Success with zero orders
                    // still shows "No record found".
                    if (orders.isEmpty()) {
                        activity.retryLayout.showEmpty(0, "No record found")
                    }
                }
            }
            4 -> {
                val activity = owner as PageActivity
                val result = value as ApiResult
                activity.retryLayout.bindListState(result)
                if (result is Success) {
                    val html = result.data as String
                    // Encoding the markup as Base64 and passing "base64" as the encoding keeps
                    // characters such as '#' or '%' in the HTML from being read as URL syntax by
                    // WebView.loadData.
                    val encoded = Base64.encodeToString(html.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
                    activity.findViewById<WebView>(R.id.webview).loadData(encoded, "text/html; charset=UTF-8", "base64")
                }
            }
            5 -> {
                val activity = owner as PrtPlanListActivity
                val result = value as ApiResult
                activity.retryLayout.bindListState(result)
                if (result is Success) {
                    val plans = activity.items
                    ViewExtensions.replaceContents(plans, result.data as List<PrtPlanVo>)
                    // The flag is true whenever the session user's country code differs from "91",
                    // which also covers a null user or null code.
                    val isUSD = activity.userSession.user?.countryCode != "91"
                    // Every plan in the refreshed list gets the same flag before the adapter
                    // redraws, so all rows use one currency setting.
                    for (plan in plans) (plan as PrtPlanVo).isUSD = isUSD
                    activity.findViewById<RecyclerView>(R.id.recycleView).adapter?.notifyDataSetChanged()
                    if (plans.isEmpty()) {
                        activity.retryLayout.showEmpty(0, "No Plan available")
                    } else {
                        // The retry layout is hidden only when plans exist; otherwise it switches
                        // to the empty message.
                        activity.retryLayout.hide()
                    }
                }
            }
            6 -> {
                val activity = owner as RegisterActivity1
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    // The server message is shown as a toast, and the returned String goes to
                    // showGymLogo; a non-String data value throws on the cast.
                    ViewExtensions.showToast(activity, result.message)
                    activity.showGymLogo(result.data as String)
                }
            }
            7 -> {
                val activity = owner as SmsLogActivity
                val result = value as ApiResult
                activity.retryLayout.bindState(result)
                if (result is Success) {
                    val received = result.data as ArrayList<SMSLogVo>
                    val logs = activity.logs
                    ViewExtensions.replaceContents(logs, received)
                    val adapter = activity.adapter
                    // The adapter is created lazily on the first Success and stored on the
                    // activity; later emissions reuse it and only notify it, since logs was
                    // updated in place.
                    if (adapter == null) {
                        activity.adapter = SimpleListAdapter(3, logs)
                        activity.findViewById<RecyclerView>(R.id.recycleView).adapter = activity.adapter
                    } else {
                        adapter.notifyDataSetChanged()
                    }
                    if (logs.isEmpty()) {
                        activity.retryLayout.showEmpty(0, "No data available")
                    } else {
                        // The total is read from the first log entry only; this sits in the
                        // non-empty branch, so logs[0] cannot fail on an empty list.
                        activity.findViewById<AppCompatTextView>(R.id.txtLabel).text =
                            "Total SMS : " + (logs[0] as SMSLogVo).totalSms
                        activity.retryLayout.hide()
                    }
                    // After the reload, the current text of the search box is stored and
                    // filterLogs(true) runs, so the list shown stays in step with the query
                    // already typed.
                    val searchBox = activity.findViewById<AppCompatEditText>(R.id.etSearchBox)
                    activity.searchQuery = ViewExtensions.textOf(searchBox)
                    activity.filterLogs(true)
                }
            }
            8 -> {
                val activity = owner as UserDietPlanViewActivity
                val result = value as ApiResult
                activity.retryLayout.bindState(result)
                if (result is Success) {
                    val diet = result.data as DietDataVo
                    // The whole diet is kept on the activity before the views are filled, so later
                    // handlers can read it from there.
                    activity.dietPlan = diet
                    activity.findViewById<TextView>(R.id.txtDesc).text =
                        diet.shortDescription?.let { ViewExtensions.htmlToText(it) }
                    activity.findViewById<AppCompatTextView>(R.id.txtDuration).text =
                        "Duration: ${diet.noOfDays} Days"
                    val dietItems = diet.dietDetailList
                    // Items are appended with addAll only when dietDetailList is non-null; a null
                    // list leaves the items and adapter as they were.
                    if (dietItems != null) {
                        activity.dietItems.addAll(dietItems)
                        activity.findViewById<RecyclerView>(R.id.recycleView).adapter?.notifyDataSetChanged()
                    }
                    val descMore = activity.findViewById<TextView>(R.id.txtDescMore)
                    // TextUtils.isEmpty treats null and "" alike, so "more" is visible only when a
                    // real description exists; the listener is attached either way.
                    ViewExtensions.setVisibleIf(descMore, !TextUtils.isEmpty(diet.description))
                    descMore.setOnClickListener(ActionClickListener(14, diet, activity))
                }
            }
            9 -> {
                val activity = owner as UserMeasurementListActivity
                val result = value as ApiResult
                activity.retryLayout.bindListState(result)
                if (result is Success) {
                    ViewExtensions.replaceContents(activity.measurements, result.data as List<MeasurementDataVo>)
                    activity.findViewById<RecyclerView>(R.id.recycleView).adapter?.notifyDataSetChanged()
                    // refreshEmptyState runs after the adapter is notified, so it sees the
                    // replaced measurement list.
                    activity.refreshEmptyState()
                }
            }
            10 -> {
                val activity = owner as UserPendingListActivity
                val result = value as ApiResult
                activity.retryLayout.bindListState(result)
                if (result is Success) {
                    ViewExtensions.replaceContents(activity.pendingRequests, result.data as List<UserVo>)
                    activity.findViewById<RecyclerView>(R.id.recycleView).adapter =
                        MultiTypeAdapter(activity.pendingRequests, PendingItemListener(activity), activity.hasPermission)
                    activity.updateEmptyState()
                }
            }
            11 -> {
                val activity = owner as UserPlanDetailActivity
                val result = value as ApiResult
                activity.retryLayout.bindState(result)
                if (result is Success) {
                    // The fetched plan takes isExpired from the plan the activity already holds,
                    // or false if it holds none, before it replaces that plan.
                    val plan = (result.data as WorkoutPlanDataVo).apply { isExpired = activity.plan?.isExpired ?: false }
                    activity.plan = plan
                    activity.findViewById<TextView>(R.id.txtDesc).text =
                        plan.shortDescription?.let { ViewExtensions.htmlToText(it) }
                    activity.findViewById<AppCompatTextView>(R.id.txtDuration).text =
                        "Duration: ${plan.exercisePlanDetailList?.size ?: 0} Days"
                    activity.findViewById<AppCompatTextView>(R.id.txtPlanCode).text =
                        "Plan code ${plan.planCode}"
                    activity.findViewById<AppCompatTextView>(R.id.txtPremium).text =
                        plan.exercisePlanCategoryName
                    activity.findViewById<AppCompatTextView>(R.id.txtPrice).apply {
                        ViewExtensions.setVisibleIf(this, true)
                        text = plan.expiryText
                    }
                    activity.findViewById<TextView>(R.id.txtDescMore).apply {
                        ViewExtensions.setVisibleIf(this, !TextUtils.isEmpty(plan.description))
                        setOnClickListener(ActionClickListener(15, plan, activity))
                    }
                    // noOfDays is set to that same entry count before weekCount is read.
                    plan.noOfDays = plan.exercisePlanDetailList?.size ?: 0
                    val weeks = plan.weekCount
                    // Old week rows are removed first, so a repeated Success rebuilds the list
                    // instead of adding rows to it.
                    activity.findViewById<LinearLayoutCompat>(R.id.weekDayListView).removeAllViews()
                    if (weeks >= 1) {
                        for (week in 1..weeks) {
                            val days = plan.getDetailsForWeek(week)
                            // Inflating with the container but attachToRoot false gives the row
                            // the container's layout params; addView below then attaches it
                            // explicitly.
                            val row = LayoutInflater.from(activity).inflate(
                                R.layout.week_recycle_items,
                                activity.findViewById<LinearLayoutCompat>(R.id.weekDayListView),
                                false
                            )
                            // For weekCount 3 this builds rows labelled "WEEK 1", "WEEK 2" and
                            // "WEEK 3", each with its own day adapter from getDetailsForWeek.
                            row.findViewById<AppCompatTextView>(R.id.txtWeekName).text =
                                "WEEK $week"
                            row.findViewById<RecyclerView>(R.id.recycleView).adapter =
                                MultiTypeAdapter(days, PlanDayListener(activity), true)
                            activity.findViewById<LinearLayoutCompat>(R.id.weekDayListView).addView(row)
                            if (week == weeks) break
                        }
                    }
                }
            }
            12 -> {
                val activity = owner as UserSelectActivity
                val result = value as ApiResult
                activity.retryLayout.bindListState(result)
                if (result is Success) {
                    val users = result.data as List<UserVo>
                    // A new adapter is built on every Success and given the activity's selectedIds
                    // and multiCheck, so earlier selections carry over into the fresh list.
                    activity.adapter = UserSelectAdapter(users, activity.selectedIds, UserSelectListener(activity), activity.multiCheck)
                    activity.findViewById<RecyclerView>(R.id.recycleView).adapter = activity.adapter
                    // The empty message is added after the adapter is attached; a non-empty result
                    // leaves the retry layout to bindListState.
                    if (users.isEmpty()) {
                        activity.retryLayout.showEmpty(0, "No Customer added yet")
                    }
                }
            }
            13 -> {
                val activity = owner as UserWorkoutDayActivity
                val result = value as ApiResult
                activity.retryLayout.bindState(result)
                if (result is Success) {
                    val exercises = (result.data as WorkoutPlanDataVo).exerciseList
                    // Exercises are appended only when the list is non-null; a null list leaves
                    // the screen's items unchanged.
                    if (exercises != null) {
                        activity.exercises.addAll(exercises)
                        activity.findViewById<RecyclerView>(R.id.recycleView).adapter?.notifyDataSetChanged()
                    }
                }
            }
            14 -> {
                val activity = owner as AddWCategoryActivity
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    ViewExtensions.showToast(activity, result.message)
                    // The shared refresh flag on WCategoryActivity is set before this screen
                    // finishes, so the category screen can see it when it returns.
                    WCategoryActivity.refresh = true
                    activity.finish()
                }
            }
            15 -> {
                val activity = owner as AddWorkoutPlanActivity
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    // When the activity holds no plan, the returned plan is passed as a parcel to
                    // a new WorkoutPlanViewActivity; otherwise only that screen's static refresh
                    // flag is set.
                    if (activity.plan == null) {
                        activity.openScreenWithParcel(WorkoutPlanViewActivity::class.java, result.data as WorkoutPlanDataVo)
                    } else {
                        WorkoutPlanViewActivity.refresh = true
                    }
                    ViewExtensions.showToast(activity, result.message)
                    activity.finish()
                }
            }
            16 -> {
                // Unlike the activity branches, the sheet has no shared result handler, so error
                // results only hide the progress bar below.
                val sheet = owner as ExerciseInfoSheet
                val result = value as ApiResult
                if (result is Success) {
                    val equipments = result.data as List<EquipmentVo>
                    // One chip is added to the equipment group for each item, green with a done
                    // icon when isAvailable is true and red with a close icon when it is false.
                    for (equipment in equipments) {
                        val group = sheet.requireView().findViewById<ChipGroup>(R.id.chipGroupEquipment)
                        val chip = Chip(sheet.componentContext, null).apply {
                            text = equipment.equipmentName
                            setChipBackgroundColorResource(
                                if (equipment.isAvailable) R.color.colorGreen else R.color.colorRed
                            )
                            setChipIcon(
                                ContextCompat.getDrawable(
                                    context,
                                    if (equipment.isAvailable) R.drawable.ic_baseline_done_24 else R.drawable.ic_baseline_close_24
                                )
                            )
                            setChipIconTintResource(R.color.white)
                            setTextColor(Color.WHITE)
                        }
                        group.addView(chip)
                    }
                    // With no equipment the label says so, and the group is made invisible through
                    // setVisibleOrInvisible.
                    if (equipments.isEmpty()) {
                        sheet.requireView().findViewById<AppCompatTextView>(R.id.tvEquipLabel).text =
                            "No Equipment used"
                        ViewExtensions.setVisibleOrInvisible(
                            sheet.requireView().findViewById<ChipGroup>(R.id.chipGroupEquipment),
                            false
                        )
                    } else {
                        ViewExtensions.show(sheet.requireView().findViewById<ChipGroup>(R.id.chipGroupEquipment))
                    }
                }
                // This runs for every result, so the progress bar is visible only while the state
                // is LoadingState and hidden after a Success or any other state.
                ViewExtensions.setVisibleIf(
                    sheet.requireView().findViewById<ProgressBar>(R.id.progress_bar),
                    result is LoadingState
                )
            }
            17 -> {
                val activity = owner as ExerciseEditListActivity
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    ViewExtensions.showToast(activity, result.message)
                    // The static refreshOnStart flag on WeekDayListActivity is set before this
                    // screen finishes.
                    WeekDayListActivity.refreshOnStart = true
                    activity.finish()
                }
            }
            18 -> {
                val activity = owner as TemplateWPlanDetailActivity
                val result = value as ApiResult
                activity.retryLayout.bindState(result)
                if (result is Success) {
                    val plan = result.data as WorkoutPlanDataVo
                    // bindPlan receives the plan before the text views are filled; the duration
                    // here uses noOfDays as the server sent it, not a count of detail entries.
                    activity.bindPlan(plan)
                    activity.findViewById<TextView>(R.id.txtDesc).text =
                        plan.shortDescription?.let { ViewExtensions.htmlToText(it) }
                    activity.findViewById<AppCompatTextView>(R.id.txtDuration).text =
                        "Duration: ${plan.noOfDays} Days"
                    val weeks = plan.weekCount
                    activity.findViewById<LinearLayoutCompat>(R.id.weekDayListView).removeAllViews()
                    if (weeks >= 1) {
                        for (week in 1..weeks) {
                            // Each week row gets its days from getDaySummaries with false as the
                            // second argument, and its adapter is tied to this activity through
                            // AdapterCallback.
                            val days = plan.getDaySummaries(week, false)
                            val row = LayoutInflater.from(activity).inflate(
                                R.layout.week_recycle_items,
                                activity.findViewById<LinearLayoutCompat>(R.id.weekDayListView),
                                false
                            )
                            row.findViewById<AppCompatTextView>(R.id.txtWeekName).text =
                                "WEEK $week"
                            row.findViewById<RecyclerView>(R.id.recycleView).adapter =
                                MultiTypeAdapter(days, AdapterCallback(activity, 1))
                            activity.findViewById<LinearLayoutCompat>(R.id.weekDayListView).addView(row)
                            if (week == weeks) break
                        }
                    }
                }
            }
            19 -> {
                val activity = owner as TemplateWorkoutPlanListActivity
                val result = value as ApiResult
                activity.retryLayout.bindListState(result)
                if (result is Success) {
                    val plans = result.data as List<WorkoutPlanDataVo>
                    // The block holds the activity's monitor while it filters and swaps the
                    // adapter.
                    synchronized(activity) {
                        val filtered = ArrayList<Any>()
                        for (item in plans) {
                            // Only active plans are shown; with 5 plans of which 2 are inactive, 3
                            // rows appear, and the empty message depends on that filtered count,
                            // not on the server count.
                            if (item.isActive) filtered.add(item)
                        }
                        activity.findViewById<RecyclerView>(R.id.recycleView).adapter =
                            MultiViewAdapter(filtered, AdapterCallback(activity, 0), "")
                        if (filtered.isEmpty()) {
                            activity.retryLayout.showEmpty(0, "No plan available")
                        } else {
                            activity.retryLayout.hide()
                        }
                    }
                }
            }
            20 -> {
                val activity = owner as WCategoryActivity
                val result = value as ApiResult
                activity.retryLayout.bindListState(result)
                if (result is Success) {
                    // The category list is replaced in place, and a new adapter is built with the
                    // activity's delete and add permissions.
                    ViewExtensions.replaceContents(activity.categories, result.data as List<WCategoryVo>)
                    activity.findViewById<RecyclerView>(R.id.recycleView).adapter =
                        WCategoryAdapter(
                            activity.categories,
                            WCategoryHolder(activity),
                            activity.canDeleteCategory,
                            activity.canAddCategory
                        )
                    activity.updateEmptyState()
                    // The categories are written to the cache only after the list and empty state
                    // are updated, and only on Success.
                    activity.saveCategoriesToCache()
                }
            }
            21 -> {
                val activity = owner as WPlanSelectionActivity
                val result = value as ApiResult
                activity.retryLayout.bindListState(result)
                if (result is Success) {
                    ViewExtensions.replaceContents(activity.allPlans, result.data as List<WorkoutPlanDataVo>)
                    // allPlans is replaced first, so updatePlanList works from the fresh server
                    // list.
                    activity.updatePlanList()
                }
            }
            else -> {
                // This branch takes every kind not listed above, so any kind other than 0 to 21
                // needs a WorkoutPlanViewActivity owner.
                val activity = owner as WorkoutPlanViewActivity
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    ViewExtensions.showToast(activity, result.message)
                    val image = (result.data as WorkoutPlanDataVo).image
                    val view = activity.findViewById<ImageView>(R.id.expandedImage)
                    // The image from the returned plan is turned into a URL by exercisePlanUrl and
                    // loaded into the expanded image, with R.drawable.sample passed as the
                    // placeholder.
                    ImageUtils.loadImage(view, ImageUtils.exercisePlanUrl(image), R.drawable.sample, false)
                }
            }
        }
    }
}
