/*
 * Calls repository.api.getStateDdl and emits to a flow collector: LoadingState first, then the
 * response mapped by ResponseMapper.fromResponse.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper
import com.obdazo.ims.model.NResponse

class LoadResponseLambda(
    private val repository: DashboardRepository,
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())

            val response =
                repository.api.getStateDdl()

            collector.emit(ResponseMapper.fromResponse(response))

        } catch (e: Exception) {
            // An Exception from the call or the mapping is turned into a result by
            // ResponseMapper.fromException, so the error reaches the collector as a value.
            collector.emit(
                ResponseMapper.fromException(
                    e
                )
            )
        }
    }

}
