/*
 * Turns each ApiResult for the visitor list into screen updates and restarts loading on
 * pull-to-refresh. onChanged first routes the result by the swipe state. Then, for a Success, it
 * rebuilds the list adapter, the empty view and the total label. onRefresh just calls the
 * activity's loadVisitors.
 */
package app.ui

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiResult
import app.api.ErrorResult
import app.api.Success
import app.ui3.showToast
import com.gymindia.partner.R
import com.obdazo.ims.features.user.VisitorListActivity
import com.obdazo.ims.model.UserVo

class VisitorListCallback(
    private val activity: VisitorListActivity
) : Observer<ApiResult>, SwipeRefreshLayout.OnRefreshListener {

    // --- Observer implementation ---
    override fun onChanged(result: ApiResult) {
        // Outside a swipe refresh, retryHelper shows every result, including loading and error
        // states. During a refresh only an ErrorResult is acted on: it is shown as a toast and the
        // spinner is stopped.
        if (!activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing)
            activity.retryHelper.showResult(result)
        else{
            when (result) {
                is ErrorResult -> {
                    activity.showToast(result.message)
                    activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                }
                else -> { }
            }
        }

        when (result) {
            is Success -> {
                // The data is taken to be a List<UserVo>; this cast does not check the element
                // type.
                val members = result.data as List<UserVo>
                // A Success stops the spinner on both paths, because the branch above only stops
                // it for an ErrorResult.
                activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                // menu entry 48 decides the adapter's third flag
                activity.listAdapter = BatchAdapter2(members, VisitorActionHandler(activity), activity.menuPermission.getMenuItem(48)?.isEdit == true, activity.menuPermission.customerItem.isAdd
                )
                activity.findViewById<RecyclerView>(R.id.recycleView).adapter = activity.listAdapter
                // The count is read back from the adapter just set, so 3 members give "Total - 3"
                // and an empty list shows the empty view with "Total - 0".
                var totalCount = activity.findViewById<RecyclerView>(R.id.recycleView).adapter?.itemCount ?: 0
                if (totalCount == 0) {
                    activity.retryHelper.showEmpty(0,"No data available")
                }
                activity.findViewById<AppCompatTextView>(R.id.txtLabel).text = "Total - $totalCount"
            }
            else -> { }
        }
    }

    // --- Refresh callback ---
    override fun onRefresh() {
        activity.loadVisitors()
    }
}
