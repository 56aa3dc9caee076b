/*
 * Observes the user-list result for TxUserListActivity and also serves as its refresh callback,
 * which reloads the reports. When no swipe refresh is running, the retry layout handles each
 * result. During a refresh, only errors are handled: they become a toast that also stops the
 * spinner. A success always stops refreshing and installs a new CustomerAdapter built from the
 * list and the gym's currency code.
 */
package app.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.AdapterCallback
import app.api.ApiResult
import app.api.ErrorResult
import app.api.Success
import app.ui3.showToast
import app.widget.ListCallback
import com.gymindia.partner.R
import com.obdazo.ims.features.user.TxUserListActivity
import com.obdazo.ims.model.UserVo

class TxUserListObserver(val activity: TxUserListActivity) : Observer<ApiResult?>, ListCallback {

    override fun onRefresh() {
        activity.loadReports();
    }

    override fun onChanged(result: ApiResult?) {
        if (!activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing) {
            activity.retryLayout.handleResult(result);
        } else {
            if (result is ErrorResult) {
                activity.showToast(result.message);
                activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false;
            };
        }

        if (result is Success) {
            val data = result.data as List<UserVo>;
            activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false;
            // gymInfo must be non-null here, or the !! throws before the list is shown.
            activity.listAdapter = CustomerAdapter(
                    data,
                    AdapterCallback(activity, 1),
                    activity.userSession.gymInfo!!.currencyCode
            );
            activity.findViewById<RecyclerView>(R.id.recycleView).adapter = activity.listAdapter;
            // An empty list still gets its adapter; the retry layout then shows a message with
            // code 0 on top of it.
            if (data.isEmpty()) {
                activity.retryLayout.showMessage(0, "No data available");
            }
        }
    }
}
