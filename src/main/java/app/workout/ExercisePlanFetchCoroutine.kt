/*
 * Builds a cold flow that first emits a loading state. It then emits the exercise plan category
 * list, requested sorted by category name, as an ApiResult. If the request throws, it emits an
 * error result instead.
 */
package app.workout

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.RequestVo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

 suspend fun exercisePlanFetchCoroutine(dashboardRepository: DashboardRepository): Flow<ApiResult> = flow {
    try {
        emit(LoadingState())
        val request =
            RequestVo().apply { sortBy("ExercisePlanCategoryName") }
        val response = dashboardRepository.api.getExercisePlanCategoryList(request)
        emit(ApiResult.toApiResult(response))

    } catch (e: Exception) {
        emit(ApiResult.toErrorResult(e))
    }
}
