/*
 * A suspend block that calls the FAQ endpoint and reports it to a flow collector: a loading state
 * first, then either the mapped response or the mapped exception.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

class UserPageFetchLambda(
    val source: DashboardRepository
) : suspend (FlowCollector<Any>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any>) {
        try {
            // emit the loading state first, then the mapped result
            collector.emit(LoadingState())
            // The arguments are the fixed values 1 and 100, so nothing passed to this class
            // changes the request.
            val response = source.api.getFaqs(1, 100)
            collector.emit(ResponseMapper.fromResponse(response))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.fromError(e))
        }
    }
}
