package app.ui

import app.adapters.DashboardRepository
import com.obdazo.ims.model.ExpanseVo
import kotlinx.coroutines.flow.FlowCollector

/** The expense save of submitExpense as a flow body object. */
class SubmitExpenseContinuation(private val repository: DashboardRepository, private val payload: ExpanseVo) :
    suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.submitExpense(repository, payload)
    }
}
