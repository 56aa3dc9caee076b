/*
 * Serves the customer-subscription fragment both as the result callback for plan selection and as
 * the observer of the member save result, reading and writing the fragment's views and state.
 */
package app.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.ui3.showToast
import com.gymindia.partner.R
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.BasePlanVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout

class MemberFormObserver(private val fragment: CxSubPlanFragment) :
    ActivityResultCallback<Any>, Observer<Any?> {
    override fun onActivityResult(it: Any?) {
        it as ActivityResult
        if (it.resultCode == Activity.RESULT_OK) {
            fragment.selectedPlan =
                it.data?.getSerializableExtra("extra") as? BasePlanVo

            fragment.selectedPlan?.let {
                (fragment.findCachedViewById(R.id.choosePlanView) as AppCompatTextView).text =
                    it.planName
                (fragment.findCachedViewById(R.id.tf_price) as AppTextInputLayout).editText?.setText(
                    "${fragment.selectedPlan!!.price.toInt()}"
                )
                // Amounts are recalculated from the new price before the end date is updated.
                fragment.calculateAmounts()
                fragment.updateEndDate()
            }

        }

    }

    override fun onChanged(it: Any?) {
        it as ApiResult
        fragment.handleResult(it)
        if (it is Success) {
            fragment.openScreenWithParcel(UserProfileActivity::class.java, it.data as UserVo)
            showToast(fragment.requireContext(), "Customer has been added")
            fragment.requireActivity().finish()
        }
    }

}
