/*
 * Runs a user load request as a flow and forwards each emitted result to live data through a
 * collector. It also defines a callable that saves a user as a visitor and writes its states into
 * live data directly.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.api.LoadingState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun userLoadCoroutine(
    viewModel: UserViewModel,
    user: UserVo,
    liveData: MutableLiveData<ApiResult>,
) {
    val repository = viewModel.repository
    // flowOn moves only the request block to the IO dispatcher. Collection stays in the caller's
    // context.
    flow<ApiResult> { userLoadRequestCoroutine(repository, user) }
        .flowOn(Dispatchers.IO)
        .collect(SaveUserSuspendLambda(liveData, 11))
}

/** Saves [user] as a new gym lead (visitor); [status] gets LoadingState, then the result. */
class UserLoadCoroutine(
    private val viewModel: UserViewModel,
    private val user: UserVo,
    private val status: MutableLiveData<Any?>,
    continuation: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Assigning value must happen on the main thread for observers to receive it.
        status.value = LoadingState()
        // The try is an expression, so status receives either the converted response or the error
        // result.
        status.value = try {
            ApiResult.toApiResult(viewModel.repository.api.saveGymVisitor(user))
        } catch (e: Exception) {
            ApiResult.toErrorResult(e)
        }
    }
}
