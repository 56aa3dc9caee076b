/*
 * Handles the result of a delete request for one row on one of eight list screens, then updates
 * that screen's list and view. The owner creates one instance per delete and fixes three things in
 * it: the screen activity, the row index and an action code. onChanged then passes each value it
 * receives to the handler for that code. Each handler casts the activity to its screen type and
 * the value to ApiResult, and passes the result to handleResult. Only on Success does it remove
 * the row at position from the screen's list and notify the view, followed by a screen-specific
 * refresh, cache write or reload.
 */
package app.feed

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiResult
import app.api.Success
import app.base.BaseActivity
import app.ui.BatchListFragment
import app.ui3.showToast
import com.gymindia.partner.R
import com.obdazo.ims.features.feed.FeedCommentActivity
import com.obdazo.ims.features.user.BatchListActivity
import com.obdazo.ims.features.user.ExpanseReportActivity
import com.obdazo.ims.features.user.SubPlanPriceActivity
import com.obdazo.ims.features.user.UserMeasurementListActivity
import com.obdazo.ims.features.user.UserPendingListActivity
import com.obdazo.ims.features.user.VisitorListActivity
import com.obdazo.ims.features.workout.WCategoryActivity

/**
 * context must be the activity type that actionType selects, or the handler's cast throws
 * ClassCastException. position is the row's index in that activity's list.
 */
