package app.ui

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import com.obdazo.ims.features.user.ExpanseCatListActivity
import com.obdazo.ims.model.ExpanseCategoryVo

/**
 * The result of saving the expense category [category] from its edit dialog: progress and errors
 * are shown, and a saved category reloads the list.
 */
class CategoryChangeObserver(
    private val activity: ExpanseCatListActivity,
    private val category: ExpanseCategoryVo,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val result = value as? ApiResult ?: return
        activity.handleResult(result)
        if (result is Success) {
            activity.loadCategories()
        }
    }
}
