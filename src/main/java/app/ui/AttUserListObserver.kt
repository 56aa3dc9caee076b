/*
 * Routes API results for the attendance user list back into its activity, with type choosing how
 * they are used: 0 for the user list load, 1 for the batch list, and anything else for an action
 * whose success reloads the users. Every emitted value must be an ApiResult, because each branch
 * casts it.
 */
package app.ui

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.ui3.replaceContents
import app.ui3.show2
import app.ui3.showToast
import com.obdazo.ims.features.user.AttUserListActivity
import com.obdazo.ims.model.BatchVo
import com.obdazo.ims.model.UserVo
import kotlinx.android.synthetic.main.activity_att_user_list.*

class AttUserListObserver(private val activity: AttUserListActivity, private val type: Int) :
    Observer<Any> {
    override fun onChanged(result: Any) {
        with(activity){
            when(type){
                0->{
                    val result = result as ApiResult
                    // Only the full user load drives the retry layout; the other branches report
                    // through handleResult.
                    retryLayout.handleState(result)
                    if (result is Success) {
                        users.replaceContents((result.data as List<UserVo>))
                        headerView.show2()
                        // Filtering after the list is replaced keeps the visible rows in step with
                        // the current filter.
                        filterUsers()
                    }
                }
                1->{
                    val result = result as ApiResult
                    handleResult(result)
                    if (result is Success) {
                        batches.replaceContents((result.data as List<BatchVo>))
                        showBatchDialog()
                    }
                }else->{
                    val result = result as ApiResult
                    handleResult(result)
                    if (result is Success) {
                        showToast(result.message)
                        loadUsers()
                    }
                }

               
            }
        }
    }
}
