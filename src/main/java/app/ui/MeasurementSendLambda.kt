/*
 * Acts as a flow body that saves a client measurement through the repository's API. It emits a
 * loading state first, then one mapped success or error result.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import com.obdazo.ims.model.MeasurementDataVo
import kotlinx.coroutines.flow.FlowCollector

class MeasurementSendLambda(
	private val repository: DashboardRepository,
	private val measurement: MeasurementDataVo,
) : suspend (FlowCollector<ApiResult>) -> Unit {
	override suspend fun invoke(collector: FlowCollector<ApiResult>) {
		try {
			collector.emit(LoadingState())
			val response = repository.api.saveClientMeasurement(measurement)
			collector.emit(ResponseMapper.toSuccess(response))
		} catch (e: Exception) {
			// An exception from the call or the mapping becomes an emitted error instead of
			// propagating to the collector.
			collector.emit(ResponseMapper.toError(e))
		}
	}
}
