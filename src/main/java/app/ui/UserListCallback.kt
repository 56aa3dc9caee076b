/*
 * Observes API results for the user list screen. Every result goes to the activity first. On
 * success, a user list is read from the payload in the shape chosen by kind and shown.
 */
package app.ui

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.widget.ListCallback
import com.obdazo.ims.features.user.UserListActivity
import com.obdazo.ims.model.BatchVo
import com.obdazo.ims.model.UserVo

/**
 * A callback to handle the response from the API calls.
 */
class UserListCallback(
    private val activity: UserListActivity,
    private val kind: Int,
) : ListCallback, Observer<Any?> {

    /**
     * Reloading the list runs the activity's user load again.
     */
    override fun reload() {
        activity.loadUsers()
    }

    override fun onChanged(value: Any?) {
        // With kind 1 the payload is read as a BatchVo. With any other kind the payload must
        // already be a List<UserVo>.
        when(kind) {
            1 -> {
                val result = value as ApiResult
                activity.handleResult(result)

                if(result is Success) {
                    val response = result.data as BatchVo
                    // A null client list shows as empty, and null entries are dropped, so a batch
                    // of [u1, null] displays one user.
                    val userList =  response.clientList ?: arrayListOf()
                    activity.showList(userList.filterNotNull())
                }
            }
            else -> {
                val result = value as ApiResult
                activity.handleResult(result)

                if (result is Success) {
                    activity.showList(result.data as List<UserVo>)
                }
            }
        }
    }

}
