package app.diet

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AdapterCallback
import app.adapters.MultiTypeAdapter
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState
import app.api.Success
import app.base.BaseActivity
import app.base.BaseFragment
import app.feed.FeedFragment
import app.ui.MobileNumberFragment
import app.ui3.showToast
import com.gymindia.partner.R
import com.obdazo.ims.features.SplashActivity
import com.obdazo.ims.features.diet.TemplateDPlanDetailActivity
import com.obdazo.ims.features.diet.TemplateDietPlanListActivity
import com.obdazo.ims.features.support.SupportTicketsActivity
import com.obdazo.ims.features.user.AccountDeleteActivity
import com.obdazo.ims.features.user.AddNewCxActivity
import com.obdazo.ims.features.user.AttUserActivity
import com.obdazo.ims.features.user.AttUserListActivity
import com.obdazo.ims.features.user.BatchListActivity
import com.obdazo.ims.features.user.CxDocumentsActivity
import com.obdazo.ims.features.user.DayBookActivity
import com.obdazo.ims.features.user.DiscountOffersActivity
import com.obdazo.ims.features.user.EditProfileActivity
import com.obdazo.ims.features.user.MsgTemplateListActivity
import com.obdazo.ims.features.user.UserListActivity
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.DietDataVo
import com.obdazo.ims.model.UserVo

/**
 * Merged result handler. [kind] names the screen that made the request ([host]) and what it does
 * with the result: as a LiveData observer it gets the request's ApiResult, as an activity-result
 * callback (kind 3) the result of the launched screen.
 *
 * Every save kind lets the screen show loading and errors (handleResult); on success it says so,
 * marks the list the item belongs to for reload and closes the form.
 */
