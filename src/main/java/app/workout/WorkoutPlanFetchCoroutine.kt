/*
 * Builds a cold flow that emits a loading state and then the exercise plan category response as an
 * ApiResult. It sends no request body. If the call throws, it emits an error result instead.
 */
package app.workout

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

suspend fun workoutPlanFetchCoroutine(dashboardRepository: DashboardRepository): Flow<ApiResult> = flow {
    try {
        emit(LoadingState())
        val response = dashboardRepository.api.getExercisePlanCategory()
        emit(ApiResult.toApiResult(response))

    } catch (e: Exception) {
        emit(ApiResult.toErrorResult(e))
    }
}
