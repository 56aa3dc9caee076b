/*
 * Emits a loading state, opens imageUri through the repository, sends the resulting body to
 * updateGymLogo and emits the outcome; any exception along the way is mapped to an error result.
 */
package app.ui

import android.net.Uri
import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState
import app.api.Success
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.network.NetworkException
import app.mapper.ResponseMapper

suspend fun FlowCollector<ApiResult>.UploadImageCall(
    repository: DashboardRepository,
    imageUri: Uri,
) = try {
    emit(LoadingState())
    val api = repository.api
    val response = repository.openUri(false,imageUri).let { body ->
        api.updateGymLogo(body)
    }
    val result = if (response.isSuccess) {
        Success(response)
    } else {
        // A failed response does not throw; its message and status are wrapped instead.
        ErrorResult(NetworkException(response.message, response.status))
    }
    emit(result)
} catch (e: Exception) {
    emit(ResponseMapper.mapError(e))
}
