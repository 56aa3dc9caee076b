package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends a client request's new status (e.g. "Decline") and emits LoadingState, then the result,
 * into the flow being built.
 */
internal suspend fun FlowCollector<ApiResult>.DeclineOrderRequest(
    repository: DashboardRepository,
    token: String,
    status: String
) = ResponseSuspendLambda(repository, token, status).invoke(this)
