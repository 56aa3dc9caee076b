/*
 * Runs as a flow body. It emits a loading state, then fetches client diet plan detail with the
 * token, query and limit, and emits the mapped success. An exception from the call or an emit is
 * emitted as a mapped error instead.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper

class SuspendFetchQueryLambda(private val limit : Int,
                              private val container: DashboardRepository,
                              private val token: String,
                              private val query: String?
) : suspend (FlowCollector<Any>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any>) {
        try {
            collector.emit(LoadingState())
            // query may be null and is passed through unchanged.
            val response = container.api.getClientDietPlanDetail(this@SuspendFetchQueryLambda.token,this@SuspendFetchQueryLambda.query,
                this@SuspendFetchQueryLambda.limit)
            collector.emit(ResponseMapper.success(response))
        }catch (err : Exception){
            collector.emit(ResponseMapper.error(err))
        }
    }
}
