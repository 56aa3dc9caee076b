/*
 * Reacts to LiveData results for ActivityLogActivity in one of two modes fixed at construction.
 * Mode 0 takes a list of ActivityLogVo, copies it into the activity's userList and shows it
 * through an ActivityChatAdapter created on first use, switching the retry layout between result,
 * empty message and content. Any other mode takes a list of UserVo, appends the session user named
 * "You" and opens the user picker, or stops loading and shows an alert on an ErrorResult.
 */
package app.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiResult
import app.api.ErrorResult
import app.api.Success
import app.ui3.ViewExtensions
import com.gymindia.partner.R
import com.obdazo.ims.features.user.ActivityLogActivity
import com.obdazo.ims.model.ActivityLogVo
import com.obdazo.ims.model.UserVo

class ActivityLogObserver(
    private val activity: ActivityLogActivity,
    private val mode: Int,
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (mode) {
            0 -> {
                val result = o as ApiResult?
                activity.retryLayout.showResult(result as ApiResult?)
                if (result is Success) {
                    ViewExtensions.replaceContents<ActivityLogVo?>(
                        activity.userList, result.data as List<ActivityLogVo>
                    )
                    // The adapter is built once over userList itself, so later results only refill
                    // that list and notify.
                    if (activity.logAdapter == null) {
                        activity.logAdapter = ActivityChatAdapter(
                            activity.userSession.user!!.branchId!!,
                            0,
                            activity.userList
                        )
                        activity.findViewById<RecyclerView>(R.id.recycleView)
                            .setAdapter(activity.logAdapter)
                    } else {
                        activity.logAdapter!!.notifyDataSetChanged()
                    }
                    // Checked after replaceContents, so an empty Success shows the message instead
                    // of an empty list.
                    if (activity.userList.isEmpty()) {
                        activity.retryLayout.showMessage(0, "No data available")
                    } else {
                        activity.retryLayout.showContent()
                    }
                }
            }

            else -> {
                val result = o as ApiResult?
                if (result is Success) {
                    activity.setLoading(false)
                    ViewExtensions.replaceContents(activity.users, result.data as List<UserVo>)
                    if (activity.users.isEmpty()) {
                        ViewExtensions.showToast(activity, "No user available")
                    } else {
                        // The session user is added after the fetched users, so it comes last in
                        // the picker.
                        val currentUser = activity.userSession.user!!
                        currentUser.name = ("You")
                        activity.users.add(currentUser)
                        activity.showUserPicker()
                    }
                } else if (result is ErrorResult) {
                    activity.setLoading(false)
                    ViewExtensions.showAlert(activity, result.message)
                }
            }
        }
    }


}
