package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import app.mapping.ResponseMapper
import app.flow.c_2

class TwoArgRequestLambda(
    val source: DashboardRepository,
    val firstArg: String,
    val secondArg: String
) : suspend (c_2<Any>) -> Unit {

    override suspend fun invoke(collector: c_2<Any>) {
        try {
            // emit the loading state first, then the mapped result
            collector.a(LoadingState())
            // Arguments are passed in constructor order: firstArg first, then secondArg.
            val response = source.api.updateClientBatch(firstArg, secondArg)
            collector.a(ResponseMapper.fromResponse(response))
        } catch (e: Exception) {
            // Caught exceptions are emitted as an error value, never rethrown to the collector.
            collector.a(ResponseMapper.fromError<Any>(e))
        }
    }
}
