package app.ui

import android.content.DialogInterface
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.api.ApiResult
import app.api.Success
import app.ui3.showToast
import com.obdazo.ims.features.user.AddBasePlanActivity
import com.obdazo.ims.features.user.SubPlanPriceActivity
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.BasePlanVo
import kotlin.jvm.internal.Ref

/**
 * The options dialog of a plan in the plan price list ([kind] 2). The tapped index is matched to
 * [titles], which holds only the options shown: edit opens the plan form, activate/deactivate
 * flips the plan's state and delete removes it; the list reloads after a change.
 */
class DialogOptionClickListener(
    private val titles: Ref.ObjectRef<ArrayList<String>>,
    private val activity: SubPlanPriceActivity,
    private val plan: BasePlanVo,
    private val position: Int,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val title = titles.element.getOrNull(which) ?: return
        val viewModel = ViewModelProvider(activity)[UserViewModel::class.java]
        val token = plan.token ?: return
        when (title) {
            "Edit Plan" -> activity.openScreenWithParcel(AddBasePlanActivity::class.java, plan)
            "Delete Plan" -> viewModel.deleteBasePlan(token).observe(activity, reloadOnSuccess("Plan deleted"))
            else -> viewModel.activeDeactiveBasePlan(token, !plan.isActive)
                .observe(activity, reloadOnSuccess(if (plan.isActive) "Plan deactivated" else "Plan activated"))
        }
    }

    private fun reloadOnSuccess(message: String) = Observer<Any?> { value ->
        val result = value as ApiResult
        activity.handleResult(result)
        if (result is Success) {
            activity.showToast(message)
            activity.loadPlans()
        }
    }
}
