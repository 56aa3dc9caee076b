/*
 * Routes asynchronous results back to the screen that asked for them: each instance is registered
 * as a LiveData observer (or as a task completion listener), and `type` picks which branch of
 * `onChanged` runs and how `target` and `param` are cast. A branch usually passes the emitted
 * `ApiResult` to the screen's own result handler, then on `Success` fills a list or dropdown,
 * updates the session, shows a message, finishes the screen or starts another one. The casts are
 * unchecked, so whoever builds an instance must pair `type` with a `target` and `param` of exactly
 * the types that branch expects, or the first emission throws `ClassCastException`. `onComplete`
 * uses only `target` and `param` and hands the token task to `DeviceInfoHelper`.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.applandeo.materialcalendarview.CalendarView
import com.applandeo.materialcalendarview.EventDay
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AssignWPlanActivity
import com.obdazo.ims.features.user.AttUserActivity
import com.obdazo.ims.features.user.AttUserListActivity
import com.obdazo.ims.features.user.ClientEditProfileActivity
import com.obdazo.ims.features.user.GymChargesActivity
import com.obdazo.ims.features.user.GymContactActivity
import com.obdazo.ims.features.user.GymGSTINActivity
import com.obdazo.ims.features.user.GymLocationActivity
import com.obdazo.ims.features.user.MyStaffActivity
import com.obdazo.ims.features.user.PrtPlanBuyActivity
import com.obdazo.ims.features.user.TxUserLineItemActivity
import com.obdazo.ims.features.user.UserListActivity
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.features.workout.AddWorkoutPlanActivity
import com.obdazo.ims.features.workout.ExerciseEditListActivity
import com.obdazo.ims.features.workout.ExerciseListActivity
import com.obdazo.ims.features.workout.TemplateWPlanDetailActivity
import com.obdazo.ims.features.workout.WeekDayListActivity
import com.obdazo.ims.features.workout.WorkoutDayExerciseActivity
import com.obdazo.ims.model.BatchVo
import com.obdazo.ims.model.DDItemVo
import com.obdazo.ims.model.DayExerciseInfoVo
import com.obdazo.ims.model.DeviceInfoHelper
import com.obdazo.ims.model.DietDataVo
import com.obdazo.ims.model.ExerciseVo
import com.obdazo.ims.model.GymInfoVo
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.model.PrtOrderVo
import com.obdazo.ims.model.RequestVo
import com.obdazo.ims.model.TxInfoVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.model.WizardVo
import com.obdazo.ims.model.WorkoutPlanDataVo
import dates.DateUtils
import dialog.ClickListener
import app.dialog.AlertDialogBuilder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.OnCompleteListener
import app.navigation.AppUtils as ImageUtils
import kotlin.math.abs
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState
import app.api.Success
import app.ui3.ViewExtensions as UiUtils
import app.ui3.CancelClickListener
import app.ui.HistoryAdapter as ActivityLogAdapter

/**
 * Shared LiveData observer and task-completion listener; [type] selects which screen callback runs,
 * [target] and [param] carry that callback's captured values.
 */
class CallbackDispatcher(val type: Int, val target: Any?, val param: Any?) : Observer<Any?>, OnCompleteListener<String> {

    /**
     * Fixes the type to 19; note that here the view becomes `target` and the activity becomes
     * `param`, which is the order branch 19 reads them in.
     */
    constructor(a: AddWorkoutPlanActivity, v: AutoCompleteTextView) : this(19, v, a)

