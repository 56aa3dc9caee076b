package app.components

import android.os.CancellationSignal
import ze.w0_2

class ResultCallback(val kind: Int, val owner: Any, val target: Any) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                // The cast accepts null as well as any Throwable.
                p0 as Throwable?
                (owner as CancellationSignal).cancel()
                (target as w0_2).d(null)
            }
            else -> {
                val result = p0 as androidx.activity.result.a_2
                // -1 is Activity.RESULT_OK: the result code and data go to login handling, and any
                // other code finishes the host activity.
                if (result.a == -1) {
                    (owner as p4.w_2).j0().p(g4.g_2.Login.toRequestCode(), result.a, result.b)
                } else {
                    (target as androidx.fragment.app.y_2).finish()
                }
            }
        }
    }
}
