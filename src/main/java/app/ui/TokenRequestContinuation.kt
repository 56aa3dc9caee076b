package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

/** Emits loading, then the mapped response of the request for the token, or the mapped error. */
suspend fun FlowCollector<Any?>.requestToken(repository: DashboardRepository, token: String) = try {
  emit(LoadingState())
  // The token goes to deleteChampion; exceptions are emitted as a mapped error, not thrown.
  val response = repository.api.deleteChampion(token)
  emit(ResponseMapper.toResult(response))
}
catch (e: Exception) { emit(ResponseMapper.toError(e)) }
