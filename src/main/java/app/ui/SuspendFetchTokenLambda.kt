/*
 * Runs as a flow body for deleteBasePlan with the token. It emits loading, then the mapped success
 * response, or a mapped error if anything in the try throws.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper

class SuspendFetchTokenLambda(private val container: DashboardRepository,
                              private val token : String
) : suspend (FlowCollector<Any>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any>) {
        try {
            collector.emit(LoadingState())
            val response = container.api.deleteBasePlan(this@SuspendFetchTokenLambda.token)
            collector.emit(ResponseMapper.success(response))
        }catch (err : Exception){
            collector.emit(ResponseMapper.error(err))
        }
    }
}
