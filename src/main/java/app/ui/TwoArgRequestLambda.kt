/*
 * A suspend block that runs a batch client update with its two strings and reports it to a flow
 * collector. It emits a loading state, then either the mapped response or the mapped exception.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

class TwoArgRequestLambda(
    val source: DashboardRepository,
    val firstArg: String,
    val secondArg: String
) : suspend (FlowCollector<Any>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any>) {
        try {
            // emit the loading state first, then the mapped result
            collector.emit(LoadingState())
            val response = source.api.updateClientBatch(firstArg, secondArg)
            collector.emit(ResponseMapper.fromResponse(response))
        } catch (e: Exception) {
            // A failed call turns into one error value on the same collector instead of an
            // exception thrown to the flow's consumer.
            collector.emit(ResponseMapper.fromError(e))
        }
    }
}