class ActionResultObserver(
    val context: BaseActivity,
    val position: Int,
    val actionType: Int
) : Observer<Any> {

    override fun onChanged(value: Any) {
        // Codes 0 to 6 select comment, batch, expense, base plan, measurement, pending request and
        // visitor. Any other value, such as 7 or -1, goes to the category handler.
        when (actionType) {
            0 -> handleDeleteComment(value)
            1 -> handleDeleteBatch(value)
            2 -> handleDeleteExpense(value)
            3 -> handleDeleteBasePlan(value)
            4 -> handleDeleteMeasurement(value)
            5 -> handleDeletePending(value)
            6 -> handleDeleteVisitor(value)
            else -> handleDeleteCategory(value)
        }
    }

    private fun handleDeleteComment(value: Any) {
        val ctx = context as FeedCommentActivity
        val apiResult = value as ApiResult
        // handleResult gets every result, failures included, before the Success check decides
        // whether the row is removed.
        ctx.handleResult(apiResult)
        if (apiResult is Success) {
            ctx.openedForResult = true
            val list = ctx.comments
            list.removeAt(position)
            val adapter = ctx.findViewById<RecyclerView>(R.id.recycleView).adapter
            // Rebinds every row instead of reporting a single removal, then asks the activity to
            // refresh its comment list.
            adapter?.notifyDataSetChanged()
            ctx.refreshCommentList()
        }
    }

    private fun handleDeleteBatch(value: Any) {
        val ctx = context as BatchListActivity
        val apiResult = value as ApiResult
        ctx.handleResult(apiResult)
        if (apiResult is Success) {
            ctx.showToast(apiResult.data)
            val batches = ctx.batches
            try {
                batches.removeAt(position)
                val adapter = ctx.findViewById<RecyclerView>(R.id.recycleView).adapter
                if (adapter != null) {
                    // Once the row is removed the list is one shorter. With 5 batches and position
                    // 2, notifyItemRemoved(2) drops that row and notifyItemRangeChanged(2, 4)
                    // rebinds from index 2 on, so later rows pick up their new positions.
                    adapter.notifyItemRemoved(position)
                    adapter.notifyItemRangeChanged(position, batches.size)
                }
                ctx.updateEmptyState()
                // Runs only if removal and notifying did not throw.
                BatchListFragment.cachedBatches.clear()
            } catch (e: Exception) {
            }
        }
    }

    private fun handleDeleteExpense(value: Any) {
        val ctx = context as ExpanseReportActivity
        val result = value as ApiResult
        ctx.handleResult(result)
        if (result is Success) {
            // Uses a fixed message, while the batch, measurement, pending, visitor and category
            // handlers show result.data.
            ctx.showToast("Expanse deleted successfully")
            val list = ctx.expenses
            list.removeAt(position)
            // adapter is nullable on this screen; when it is null the row still leaves expenses,
            // but nothing is notified.
            ctx.adapter?.notifyItemRemoved(position)
            ctx.adapter?.notifyItemRangeChanged(position, list.size)
            ctx.updateTotals()
        }
    }

    private fun handleDeleteBasePlan(value: Any) {
        val ctx = context as SubPlanPriceActivity
        val result = value as ApiResult
        ctx.handleResult(result)
        if (result is Success) {
            try {
                ctx.planList.removeAt(position)
                ctx.refreshList()
            } catch (e: Exception) {
                // If removing the row or refreshing throws, for example because position is past
                // the end of planList, the plans are loaded again instead.
                ctx.loadPlans()
            }
            // Shown after either path, so it also appears when the list was reloaded.
            ctx.showToast("Base plan deleted successfully.")
        }
    }

    private fun handleDeleteMeasurement(value: Any) {
        val ctx = context as UserMeasurementListActivity
        val result = value as ApiResult
        ctx.handleResult(result)
        if (result is Success) {
            ctx.showToast(result.data)
            val list = ctx.measurements
            try {
                list.removeAt(position)
                val adapter = ctx.findViewById<RecyclerView>(R.id.recycleView).adapter
                if (adapter != null) {
                    adapter.notifyItemRemoved(position)
                    adapter.notifyItemRangeChanged(position, list.size)
                }
                ctx.refreshEmptyState()
            } catch (e: Exception) {
                // Same fallback as for base plans: a failed local removal leads to a full reload
                // of measurements.
                ctx.loadMeasurements()
            }
        }
    }

    private fun handleDeletePending(value: Any) {
        val ctx = context as UserPendingListActivity
        val result = value as ApiResult
        ctx.handleResult(result)
        if (result is Success) {
            ctx.showToast(result.data)
            val list = ctx.pendingRequests
            // No try here, so position must be a valid index into pendingRequests.
            list.removeAt(position)
            val adapter = ctx.findViewById<RecyclerView>(R.id.recycleView).adapter
            if (adapter != null) {
                adapter.notifyItemRemoved(position)
                adapter.notifyItemRangeChanged(position, list.size)
            }
            ctx.updateEmptyState()
        }
    }

    private fun handleDeleteVisitor(value: Any) {
        val ctx = context as VisitorListActivity
        val result = value as ApiResult
        ctx.handleResult(result)
        if (result is Success) {
            ctx.showToast(result.data)
            // The row is removed through the adapter's own items, and only when listAdapter
            // exists.
            val adapter = ctx.listAdapter
            if (adapter != null) {
                val list = adapter.items
                list.removeAt(position)
                adapter.notifyItemRemoved(position)
                adapter.notifyItemRangeChanged(position, list.size)
            }
            ctx.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
            // Turns the spinner on and reloads all visitors after the local removal, whether or
            // not the adapter was present.
            ctx.loadVisitors()
        }
    }

    private fun handleDeleteCategory(value: Any) {
        val ctx = context as WCategoryActivity
        val result = value as ApiResult
        ctx.handleResult(result)
        if (result is Success) {
            ctx.showToast(result.data)
            val list = ctx.categories
            try {
                list.removeAt(position)
                val adapter = ctx.findViewById<RecyclerView>(R.id.recycleView).adapter
                if (adapter != null) {
                    adapter.notifyItemRemoved(position)
                    adapter.notifyItemRangeChanged(position, list.size)
                }
                ctx.updateEmptyState()
                // Writes the shorter category list to the cache; skipped if any earlier step in
                // the try throws.
                ctx.saveCategoriesToCache()
            } catch (e: Exception) {
            }
        }
    }
}
