/*
 * Emits a loading state, then the exercise plan template list fetched with a request body sorted
 * by Title; exceptions are emitted as an ApiResult, so failures reach the collector as data rather
 * than as a thrown exception.
 */
package app.workout

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.RequestVo
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.collectTitleRequest(
    repository: DashboardRepository,
) {
    try {
        emit(LoadingState())
        val body = RequestVo().apply {
            sortBy("Title", 2)
        }
        val response = repository.api.getExercisePlanTemplateList(body)
        emit(ApiResult.fromResponse(response))
    } catch (e: Exception) {
        emit(ApiResult.fromException(e))
    }
}
