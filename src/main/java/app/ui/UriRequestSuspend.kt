/*
 * Builds a request body from the Uri with openUri and uploads it as the gym user's profile image,
 * emitting a loading state first and then one result.
 */
package app.ui

import android.net.Uri
import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState
import app.api.Success
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper
import com.obdazo.ims.network.NetworkException

suspend fun UriRequestSuspend(
    collector: FlowCollector<ApiResult>,
    client: DashboardRepository,
    uri: Uri
) {
    try {
        collector.emit(LoadingState())

        val requestBody = client.openUri(true, uri)
        val response = client.api.updateGymUserProfileImage(requestBody)

        // The result comes from the response's isSuccess flag rather than ResponseMapper; a failed
        // response keeps its message and status in a NetworkException, while thrown exceptions
        // still go through ResponseMapper.
        val result = 
            if (response.isSuccess) {
                Success(response)
            } else {
                ErrorResult(NetworkException(response.message, response.status))
            }

        collector.emit(result)

    } catch (ex: Exception) {
        collector.emit(ResponseMapper.toErrorResult(ex))
    }
}
