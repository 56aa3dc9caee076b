package app.components

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/** After the messaging service was reached by binding (kind 4), reports 403 whatever the bind gave. */
class ResultContinuation(val kind: Int) : Continuation<Int, Int> {
    override fun then(task: Task<Int>): Int = 403
}

/** The receiver of a mapping step. */
class MappingSource
