/*
 * A suspend block that sends the user object to the API's login call and reports it to a flow
 * collector. It emits a loading state, then either the mapped response or the mapped exception.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.model.UserVo

class UserUpdateLambda2(
    val source: DashboardRepository,
    val user: UserVo
) : suspend (FlowCollector<Any>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any>) {
        try {
            // emit the loading state first, then the mapped result
            collector.emit(LoadingState())
            val response = source.api.login(user)
            collector.emit(ResponseMapper.fromResponse(response))
        } catch (e: Exception) {
            // A failure from the call or from mapping its response becomes one error value on the
            // collector.
            collector.emit(ResponseMapper.fromError(e))
        }
    }
}
