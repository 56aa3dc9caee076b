package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import com.obdazo.ims.model.ExpanseVo
import kotlinx.coroutines.flow.FlowCollector

/** Emits loading, then the mapped response of saving the expense, or the mapped error. */
suspend fun FlowCollector<Any?>.submitExpense(repository: DashboardRepository, payload: ExpanseVo) = try {
  // Loading is emitted before the call; any exception from the call or mapping is emitted as a
  // mapped error instead of ending the flow.
  emit(LoadingState())
  val response = repository.api.saveExpenses(payload)
  emit(ResponseMapper.toResult(response))
}
catch (e: Exception) { emit(ResponseMapper.toError(e)) }
