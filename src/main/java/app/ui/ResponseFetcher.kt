package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.NResponse
import kotlinx.coroutines.flow.FlowCollector

class ResponseFetcher(private val repository: DashboardRepository) {
    // Emits a loading state, then the mapped response, or the error if any step fails.
    suspend fun fetch(session: FlowCollector<Any?>) {
        try {
            // The loading state goes out before the request, so collectors see it even when the
            // request then fails.
            session.emit(LoadingState())
            val response: NResponse<*> = repository.api.getEquipmentList()
            session.emit(ApiResult.fromResponse(response))
        } catch (e: Exception) {
            session.emit(ApiResult.fromException(e))
        }
    }
}
