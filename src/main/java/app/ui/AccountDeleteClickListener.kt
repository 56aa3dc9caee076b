/*
 * Handles two buttons on AccountDeleteActivity: mode 0 navigates back, and any other mode checks
 * the password field and, if it passes, starts an account update in the view model's coroutine
 * scope. The update runs UpdateUserCollector, which receives a fresh MutableLiveData; the activity
 * observes that LiveData with an ActivityResultHandler to react to the outcome.
 */
package app.ui

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.diet.ActivityResultHandler
import app.ui3.ViewExtensions
import app.util.FlowUtils
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AccountDeleteActivity
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.ErrorCount
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout

class AccountDeleteClickListener(
    private val activity: AccountDeleteActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                activity.onBackPressed()
            }

            else -> {
                val errorCount = ErrorCount()
                // validateRequired records any problem in errorCount, and nothing is sent when it
                // does.
                ViewExtensions.validateRequired(
                    activity.findCachedViewById(R.id.tf_password) as AppTextInputLayout,
                    R.string.error_password,
                    errorCount
                )
                if (!errorCount.hasErrors()) {
                    val userVo =
                        UserVo()
                    // Only the hashed form of the entered password goes into the UserVo.
                    userVo.password =
                        ViewExtensions.getHashedText(activity.findCachedViewById(R.id.tf_password) as AppTextInputLayout)
                    val viewModel: UserViewModel = activity.viewModel.value
                    val liveData = MutableLiveData<Any?>()
                    FlowUtils.launch(
                        FlowUtils.scopeOf(viewModel),
                        null,
                        { UpdateUserCollector(
                            viewModel,
                            userVo,
                            liveData
                        )() }, 3
                    )
                    // Each click creates its own LiveData and observer tied to the activity's
                    // lifecycle; observing after the launch still delivers a value posted earlier,
                    // because LiveData hands its current value to a newly active observer.
                    liveData.observe(activity, ActivityResultHandler(activity, 6))
                }
            }
        }
    }
}
