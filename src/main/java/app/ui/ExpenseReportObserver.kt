/*
 * Connects expense results to ExpanseReportActivity. A successful load fills the expense list,
 * builds the adapter once and then only refreshes it, and updates the totals. A returning category
 * picker sets the selected category and triggers a reload, which leads back to onChanged.
 */
package app.ui

import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiResult
import app.api.Success
import app.ui3.replaceContents
import com.gymindia.partner.R
import com.obdazo.ims.features.user.ExpanseReportActivity
import com.obdazo.ims.model.ExpanseCategoryVo
import com.obdazo.ims.model.ExpanseVo
import java.util.ArrayList

class ExpenseReportObserver(
	val activity: ExpanseReportActivity,
) : Observer<ApiResult>,
    ActivityResultCallback<ActivityResult> {

	override fun onActivityResult(it: ActivityResult) {
		if (it.resultCode == RESULT_OK) {
			// as? makes the category null when the extra is missing or of another type, so the
			// reload runs without a category.
			activity.selectedCategory = it.data?.getSerializableExtra("extra") as? ExpanseCategoryVo
			activity.loadExpenses()
		}
	}

	override fun onChanged(state: ApiResult) {
		// The retry layout gets every state, but only Success changes the list below.
		activity.retryLayout.setState(state)
		when (state) {
			is Success -> {
				// The list is filled in place, so the adapter built earlier sees the new rows
				// after notifyDataSetChanged.
				activity.expenses.replaceContents(state.data as ArrayList<ExpanseVo>)

				// Create the adapter on first load, afterwards only refresh it
				val currentAdapter = activity.adapter
				if (currentAdapter == null) {
					// Rows are editable when the menu item allows edit or delete; a null menuItem
					// gives false.
					activity.adapter = HistoryAdapter(
						activity.expenses,
						ExpanseReportHolder(activity),
						(activity.menuItem?.isEdit == true) || (activity.menuItem?.isDelete == true),
						activity.currency
					)
					(activity.findChildView(R.id.recycleView) as RecyclerView).adapter = activity.adapter
				} else {
					currentAdapter.notifyDataSetChanged()
				}

				activity.updateTotals()
			}
		}
	}
}