    /**
     * `t` is cast per branch; branches using `as ApiResult` throw on a null emission, while
     * branches 0, 4, 6, 7 and 13 cast to the nullable type and only reach `Success` handling when
     * a value is present.
     */
    override fun onChanged(t: Any?) {
        when (type) {
            // Pay-mode dropdown for the plan-assignment screen; a null `target` view means a load
            // with no user tap, so results are not passed to `handleResult` and the dropdown is
            // not opened.
            0 -> {
                val v = target as View?
                val a = param as AssignWPlanActivity
                val result = t as ApiResult?
                if (v != null) {
                    a.handleResult(result!!)
                }
                // Only `Success` changes the list; loading and error states leave `payModes` and
                // the adapter as they are.
                if (result is Success) {
                    a.payModes.addAll(result.data as List<DDItemVo>)
                    val spinner = a.findChildView(R.id.tf_pay_mode_spinner) as AutoCompleteTextView
                    val data = mutableListOf<String>()
                    for (item in a.payModes) {
                        data.add(item.name)
                    }
                    // The adapter lists names in `payModes` order, so dropdown position i
                    // corresponds to `payModes[i]`.
                    spinner.setAdapter(StringArrayAdapter(a, data))
                    if (v != null) {
                        (a.findChildView(R.id.tf_pay_mode_spinner) as AutoCompleteTextView).showDropDown()
                    }
                }
            }
            // Attendance calendar load; `param` is the key of the request, recorded below only
            // once the load succeeds.
            1 -> {
                val a = target as AttUserActivity
                val key = param as String
                val result = t as ApiResult
                a.handleResult(result)
                if (result is Success) {
                    val data = result.data as List<UserVo>
                    val map = a.dateMap
                    // The day map is cleared and rebuilt on each success so entries from an
                    // earlier load do not stay behind; the calendar markers are likewise replaced
                    // by the new `events` list.
                    map.clear()
                    val events = ArrayList<EventDay>()
                    for (user in data) {
                        val date = DateUtils.toCalendar(user.dateTime, false)
                        // When `toCalendar` returns null no marker is added, but the entry is
                        // still grouped into the map by the next lines.
                        if (date != null) events.add(EventDay(date, 0))
                        val day = user.dateTime!!.split(" ")[0]
                        // Grouping key is the text before the first space of `dateTime`: two
                        // entries whose `dateTime` share the same leading part land in one list,
                        // in the order they arrived.
                        val list = map[day] ?: ArrayList()
                        list.add(Pair(user.label!!, user.dateTime!!))
                        map[day] = list
                    }
                    (a.findChildView(R.id.calendarView) as CalendarView).setEvents(events)
                    // The key is added only after a successful load, so a failed request leaves it
                    // unmarked.
                    a.loadedKeys.add(key)
                }
            }
            // Attendance save: on success the list screen's static `needsReload` flag is set, the
            // tapped view is hidden and attendance is fetched again.
            2 -> {
                val a = target as AttUserActivity
                val v = param as TextView
                val result = t as ApiResult
                a.handleResult(result)
                if (result is Success) {
                    UiUtils.showToast(a, result.message)
                    AttUserListActivity.needsReload = true
                    UiUtils.hide(v)
                    a.loadAttendance(false)
                }
            }
            // Client photo upload: the server's returned string is stored on the user, while the
            // image view shows the local `Uri` that was uploaded.
            3 -> {
                val a = target as ClientEditProfileActivity
                val u = param as Uri
                val result = t as ApiResult
                a.handleResult(result)
                if (result is Success) {
                    // With a null `user` the returned value is dropped, though the preview is
                    // still loaded.
                    a.user?.image = result.data as String
                    ImageUtils.loadImage(a.findChildView(R.id.userImage) as AppCompatImageView, u.toString())
                }
            }
            // Same pattern as branch 0 for diet categories, except `replaceContents` is used, so
            // the list holds only the latest result.
            4 -> {
                val v = target as View?
                val a = param as ClientEditProfileActivity
                val result = t as ApiResult?
                if (v != null) {
                    a.handleResult(result!!)
                }
                if (result is Success) {
                    UiUtils.replaceContents(a.dietCategories, result.data as List<DDItemVo>)
                    val data = mutableListOf<String>()
                    for (item in a.dietCategories) {
                        data.add(item.name)
                    }
                    (a.findChildView(R.id.tf_diet_cat_spinner) as AutoCompleteTextView).setAdapter(StringArrayAdapter(a, data))
                    if (v != null) {
                        (a.findChildView(R.id.tf_diet_cat_spinner) as AutoCompleteTextView).showDropDown()
                    }
                }
            }
            // Fragment version of branch 3; the uploaded value is kept in `uploadedImage` instead
            // of on a user object.
            5 -> {
                val f = target as ProfileFragment
                val u = param as Uri
                val result = t as ApiResult
                f.handleResult(result)
                if (result is Success) {
                    f.uploadedImage = result.data as String
                    ImageUtils.loadImage(f.findChildView(R.id.userImage) as AppCompatImageView, u.toString())
                }
            }
            // Diet categories for the profile fragment; instead of opening the dropdown directly
            // it re-clicks the view that triggered the load.
            6 -> {
                val v = target as View?
                val f = param as ProfileFragment
                val result = t as ApiResult?
                if (v != null) {
                    f.handleResult(result!!)
                }
                if (result is Success) {
                    UiUtils.replaceContents(f.dietCategories, result.data as List<DDItemVo>)
                    val spinner = f.findChildView(R.id.tf_diet_cat_spinner) as AutoCompleteTextView
                    // `requireContext()` throws `IllegalStateException` if the fragment is no
                    // longer attached when the result arrives.
                    spinner.setAdapter(StringArrayAdapter(f.requireContext(), f.dietCategories.map { it.name }))
                    v?.performClick()
                }
            }
            // Fragment version of branch 0 for pay modes.
            7 -> {
                val v = target as View?
                val f = param as CxSubPlanFragment
                val result = t as ApiResult?
                if (v != null) {
                    f.handleResult(result!!)
                }
                if (result is Success) {
                    f.payModes.addAll(result.data as List<DDItemVo>)
                    val spinner = f.findChildView(R.id.tf_pay_mode_spinner) as AutoCompleteTextView
                    spinner.setAdapter(StringArrayAdapter(f.requireContext(), f.payModes.map { it.name }))
                    if (v != null) {
                        (f.findChildView(R.id.tf_pay_mode_spinner) as AutoCompleteTextView).showDropDown()
                    }
                }
            }
            // Branches 8 to 11 save a gym setting; the edited `GymInfoVo` in `param` is written
            // into the session only after the server confirms, then the screen closes.
            8 -> {
                val a = target as GymChargesActivity
                val g = param as GymInfoVo
                val result = t as ApiResult
                a.handleResult(result)
                if (result is Success) {
                    UiUtils.showToast(a, "Your GYM Charges has been updated.")
                    a.userSession.updateGymInfo(g)
                    // The registration step is marked done only in wizard mode, whereas branch 11
                    // marks its location step on every success.
                    if (a.isWizard()) {
                        WizardVo.current().markStepDone("REGISTRATION")
                    }
                    a.finish()
                }
            }
            9 -> {
                val a = target as GymContactActivity
                val g = param as GymInfoVo
                val result = t as ApiResult
                a.handleResult(result)
                if (result is Success) {
                    UiUtils.showToast(a, "Your Contact Person details has been updated.")
                    a.userSession.updateGymInfo(g)
                    a.finish()
                }
            }
            10 -> {
                val a = target as GymGSTINActivity
                val g = param as GymInfoVo
                val result = t as ApiResult
                a.handleResult(result)
                if (result is Success) {
                    UiUtils.showToast(a, "Your Tax details has been updated.")
                    a.userSession.updateGymInfo(g)
                    a.finish()
                }
            }
            11 -> {
                val a = target as GymLocationActivity
                val g = param as GymInfoVo
                val result = t as ApiResult
                a.handleResult(result)
                if (result is Success) {
                    UiUtils.showToast(a, "Your Gym Location has been updated.")
                    a.userSession.updateGymInfo(g)
                    WizardVo.current().markStepDone("LOCATION")
                    a.finish()
                }
            }
            // Staff password reset; success is shown as an alert naming the user from `param`.
            12 -> {
                val a = target as MyStaffActivity
                val u = param as UserVo
                val result = t as ApiResult
                a.handleResult(result)
                if (result is Success) {
                    UiUtils.showAlert(a, "Password reset successfully for " + u.name)
                }
            }
            // Plan purchase: this branch does not call `handleResult` and handles success and
            // error itself.
            13 -> {
                val a = target as PrtPlanBuyActivity
                val o = param as PrtOrderVo
                val result = t as ApiResult?
                if (result is Success) {
                    // The server's returned order, not the `param` order, is saved to the plan
                    // session before the screen returns `RESULT_OK`.
                    val od = result.data as PrtOrderVo
                    a.prtPlanSession.saveOrder(od)
                    UiUtils.showToast(a, "Your plan has been activated")
                    a.setResult(Activity.RESULT_OK)
                    a.finish()
                } else if (result is ErrorResult) {
                    val msg = result.message
                    val builder = AlertDialogBuilder(a)
                    builder.setTitle("Error")
                    builder.setMessage(msg)
                    builder.applyDefaults()
                    // Both buttons receive the same pending order; the listeners differ only by
                    // the third argument, 0 for "Retry" and 1 for dismiss.
                    builder.setPositiveButton("Retry", RetryClickListener(a, o, 0))
                    builder.setNeutralButton(R.string.caption_dismiss, RetryClickListener(a, o, 1))
                    builder.show()
                }
                // Runs for every state, so the loading indicator is turned off after both success
                // and error.
                a.showLoading(result is LoadingState)
            }
            // Transaction line items; `param` is the text written into the opening-balance row's
            // date, and the retry layout handles the result in place of `handleResult`.
            14 -> {
                val a = target as TxUserLineItemActivity
                val n = param as String
                val result = t as ApiResult
                a.retryLayout.update(result)
                if (result is Success) {
                    val list = result.data as ArrayList<TxInfoVo>
                    val items = a.txItems
                    UiUtils.replaceContents(items, list)
                    for (vo in items) {
                        // Every row flagged as opening balance has its date overwritten with `n`.
                        if (vo.isOpeningBalance) {
                            vo.date = n
                        }
                    }
                    // The adapter is built on the first success and reused afterwards; since it
                    // was built on `a.txItems`, which `replaceContents` refills, later loads only
                    // need `notifyDataSetChanged`.
                    if (a.adapter == null) {
                        val cd = ActivityCallbackDispatcher(a, 1)
                        var bol = false
                        val asnVo = a.menuItem
                        if (asnVo != null) {
                            // Rows can be acted on if the menu item allows either edit or delete;
                            // a null `menuItem` leaves this false.
                            bol = asnVo.canEdit || asnVo.canDelete
                        }
                        a.adapter = ActivityLogAdapter(items, cd, bol, a.currency)
                        (a.findChildView(R.id.recycleView) as RecyclerView).adapter = a.adapter
                    } else {
                        a.adapter!!.notifyDataSetChanged()
                    }
                    // An empty result shows a message and returns before the totals are computed
                    // and before the header is shown.
                    if (items.isEmpty()) {
                        a.retryLayout.showMessage(0, "No data available")
                        return
                    }
                    // Totals are summed over the server list; for example amounts in 500 and 200
                    // with out 300 give in 700, out 300.
                    var balanceIn = 0f
                    var balanceOut = 0f
                    for (ai in list) {
                        balanceIn += ai.amountIn
                        balanceOut += ai.amountOut
                    }

                    (a.findChildView(R.id.txtBalanceIn) as AppCompatTextView).text = "${a.currency + balanceIn}"
                    (a.findChildView(R.id.txtBalanceOut) as AppCompatTextView).text = "${a.currency + balanceOut}"
                    // Continuing the example, 700 − 300 = 400 > 0 picks green with the down-arrow
                    // icon; a negative difference picks red with the up arrow, and exactly zero
                    // keeps black.
                    val flag = balanceIn - balanceOut
                    var color = R.color.colorBlack
                    // Zero as the drawable resource removes any icon from the balance text.
                    var icon = 0
                    if (flag > 0) {
                        color = R.color.colorGreen
                        icon = R.drawable.ic_baseline_arrow_circle_down_24
                    } else if (flag < 0) {
                        color = R.color.colorRed
                        icon = R.drawable.ic_baseline_arrow_circle_up_24
                    }
                    val textView = a.findChildView(R.id.txtBalance) as AppCompatTextView
                    // Only the magnitude is printed, so the sign of the balance is shown by the
                    // color and icon alone.
                    textView.text = "${a.currency + abs(flag)}"
                    textView.setTextColor(ContextCompat.getColor(textView.context, color))
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
                    UiUtils.show(a.findChildView(R.id.headerView) as LinearLayoutCompat)
                }
            }
            // User list load; the request key is stored only on success, so after a failure it
            // still refers to the last successful request.
            15 -> {
                val a = target as UserListActivity
                val r = param as RequestVo
                val result = t as ApiResult
                a.onListResult(result)
                if (result is Success) {
                    a.showUsers(result.data as List<UserVo>)
                    a.lastRequestKey = r.key
                }
            }
            // Workout plan allotment: the plan is marked allotted and shown, and the order
            // returned by the server gets the plan title and user name before being added to the
            // user and displayed.
            16 -> {
                val a = target as UserProfileActivity
                val d = param as WorkoutPlanDataVo
                val result = t as ApiResult
                a.handleResult(result)
                if (result is Success) {
                    d.markAllotted()
                    a.showWorkoutPlan(d)
                    val data = result.data as OrderVo
                    data.planTitle = d.title
                    // With a null `user` the order is not added to it but is still shown.
                    data.userName = a.user?.name
                    a.user?.addOrder(data)
                    a.showOrder(data, true)
                    UiUtils.showToast(a, "Workout plan has been allotted successfully")
                }
            }
            // Diet plan version of branch 16; it refreshes the plans instead of marking the plan
            // allotted.
            17 -> {
                val a = target as UserProfileActivity
                val d = param as DietDataVo
                val result = t as ApiResult
                a.handleResult(result)
                if (result is Success) {
                    a.showDietPlan(d)
                    a.refreshPlans()
                    val data = result.data as OrderVo
                    data.planTitle = d.title
                    data.userName = a.user?.name
                    a.user?.addOrder(data)
                    a.showOrder(data, true)
                    UiUtils.showToast(a, "Diet plan has been allotted successfully")
                }
            }
            // Batch assignment: the static `isRefreshNeeded` flag on the user list screen is set
            // so that screen can reload.
            18 -> {
                val a = target as UserProfileActivity
                val b = param as BatchVo
                val result = t as ApiResult
                a.handleResult(result)
                if (result is Success) {
                    UserListActivity.isRefreshNeeded = true
                    a.showBatch(b)
                    UiUtils.showToast(a, result.message)
                }
            }
            // Workout categories for the add-plan screen, built through the secondary constructor.
            19 -> {
                val a = param as AddWorkoutPlanActivity
                val v = target as View?
                val result = t as ApiResult
                a.handleResult(result)
                if (result is Success) {
                    val cat = a.categories
                    UiUtils.replaceContents(cat, result.data as List<DDItemVo>)
                    // With no categories the user is prompted to add one first, and no adapter is
                    // set.
                    if (cat.isEmpty()) {
                        val builder = AlertDialogBuilder(a)
                        builder.setTitle(R.string.alert)
                        builder.setMessage("Please add workout category first")
                        builder.setPositiveButton("Add Now", ClickListener(a, 23))
                        builder.setNegativeButton(R.string.caption_cancel, CancelClickListener(1))
                        builder.show()
                    } else {
                        val data = mutableListOf<String>()
                        for (item in cat) {
                            data.add(item.name)
                        }
                        (a.findChildView(R.id.tf_workout_cat_spinner) as AutoCompleteTextView).setAdapter(StringArrayAdapter(a, data))
                        // Re-clicks the view that started the load so the refreshed choices can be
                        // picked.
                        v?.performClick()
                    }
                }
            }
            // Loads exercise categories, then opens the add dialog when no exercise is given in
            // `param`, or the edit dialog for that exercise.
            20 -> {
                val a = target as ExerciseListActivity
                val e = param as ExerciseVo?
                val result = t as ApiResult
                a.handleResult(result)
                if (result is Success) {
                    UiUtils.replaceContents(a.categories, result.data as List<DDItemVo>)
                    if (e == null) {
                        a.showAddDialog(false)
                    } else {
                        a.showEditDialog(e, false)
                    }
                }
            }
            // Day details for a template plan: they are copied onto the `DayExerciseInfoVo` before
            // the next screen opens; if `plan` is null nothing is opened.
            21 -> {
                val a = target as TemplateWPlanDetailActivity
                val i = param as DayExerciseInfoVo
                val result = t as ApiResult
                a.handleResult(result)
                if (result is Success) {
                    val da = result.data as WorkoutPlanDataVo
                    i.details = da.details
                    val plan = a.plan
                    if (plan != null) {
                        i.planName = plan.name ?: ""
                        a.startScreen(WorkoutDayExerciseActivity::class.java, i)
                    }
                }
            }
            else -> {
                // Any type not listed above, including negative values, arrives here and must
                // carry a `WeekDayListActivity` and a `DayExerciseInfoVo`.
                val a = target as WeekDayListActivity
                val i = param as DayExerciseInfoVo
                val result = t as ApiResult
                a.handleResult(result)
                if (result is Success) {
                    val i2 = Intent(a, ExerciseEditListActivity::class.java)
                    val b2 = Bundle()
                    val da = result.data as WorkoutPlanDataVo
                    // The editor receives the day details in a bundle under "data" and the day
                    // info under "obj"; `putExtras` merges the bundle into the intent's extras.
                    b2.putSerializable("data", da.details)

                    i2.putExtra("obj", i)
                    i2.putExtras(b2)
                    a.startActivity(i2)
                }
            }
        }

    }

    // Used as the completion listener of the push token request.
    override fun onComplete(task: Task<String>) {
        // Requires `target` to be a `DeviceInfoHelper` and `param` its token callback; the task is
        // passed on as-is for the helper to read.
        DeviceInfoHelper.onTokenTaskComplete(target as DeviceInfoHelper, param as DeviceInfoHelper.FCMTokenCallback, task)
    }
}
