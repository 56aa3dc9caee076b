/*
 * Handles the two buttons of the change password screen: action 0 goes back, and any other action
 * validates and submits. All three fields are checked against one ErrorCount, so every field shows
 * its own error in a single pass instead of stopping at the first. Only when the count stays clear
 * is a UserVo with the hashed old and new passwords sent through UserVoFetchLambda. The answer
 * lands in a fresh MutableLiveData observed by ActivityResultHandler with code 16.
 */
package app.ui

import android.view.View
import com.gymindia.partner.R
import app.ui3.getEditTextValue
import app.ui3.getHashedText
import app.ui3.validateMatches
import app.ui3.validatePassword
import app.ui3.validateRequired
import app.util.FlowUtils
import androidx.lifecycle.MutableLiveData
import app.diet.ActivityResultHandler
import com.obdazo.ims.features.user.ChangePasswordActivity
import com.obdazo.ims.model.ErrorCount
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout

class ChangePasswordClickListener(
    private val activity: ChangePasswordActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val defaultState = ChangePasswordActivity.DEFAULT_STATE
        when (action) {
            0 -> {
                activity.onBackPressed()
            }
            else -> {
                // The confirmation check compares against the plain text of the new password
                // field; hashing happens only when the UserVo is built.
                val count = ErrorCount()
                (activity.findCachedViewById(R.id.tf_password) as AppTextInputLayout)
                    .validateRequired(R.string.error_password, count)
                (activity.findCachedViewById(R.id.tf_new_password) as AppTextInputLayout)
                    .validatePassword(count)
                (activity.findCachedViewById(R.id.tf_new_password2) as AppTextInputLayout).validateMatches(
                    R.string.error_password_same,
                    count,
                    (activity.findCachedViewById(R.id.tf_new_password) as AppTextInputLayout)
                        .getEditTextValue()
                )
                if (!count.hasErrors()) {
                    val vo: UserVo = UserVo()
                    vo.setOldPassword((activity.findCachedViewById(R.id.tf_password) as AppTextInputLayout)
                            .getHashedText())
                    vo.setPassword((activity.findCachedViewById(R.id.tf_new_password) as AppTextInputLayout)
                            .getHashedText())
                    val value = activity.getViewModel().value
                    // A new LiveData per submit ties each observer to its own request, and
                    // observing with the activity stops delivery once its lifecycle ends.
                    val liveData = MutableLiveData<Any?>()
                    FlowUtils.launch(
                        FlowUtils.viewModelScope(value), null, { UserVoFetchLambda(
                            value,
                            vo,
                            liveData
                        )() }, 3)
                    liveData.observe(activity, ActivityResultHandler(activity, 16))
                }
            }
        }
    }
}
