package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Saves the attendance of the customer in [data] (its date is createDateString); [result] gets
 * LoadingState, then the result.
 */
class AddAttendanceTask(
    private val viewModel: UserViewModel,
    private val data: UserVo,
    private val result: MutableLiveData<ApiResult>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        result.value = LoadingState()
        result.value = try {
            ApiResult.toApiResult(viewModel.repository.api.saveClientAttendanceByGym(data))
        } catch (e: Exception) {
            ApiResult.toErrorResult(e)
        }
    }
}
