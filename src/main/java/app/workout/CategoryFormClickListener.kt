/*
 * Handles the two buttons on the category form, picked by index. Index 0 leaves the screen. Any
 * other index validates the name field and builds a category from the form. It then submits that
 * category through a flow on the view model's scope, and results reach the activity through a
 * LiveData holder and a ResponseObserver.
 */
package app.workout

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import app.ui.ResponseObserver
import kotlinx.coroutines.launch
import app.ui3.ViewExtensions
import com.gymindia.partner.R
import com.obdazo.ims.features.workout.AddWCategoryActivity
import com.obdazo.ims.model.WCategoryVo
import com.obdazo.ims.views.custom.AppTextInputLayout

internal class CategoryFormClickListener(private val activity: AddWCategoryActivity, private val index: Int) :
  View.OnClickListener {
  override fun onClick(view: View) {
    // Only index 0 goes back. Every other value, not just 1, takes the save path.
    when (index) {
      0 -> activity.onBackPressed()
      else -> {
        val editText = (activity.findCachedViewById(R.id.tf_name) as AppTextInputLayout).editText
        // A missing EditText counts as an invalid name, so the error is shown instead of the form
        // being submitted.
        val validName = editText != null && ViewExtensions.isValidPlainText(editText)
        if (!validName) {
          (activity.findCachedViewById(R.id.tf_name) as AppTextInputLayout).error = "Enter valid name"
        } else {
          val category = WCategoryVo().apply {
            exercisePlanCategoryName =
              ViewExtensions.getEditTextValue(activity.findCachedViewById(R.id.tf_name) as AppTextInputLayout)
            exercisePlanCategoryNameHindi =
              ViewExtensions.getEditTextValue(activity.findCachedViewById(R.id.tf_name_hindi) as AppTextInputLayout)
            // An empty Hindi field falls back to the English name, so the saved category always
            // has both names filled.
            if (TextUtils.isEmpty(exercisePlanCategoryNameHindi)) {
              exercisePlanCategoryNameHindi =
                ViewExtensions.getEditTextValue(activity.findCachedViewById(R.id.tf_name) as AppTextInputLayout)
            }
            // Carries the token of the category being edited. It stays null when the activity has
            // no category.
            token = activity.category?.token
          }
          val viewModel = activity.viewModel
          // A new holder is created on each click. Each submit's results therefore reach only the
          // observer attached on that click.
          val holder = MutableLiveData<ApiResult>()
          FlowUtils.viewModelScope(viewModel).launch {
            val flow = BlockFlow(FetchCategoryLambda(viewModel.repository, category)::invoke)
            FlowUtils.flowOn(flow, IoDispatcher.dispatcher).collect(LiveDataObserver(holder, 13))
          }
          // Observing after the launch still delivers the result, since LiveData passes its latest
          // value to an observer once it becomes active.
          holder.observe(activity, ResponseObserver(activity, 14))
        }
      }
    }
  }

}
