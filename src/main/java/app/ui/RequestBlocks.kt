package app.ui

import android.net.Uri
import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.DiscountVo
import com.obdazo.ims.model.ExpanseCategoryVo
import com.obdazo.ims.model.ExpanseRequestVo
import com.obdazo.ims.model.MenuPermRequestVo
import com.obdazo.ims.model.NResponse
import com.obdazo.ims.model.RequestVo
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/*
 * Flow bodies of single requests. Each emits LoadingState, then the mapped response; an exception
 * from the request is emitted as an error result. A trailing continuation argument is the one the
 * call sites pass (null) and is not used.
 */

/** Emits LoadingState, then the mapped response of [call], or the mapped exception. */
internal suspend fun FlowCollector<ApiResult>.emitRequest(call: suspend () -> NResponse<*>) {
    try {
        emit(LoadingState())
        emit(ApiResult.fromResponse(call()))
    } catch (e: Exception) {
        emit(ApiResult.fromException(e))
    }
}

/** The menu permissions of user group [type]. */
class FetchPlanCoroutine(private val repository: DashboardRepository, private val type: Int) :
    suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitRequest { repository.api.getGymUserGroupPermissions(type) }
}

/** The signed-in gym user's profile. */
class FetchProfileCoroutine(private val repository: DashboardRepository) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitRequest { repository.api.getGymAdminUsersProfile() }
}

/** The gym's set-up wizard steps and their state. */
class FetchStatusCoroutine(private val repository: DashboardRepository) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitRequest { repository.api.getWizard() }
}

/** The signed-in gym user's profile, emitted into the flow being built. */
internal suspend fun FlowCollector<ApiResult>.FetchUserRequest(repository: DashboardRepository) =
    emitRequest { repository.api.getGymAdminUsersProfile() }

/**
 * Looks a mobile number up: the gym's own number ([isCurrent]) through the gym-mobile check, any
 * other number as a customer.
 */
class FetchUserCoroutine(
    private val repository: DashboardRepository,
    private val mobile: String,
    private val isCurrent: Boolean
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) = collector.emitRequest {
        if (isCurrent) repository.api.checkGymMobileExists(null, mobile)
        else repository.api.getClientDetailsByMobile(null, mobile)
    }
}

/** One page ([pageNo]) of the customers matching [keyword]. */
class FetchPagedList(
    private val pageNo: Int,
    private val repository: DashboardRepository,
    private val keyword: String,
    continuation: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) = collector.emitRequest {
        val request = RequestVo()
        request.keyword = keyword
        request.pageNo = pageNo
        repository.api.getClientList(request)
    }
}

/** The customers the gym chats with. */
class LoadUserList(private val repository: DashboardRepository, continuation: Continuation<*>?) :
    suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitRequest { repository.api.getGymChatClientList() }
}

/** The customers matching [request]. */
class RequestCoroutine2(private val repository: DashboardRepository, private val request: RequestVo) :
    suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitRequest { repository.api.getClientList(request) }
}

/** Uploads the picked customer photo. */
class PhotoUploadBlock(private val repository: DashboardRepository, private val uri: Uri, continuation: Continuation<*>?) :
    suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitRequest { repository.api.uploadClientProfileImageByGym(repository.openUri(false, uri)) }
}

/** Saves a discount offer. */
class DiscountRequestBlock(private val repository: DashboardRepository, private val discount: DiscountVo, continuation: Continuation<*>?) :
    suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitRequest { repository.api.saveGymOffer(discount) }
}

/** The expenses matching [request]. */
class ExpanseRequestLambda(private val repository: DashboardRepository, private val request: ExpanseRequestVo, continuation: Continuation<*>?) :
    suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitRequest { repository.api.getExpensesList(request) }
}

/** Saves an expense category. */
class ExpanseCategoryFlowBlock(private val repository: DashboardRepository, private val category: ExpanseCategoryVo, continuation: Continuation<*>?) :
    suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitRequest { repository.api.saveExpensesCategory(category) }
}

/** Saves a user group's menu permissions. */
class MenuPermissionFlow(private val repository: DashboardRepository, private val request: MenuPermRequestVo) :
    suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult>) =
        collector.emitRequest { repository.api.saveGymUserGroupPermissions(request) }
}
