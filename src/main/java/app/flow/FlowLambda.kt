package app.flow

import app.api.ApiResult
import kotlinx.coroutines.flow.FlowCollector

/** A request block: emits LoadingState, then the request's Success or ErrorResult. */
interface FlowLambda {
    suspend fun invoke(collector: FlowCollector<ApiResult>)
}
