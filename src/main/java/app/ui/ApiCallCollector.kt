package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

// Emits a loading state, then the mapped API response, or the mapped error if any step fails.
internal suspend fun apiCallCollector(repository: DashboardRepository, key: String, query: String, collector: FlowCollector<ApiResult>) {
	// Loading is always emitted first; an exception from the call or the success emit becomes an
	// error state.
	try {
		collector.emit(LoadingState())
		val response = repository.api.getDayBook(key, query)
		collector.emit(ApiResult.mapToSuccessState(response))
	} catch (exception: Exception) {
		collector.emit(ApiResult.mapToErrorState(exception))
	}
}
