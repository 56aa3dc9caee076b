/*
 * Handles API results for OtpVerificationFragment. Every result first goes to handleResult, and
 * only a Success acts further. Mode 0 stores the result data as the current user's mobileToken,
 * saves the user and proceeds; other modes restart the resend countdown.
 */
package app.ui

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.ui3.ViewExtensions
import com.obdazo.ims.model.UserVo

class UserStateObserver(
    private val owner: OtpVerificationFragment,
    private val mode: Int,
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (mode) {
            0 -> {
                // The cast is to a non-null type, so a null value throws.
                val result = o as ApiResult
                owner.handleResult(result)
                if (result is Success) {
                    ViewExtensions.showToast(owner.requireContext(), result.message)
                    val vo: UserVo = owner.getCurrentUser()
                    vo.mobileToken = (result.data as String)
                    owner.saveUser(vo)
                    owner.proceed()
                }
            }

            else -> {
                val result = o as ApiResult
                owner.handleResult(result)
                if (result is Success) {
                    ViewExtensions.showToast(owner.requireContext(), result.message)
                    owner.resendCount=owner.resendTimeoutSeconds
                    // Removing the pending runnable before reposting keeps one countdown running
                    // after repeated resends.
                    owner.handler.removeCallbacks(owner.resendRunnable)
                    owner.handler.postDelayed(owner.resendRunnable, 200)
                }
            }
        }
    }


}
