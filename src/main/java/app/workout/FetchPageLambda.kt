/*
 * A suspend block that writes a loading state to a flow collector, calls deleteExerciseDay with
 * the keyword and page, and then writes the mapped response.
 */
package app.workout

import app.adapters.DashboardRepository
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

class FetchPageLambda(
    private val page: Int,
    private val repository: DashboardRepository,
    private val keyword: String
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        try {
            // The loading state is emitted before the API call so collectors can show progress
            // first.
            collector.emit(LoadingState())
            val response = repository.api.deleteExerciseDay(keyword, page)
            collector.emit(ResponseMapper.mapResponse(response))
        } catch (e: Exception) {
            // Any exception thrown in the try block becomes an emitted value rather than a failure
            // of the flow.
            collector.emit(ResponseMapper.mapError(e))
        }
    }
}