class ActivityResultHandler(private val host: Any, private val kind: Int) :
    Observer<Any?>, ActivityResultCallback<ActivityResult> {

    /** Kind 3: the comment screen opened from the feed hands back the row's comment count. */
    override fun onActivityResult(result: ActivityResult) {
        val fragment = host as FeedFragment
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) return
        val position = data.getIntExtra("position", -1)
        if (position !in fragment.items.indices) return
        fragment.items[position].setCommentCount(data.getIntExtra("count", 0))
        fragment.feedAdapter?.notifyItemChanged(position)
    }

    override fun onChanged(value: Any?) {
        val result = value as ApiResult
        when (kind) {
            // Template diet plan detail: the loaded plan replaces the one passed in.
            1 -> {
                val activity = host as TemplateDPlanDetailActivity
                when (result) {
                    is LoadingState -> activity.retryLayout.showLoading()
                    is ErrorResult -> activity.retryLayout.showError(result.message())
                    is Success -> {
                        activity.retryLayout.showContent()
                        val plan = result.data as? DietDataVo ?: return
                        activity.bindPlan(plan)
                        activity.planItems.clear()
                        activity.planItems.addAll(plan.daysList ?: plan.buildDayList())
                        activity.findViewById<RecyclerView>(R.id.recycleView)?.adapter?.notifyDataSetChanged()
                    }
                }
            }
            // Template diet plan list.
            2 -> {
                val activity = host as TemplateDietPlanListActivity
                when (result) {
                    is LoadingState -> activity.retryLayout.showLoading()
                    is ErrorResult -> activity.retryLayout.showError(result.message())
                    is Success -> {
                        val plans = ArrayList<Any>((result.data as? List<*>)?.filterNotNull() ?: emptyList())
                        if (plans.isEmpty()) {
                            activity.retryLayout.showMessage(0, "No template diet plan")
                        } else {
                            activity.retryLayout.showContent()
                            activity.findViewById<RecyclerView>(R.id.recycleView)?.adapter =
                                MultiTypeAdapter(plans, AdapterCallback(activity, 7))
                        }
                    }
                }
            }
            // Support tickets.
            5 -> {
                val activity = host as SupportTicketsActivity
                when (result) {
                    is LoadingState -> activity.retryHandler.showLoading()
                    is ErrorResult -> activity.retryHandler.showError(result.message())
                    is Success -> {
                        activity.ticketList.clear()
                        (result.data as? List<*>)?.forEach {
                            if (it is com.obdazo.ims.model.QueryVo) activity.ticketList.add(it)
                        }
                        // The list shows the tickets (a tap opens one: TicketListener).
                        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycleView)
                        if (list.adapter == null) {
                            list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
                            list.adapter = app.adapters.MultiTypeAdapter(activity.ticketList, app.support.network.TicketListener(activity))
                        } else list.adapter?.notifyDataSetChanged()
                        if (activity.ticketList.isEmpty()) {
                            activity.retryHandler.showMessage(0, "No support ticket")
                        } else {
                            activity.retryHandler.showContent()
                        }
                    }
                }
            }
            // Account delete request: the session ends and the app restarts at the splash screen.
            6 -> {
                val activity = host as AccountDeleteActivity
                activity.handleResult(result)
                if (result is Success) {
                    activity.showToast("Your account delete request has been submitted")
                    activity.userSession.clearSession()
                    activity.dbOpt.clear()
                    val intent = Intent(activity, SplashActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.putExtra("logout", true)
                    activity.startActivity(intent)
                    activity.finishAffinity()
                }
            }
            // Attendance added.
            7 -> saved(host as BaseActivity, result, "Attendance added") {
                AttUserListActivity.needsReload = true
                AttUserActivity.isRefreshNeeded = true
            }
            // Base plan saved: the plan goes back to the screen that opened the form.
            8 -> {
                val activity = host as BaseActivity
                activity.handleResult(result)
                if (result is Success) {
                    activity.showToast("Plan saved")
                    // The saved plan, at the list index the form was opened with.
                    activity.setResult(Activity.RESULT_OK, Intent(activity.intent).putExtra("extra", result.data as? java.io.Serializable))
                    activity.finish()
                }
            }
            9 -> saved(host as BaseActivity, result, "Batch saved") { BatchListActivity.needsReload = true }
            10 -> saved(host as BaseActivity, result, "Document uploaded") { CxDocumentsActivity.needsRefresh = true }
            11 -> saved(host as BaseActivity, result, "Template saved") { MsgTemplateListActivity.needsReload = true }
            // The logged-in user, fetched again when the add-customer flow starts.
            12 -> {
                val activity = host as AddNewCxActivity
                if (result is Success) {
                    (result.data as? UserVo)?.let { activity.userSession.saveUser(it) }
                }
            }
            // Workout plan assigned to the customer.
            13 -> saved(host as BaseActivity, result, "Workout plan assigned") { UserProfileActivity.reloadOnStart = true }
            16 -> saved(host as BaseActivity, result, "Password changed") {}
            // Customer saved from the batch form.
            20 -> {
                val fragment = host as BaseFragment
                fragment.handleResult(result)
                if (result is Success) {
                    fragment.requireContext().showToast("Customer saved")
                    UserListActivity.isRefreshNeeded = true
                    fragment.requireActivity().finish()
                }
            }
            // Mobile number lookup: the number is locked and the next actions (skip, verify by
            // OTP) are offered with the lookup's answer.
            21 -> {
                val fragment = host as MobileNumberFragment
                fragment.handleResult(result)
                if (result is Success) {
                    val activity = fragment.requireActivity()
                    if (activity is AddNewCxActivity) {
                        (result.data as? UserVo)?.let { activity.user = it }
                    }
                    fragment.setInputEnabled(false)
                    val view = fragment.requireView()
                    view.findViewById<android.view.View>(R.id.actionView).visibility = android.view.View.VISIBLE
                    val message = view.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.txtMessage)
                    val found = result.data as? UserVo
                    message.text = if (found != null) "${found.name ?: ""} is already registered with this number"
                    else "No customer found with this number"
                    message.visibility = android.view.View.VISIBLE
                }
            }
            22 -> (host as DayBookActivity).showDayBook(result)
            23 -> (host as DiscountOffersActivity).showOffers(result)
            24 -> saved(host as BaseActivity, result, "Email updated") { UserProfileActivity.reloadOnStart = true }
            // Own profile saved: the session keeps the updated user.
            else -> {
                val activity = host as EditProfileActivity
                activity.handleResult(result)
                if (result is Success) {
                    (result.data as? UserVo)?.let { activity.userSession.saveUser(it) }
                    activity.showToast("Profile updated")
                    activity.finish()
                }
            }
        }
    }

    /** A form's save: loading and errors on the form; on success [message], [mark] and close. */
    private inline fun saved(activity: BaseActivity, result: ApiResult, message: String, mark: () -> Unit) {
        activity.handleResult(result)
        if (result is Success) {
            (activity as Context).showToast(message)
            mark()
            activity.finish()
        }
    }
}
