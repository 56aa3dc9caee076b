package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** DashboardRepository.VerifyCouponCoroutine as a flow body: emits everything that flow emits. */
fun VerifyCouponCoroutine(repository: DashboardRepository, code: String): suspend FlowCollector<ApiResult>.() -> Unit =
    { emitAll(repository.VerifyCouponCoroutine(code)) }
