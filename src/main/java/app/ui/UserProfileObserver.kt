/*
 * Routes each value delivered to the user profile screen to a handler chosen by the integer type
 * fixed at construction. Every branch casts the value to ApiResult and lets the activity react to
 * it, through the retry layout for type 0 and through handleResult otherwise. Only on Success is
 * the data applied: binding the user, storing a note and reloading, showing message templates,
 * closing after removal, or refreshing details. All of this runs inside activity.run, so activity
 * members are reached directly.
 */
package app.ui

import android.widget.LinearLayout
import androidx.lifecycle.Observer
import app.api.ApiResult
import app.ui3.ViewExtensions
import com.gymindia.partner.R.id as ViewIdRes
import com.obdazo.ims.features.user.UserListActivity
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.MsgTemplateVo
import com.obdazo.ims.model.UserVo
import app.util.FlowUtils
import androidx.lifecycle.lifecycleScope

class UserProfileObserver(val activity: UserProfileActivity, val type: Int) : Observer<Any> {

    override fun onChanged(result: Any) {
        when (type) {
            0 -> {
                activity.run {
                    // A value that is not an ApiResult throws ClassCastException here, and the
                    // same cast is repeated in every branch.
                    val result = result as ApiResult
                    retryLayout.update(result)
                    if (result is app.api.Success) {
                        val response = result.data as UserVo
                        bindUser(response, false)
                        // The user info view is shown only after a successful bind.
                        ViewExtensions.show(findViewById<LinearLayout>(ViewIdRes.userInfoView))
                    }

                }
            }

            1 -> {
                activity.run {
                    val result = result as ApiResult
                    handleResult(result)
                    if (result is app.api.Success) {
                        val response = result.data as String
                        // The returned string is stored on the activity before the profile reload
                        // starts.
                        pendingNote = response

                        showLoading()


                        // Starts the profile load in the activity's lifecycle scope, so it is
                        // cancelled together with the screen.
                        FlowUtils.launch(lifecycleScope, null, { UserProfileLoader(this@run).load() }, 3)
                    }

                }
            }

            2 -> {
                activity.run {

                    val result = result as ApiResult
                    handleResult(result)
                    if (result is app.api.Success) {
                        // The cast is unchecked, so element types are not verified until the items
                        // are used.
                        val response = result.data as List<MsgTemplateVo>
                        ViewExtensions.replaceContents(msgTemplates, response)
                        showTemplateDialog()
                    }

                }
            }

            3 -> {
                activity.run {

                    val result = result as ApiResult
                    handleResult(result)
                    if (result is app.api.Success) {
                        ViewExtensions.showToast(activity, "This user has been removed successfully!")
                        // The list screen's refresh flag is set before this activity finishes.
                        UserListActivity.setNeedsRefresh(true)
                        finish()
                    }

                }
            }

            4 -> {
                activity.run {

                    val result = result as ApiResult
                    handleResult(result)
                    if (result is app.api.Success) {
                        // The toast uses the result's own message rather than a fixed text.
                        ViewExtensions.showToast(activity, result.message)
                        fetchUserDetails()
                    }

                }
            }

            5 -> {
                activity.run {
                    (result as ApiResult).run {
                        handleResult(this)
                        if (this is app.api.Success) {
                            ViewExtensions.showToast(activity, "Gift Days added successfully")
                            fetchUserDetails()
                        }

                    }
                }
            }


            else -> {
                // Any type other than 0 to 5 behaves like type 4, toasting the result's message
                // and fetching the user details again.
                activity.run {
                    (result as ApiResult).run {
                        handleResult(this)
                        if (this is app.api.Success) {
                            ViewExtensions.showToast(activity, message)
                            fetchUserDetails()
                        }
                    }
                }
            }
        }

    }
}
