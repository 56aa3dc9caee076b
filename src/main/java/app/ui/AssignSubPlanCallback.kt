/*
 * Handles the two asynchronous results of AssignSubPlanActivity: the plan chosen in a picker
 * screen, and the ApiResult of the submit call. requestCode decides the success behaviour. Every
 * ApiResult first goes to the activity's handleResult. On Success the activity shows a toast,
 * flags other screens to reload and finishes.
 */
package app.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.ui3.ViewExtensions
import com.obdazo.ims.features.user.AssignSubPlanActivity
import com.obdazo.ims.features.user.UserPendingListActivity
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.BasePlanVo

class AssignSubPlanCallback(private val activity: AssignSubPlanActivity, private val requestCode: Int) : ActivityResultCallback<ActivityResult>, Observer<Any?>{

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK){
            // The plan travels under "extra". The as? cast leaves selectedPlan null if the extra
            // is missing or of another type.
            activity.selectedPlan = result.data?.getSerializableExtra("extra") as? BasePlanVo
            activity.bindSelectedPlan()
        }else if (activity.selectedPlan == null){
            activity.finish()
        }

    }


    override fun onChanged(value: Any?) {

        // Code 1 shows a fixed renewal message. Any other code shows the server's message and also
        // sets UserPendingListActivity.needsRefresh. A null value fails the ApiResult cast.
        when(requestCode){
            1 -> {
                (value as ApiResult).run {
                    val apiResult = this
                    this@AssignSubPlanCallback.activity.apply {
                        handleResult(apiResult)
                        if (apiResult is Success) {
                            ViewExtensions.showToast(this@AssignSubPlanCallback.activity, "Subscription has been Successfully Renewed.")
                            UserProfileActivity.reloadOnStart = true
                            finish()
                        }
                    }
                }
            }
            else -> {
                (value as ApiResult).run {
                    val apiResult = this
                    this@AssignSubPlanCallback.activity.apply {
                        handleResult(apiResult)
                        if (apiResult is Success) {
                            ViewExtensions.showToast(this@AssignSubPlanCallback.activity, apiResult.message)
                            UserPendingListActivity.needsRefresh = true
                            UserProfileActivity.reloadOnStart = true

                            finish()
                        }
                    }

                }
            }
        }

    }

}
