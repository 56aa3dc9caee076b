package app.components

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Ends a chain of remote-config tasks once a step succeeds; kind says which chain and is not read. */
class TaskContinuation(private val kind: Int) : SuccessContinuation<Any?, Void?> {
    override fun then(result: Any?): Task<Void?> = Tasks.forResult(null)
}
