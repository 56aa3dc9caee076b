/*
 * Holds the saved state of a suspended Preconditions.emitFromChannel call, namely its collector,
 * channel, flag, last result and label, and re-enters that function when resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.flow

import channels.Channel
import kotlin.coroutines.jvm.internal.ContinuationImpl
import util.Preconditions

// Suspension state of Preconditions.emitFromChannel; resuming marks the label and re-enters that function.
class CollectorContinuation protected constructor() : ContinuationImpl(null) {
    var collector: FlowCollector? = null
    var channel: Channel? = null
    var flag: Boolean = false
    var result: Result<Any?>? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The resume result is stored before re-entry so that emitFromChannel can read it from
        // this object.
        this.result = result
        label = label or Int.MIN_VALUE
        return Preconditions.emitFromChannel(null, null, false, this)
    }
}
