package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import app.mapper.ResponseMapper
import com.obdazo.ims.model.NResponse
import com.obdazo.ims.model.RequestVo
import com.obdazo.ims.model.UserVo
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import app.api.ApiResult

/**
 * The request blocks of the user screens: each emits LoadingState, then the mapped response of
 * its call, or the mapped error if the call throws (the error is emitted, not thrown). The
 * trailing continuation of some constructors is the call sites' unused argument.
 */
internal suspend fun FlowCollector<ApiResult>.emitUserRequest(call: suspend () -> NResponse<*>) {
    try {
        emit(LoadingState())
        emit(ResponseMapper.mapResponse(call()))
    } catch (e: Exception) {
        emit(ResponseMapper.mapError(e))
    }
}

/** Looks up a client by mobile number. */
class UserLookupBlock(
    private val repository: DashboardRepository,
    private val phone: String,
    continuation: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitUserRequest { repository.apiService.getClientDetailsByMobile(null, phone) }
}

/** Loads the signed-in member's profile, which carries the account's status: the same request as [UserDetailFlowBlock]. */
typealias MemberStatusBlock = UserDetailFlowBlock

/** Loads the subscriptions that have expired up to today. */
class UserExpiryFlowBlock(
    private val repository: DashboardRepository,
    continuation: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) = collector.emitUserRequest {
        val today = java.text.SimpleDateFormat("dd-MMM-yyyy", java.util.Locale.ENGLISH).format(java.util.Date())
        repository.apiService.getExpiredSubscriptions(today)
    }
}

/** Loads the signed-in user's details. */
class UserDetailFlowBlock(
    private val repository: DashboardRepository,
    continuation: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitUserRequest { repository.apiService.getGymAdminUsersProfile() }
}

/** Loads the gym's staff users. */
class UserListFlowBlock(
    private val repository: DashboardRepository,
    continuation: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitUserRequest { repository.apiService.getGymAdminUsersList(RequestVo()) }
}

/** Saves a client's profile as given. */
class UserVoFlowBlock(
    private val repository: DashboardRepository,
    private val user: UserVo,
    continuation: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitUserRequest { repository.apiService.clientUpdateProfileByGym(user) }
}

/** Loads one client's details by its token. */
class RepositoryUsers(
    private val repository: DashboardRepository,
    private val userId: String
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitUserRequest { repository.apiService.getClientDetails(userId) }
}

/** Loads one client's details by its key (token). */
class UserFetchJob(
    private val repository: DashboardRepository,
    private val userKey: String
) {
    suspend fun collect(collector: FlowCollector<Any?>) =
        collector.emitUserRequest { repository.apiService.getClientDetails(userKey) }
}

/** Checks the mobile number (with its country code) before an OTP is sent to it. */
class ExpanseRequestBlock(
    private val repository: DashboardRepository,
    private val countryCode: String,
    private val mobile: String,
    continuation: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitUserRequest { repository.apiService.checkGymMobileExists(countryCode, mobile) }
}

/** Saves the gym's profile. */
class FetchGymInfo(
    private val repository: DashboardRepository,
    private val gymInfo: com.obdazo.ims.model.GymInfoVo,
    continuation: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitUserRequest { repository.apiService.updateGymProfile(gymInfo) }
}

/** Opens a support ticket with the subject (name) and the query text (description). */
class SubmitCredentials(
    private val repository: DashboardRepository,
    private val name: String,
    private val description: String,
    continuation: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) = collector.emitUserRequest {
        val ticket = com.obdazo.ims.model.QueryVo().apply {
            Subject = name
            Query = description
        }
        repository.apiService.saveSupportTicket(ticket)
    }
}

/** Adds a staff user with the role (group) the UserVo carries. */
class FetchUserProfile(
    private val repository: DashboardRepository,
    private val user: UserVo,
    continuation: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitUserRequest { repository.apiService.addGymAdminUser(user) }
}

/** Sends a notification to clients. */
class SendNotificationCoroutine(
    private val repository: DashboardRepository,
    private val request: com.obdazo.ims.model.NotificationRequestVo
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitUserRequest { repository.apiService.sendNotificationToClient(request) }
}

/** Saves a client's name and mobile number. */
class UpdateUserCoroutine(
    private val userId: Int,
    private val repository: DashboardRepository,
    private val name: String,
    private val mobile: String
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) = collector.emitUserRequest {
        val user = UserVo().apply {
            Id = userId
            Name = name
            Mobile = mobile
        }
        repository.apiService.clientUpdateProfileByGym(user)
    }
}

/** Turns the offer with this token on or off. */
class StringRequestBlock(
    private val repository: DashboardRepository,
    private val value: String
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitUserRequest { repository.apiService.updateGymOfferStatus(value) }
}

/** Reloads the clients the gym chats with. */
class RequestCollectorState(
    private val repository: DashboardRepository
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        collector.emitUserRequest { repository.apiService.getGymChatClientList() }
}

/** Loads one client's details by token. */
class UserFetchFlow(
    private val repository: DashboardRepository,
    private val userId: String
) {
    suspend fun invoke(collector: FlowCollector<ApiResult>) =
        collector.emitUserRequest { repository.apiService.getClientDetails(userId) }
}

/** Loads one client's details by token. */
class UserLoadFlow(
    private val repository: DashboardRepository,
    private val userId: String
) {
    suspend fun invoke(collector: FlowCollector<ApiResult>) =
        collector.emitUserRequest { repository.apiService.getClientDetails(userId) }
}

/** Loads the clients matching the request. */
class UserRequestFlow(
    private val repository: DashboardRepository,
    private val request: RequestVo
) {
    suspend fun invoke(collector: FlowCollector<ApiResult>) =
        collector.emitUserRequest { repository.apiService.getClientList(request) }
}

/**
 * Loads a client's attendance between two dates; with one
 * date, the attendance of that day.
 */
class UserSearchFlow(
    private val repository: DashboardRepository,
    private val clientToken: String,
    private val fromDate: String,
    private val toDate: String
) : suspend (FlowCollector<ApiResult>) -> Unit {
    constructor(repository: DashboardRepository, clientToken: String, date: String) :
        this(repository, clientToken, date, date)

    override suspend fun invoke(collector: FlowCollector<ApiResult>) =
        collector.emitUserRequest { repository.apiService.getClientAttendanceV2(clientToken, fromDate, toDate) }
}

/** Loads the app's remote settings. */
suspend fun FlowCollector<ApiResult>.FetchSettingsRequest(repository: DashboardRepository) =
    emitUserRequest { repository.apiService.getAppConfig(repository.context.packageName) }

/** Saves a client's edited profile. */
suspend fun FlowCollector<ApiResult>.UpdateUserRequest(repository: DashboardRepository, user: UserVo) =
    emitUserRequest { repository.apiService.clientUpdateProfileByGym(user) }

/** Loads the signed-in user's profile once. */
suspend fun FlowCollector<ApiResult>.userLoadOnceRequestCoroutine(repository: DashboardRepository) =
    emitUserRequest { repository.apiService.getGymAdminUsersProfile() }

/** Reloads the given client's details. */
suspend fun FlowCollector<ApiResult>.userLoadRequestCoroutine(repository: DashboardRepository, user: UserVo) =
    emitUserRequest { repository.apiService.getClientDetails(user.Token) }

/** Searches the clients by keyword. */
suspend fun FlowCollector<ApiResult>.userSearchRequestCoroutine(repository: DashboardRepository, keyword: String) =
    emitUserRequest { repository.apiService.getClientList(RequestVo().apply { Keyword = keyword }) }
