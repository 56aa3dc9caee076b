/*
 * Emits a loading state, then the exercise plan template detail response wrapped as an ApiResult;
 * an exception during the call is emitted as an ApiResult instead of propagating.
 */
package app.workout

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.collectExercisePlanDetail(
    repository: DashboardRepository,
    id: String,
    token: String,
) {
    try {
        emit(LoadingState())
        emit(ApiResult.fromResponse(repository.api.getExercisePlanTemplateDetailV2(id, token)))
    } catch (e: Exception) {
        emit(ApiResult.fromException(e))
    }
}
