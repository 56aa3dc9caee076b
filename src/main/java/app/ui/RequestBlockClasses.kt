package app.ui

import app.adapters.DashboardRepository
import com.obdazo.ims.model.OrderRequestVo
import com.obdazo.ims.model.RequestVo
import com.obdazo.ims.model.TxInOutVo
import com.obdazo.ims.model.UserVo
import kotlinx.coroutines.flow.FlowCollector

/*
 * The request blocks that the view-model lambdas hand to BlockFlow/flow by class name. Each runs
 * the emit function of the same name beside it (orderRequestCoroutine2, pagedRequestCoroutine,
 * sendRequest, submitTransaction, saveUser, fetchClientIdCard, fetchReceipt) with its arguments.
 */

/** Runs orderRequestCoroutine2 for the order request. */
class OrderRequestCoroutine2(
    private val repository: DashboardRepository,
    private val request: OrderRequestVo
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.orderRequestCoroutine2(repository, request)
}

/** Runs pagedRequestCoroutine for the request. */
class PagedRequestCoroutine(
    private val repository: DashboardRepository,
    private val request: RequestVo
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.pagedRequestCoroutine(repository, request)
}

/** Runs sendRequest with the three values. */
class SendRequestLambda(
    private val repository: DashboardRepository,
    private val first: String,
    private val second: String,
    private val third: String
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        sendRequest(repository, first, second, third).invoke(collector)
}

/** Runs submitTransaction for the transaction. */
class SubmitTransactionLambda(
    private val repository: DashboardRepository,
    private val transaction: TxInOutVo
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        submitTransaction(repository, transaction).invoke(collector)
}

/** Runs saveUser (UserSaveCoroutine2.kt) for the user. */
class UserSaveCoroutine2(
    private val repository: DashboardRepository,
    private val user: UserVo
) : suspend (FlowCollector<Any?>) -> Unit {
    // Typed as FlowCollector<ApiResult> so that saveUser is UserSaveCoroutine2.kt's (remove the gym
    // account), not SaveUserCoroutine.kt's (change a forgotten password).
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        (collector as FlowCollector<app.api.ApiResult>).saveUser(repository, user)
}

/** Runs fetchClientIdCard for the query. */
class TextQueryCoroutine(
    private val repository: DashboardRepository,
    private val query: String
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.fetchClientIdCard(repository, query)
}

/** Runs fetchReceipt for the query. */
class FetchReceiptLambda(
    private val repository: DashboardRepository,
    private val query: String
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.fetchReceipt(repository, query)
}
