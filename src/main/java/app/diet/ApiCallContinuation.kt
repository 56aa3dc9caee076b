package app.diet

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.NResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits a loading state, then the mapped API response; if any step fails,
 * the mapped error is emitted instead.
 */
class ApiCallContinuation(private val repo: DashboardRepository) {

    /**
     * The flow is cold, so each collection makes a new request. Loading is always emitted first,
     * and a failure still ends with one error value.
     */
    suspend fun get(): Flow<ApiResult> = flow {
        try {
            emit(LoadingState())
            val response: NResponse<*> = repo.api.getDietType()
            emit(ApiResult.toSuccess(response))
        } catch (e: Exception) {
            emit(ApiResult.toError(e))
        }
    }
}
