/*
 * Builds a flow body that emits a loading marker, then the mapped gym admin profile response, or a
 * mapped error if anything throws; the class exposes the same body as a callable object.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import app.api.ApiResult as NetworkResult
import kotlinx.coroutines.flow.FlowCollector

fun loadData(repository: DashboardRepository): suspend FlowCollector<Any?>.() -> Unit = {
    try {
        emit(LoadingState())
        val response = repository.api.getGymAdminUsersProfile()
        val result = NetworkResult.mapResponse(response)
        emit(result)
    } catch (e: Exception) {
        emit(NetworkResult.mapError(e))
    }
}

/** The profile load of loadData as a flow body object. */
class LoadDataLambda(private val repository: DashboardRepository) : suspend (FlowCollector<Any?>) -> Unit {
    /**
     * Each call builds a fresh body from loadData and runs it with the given collector as
     * receiver.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>) = loadData(repository).invoke(collector)
}
