/*
 * Adapts a single-argument callback, with kind choosing how owner and target are cast. Kind 0
 * cancels a CancellationSignal and a Job. Every other kind handles an ActivityResult. A mismatch
 * between kind and owner or target types throws ClassCastException.
 */
package app.components

import android.app.Activity
import android.os.CancellationSignal
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Job
import p4.LoginFragment
import g4.RequestCodeOffset

class ResultCallback(val kind: Int, val owner: Any, val target: Any) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                // The Throwable is only cast; its value, including null, does not change what gets
                // cancelled.
                p0 as Throwable?
                (owner as CancellationSignal).cancel()
                (target as Job).cancel(null)
            }
            else -> {
                val result = p0 as ActivityResult
                // On RESULT_OK the result code and data go to login handling, and any
                // other code finishes the host activity.
                if (result.resultCode == Activity.RESULT_OK) {
                    (owner as LoginFragment).j0().p(RequestCodeOffset.Login.toRequestCode(), result.resultCode, result.data)
                } else {
                    (target as FragmentActivity).finish()
                }
            }
        }
    }
}
