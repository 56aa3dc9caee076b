package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.NResponse
import kotlinx.coroutines.flow.FlowCollector

class KeyedResponseFetcher(private val repository: DashboardRepository, private val key: String, private val tag: String) {
    // Emits a loading state, then the mapped response, or the error if any step fails.
    suspend fun fetch(session: FlowCollector<Any?>) {
        try {
            // The loading state always comes before either result, so collectors can show progress
            // until the request completes or fails.
            session.emit(LoadingState())
            val response: NResponse<*> = repository.api.getCollections(key, tag)
            session.emit(ApiResult.fromResponse(response))
        } catch (e: Exception) {
            session.emit(ApiResult.fromException(e))
        }
    }
}
