package app.diet

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.api.Success
import app.ui3.showToast
import com.obdazo.ims.features.user.ExpanseCatListActivity
import com.obdazo.ims.model.ExpanseCategoryVo
import kotlinx.coroutines.launch

/**
 * Dialog buttons; the kind tells which. Kind 5 (and any kind made with a dialog): a button inside
 * a custom dialog's layout that closes the dialog. Kind 8: the positive button that deletes an
 * expense category, then reloads the category list.
 */
class DialogClickListener private constructor(
    private val kind: Int,
    private val dialog: Dialog?,
    private val activity: ExpanseCatListActivity?,
    private val category: ExpanseCategoryVo?
) : View.OnClickListener, DialogInterface.OnClickListener {

    constructor(dialog: Dialog, kind: Int) : this(kind, dialog, null, null)

    constructor(kind: Int, activity: ExpanseCatListActivity, category: ExpanseCategoryVo) :
        this(kind, null, activity, category)

    override fun onClick(v: View?) {
        dialog?.dismiss()
    }

    override fun onClick(d: DialogInterface?, which: Int) {
        when (kind) {
            8 -> deleteCategory(activity!!, category!!)
            else -> d?.dismiss()
        }
    }

    private fun deleteCategory(activity: ExpanseCatListActivity, category: ExpanseCategoryVo) {
        val model = activity.viewModel
        val result = MutableLiveData<ApiResult>()
        model.viewModelScope.launch {
            result.value = try {
                ApiResult.fromResponse(model.repository.api.deleteExpensesCategory(category.token ?: ""))
            } catch (e: Exception) {
                ApiResult.fromException(e)
            }
        }
        result.observe(activity) {
            activity.handleResult(it)
            if (it is Success) {
                activity.showToast("Category deleted")
                activity.loadCategories()
            }
        }
    }
}
