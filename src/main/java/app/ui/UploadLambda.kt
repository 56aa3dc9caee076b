/*
 * Flow body that uploads the file at a Uri: it emits a loading state, builds an upload part from
 * the Uri through the repository, sends it with uploadSupportTicketFile, and emits a success or
 * error result.
 */
package app.ui

import android.net.Uri
import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState
import app.api.Success
import com.obdazo.ims.network.NetworkException
import kotlinx.coroutines.flow.FlowCollector

class UploadLambda(
    private val repository: DashboardRepository,
    private val uri: Uri
) : suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            val api = repository.api
            val part = repository.openUri(true, uri)
            // The response is checked here through its isSuccess flag rather than passed to
            // ApiResult.mapResponse.
            val response = api.uploadSupportTicketFile(part)

            // A response not marked successful is reported as a network error
            val result: ApiResult = if (response.isSuccess) {
                Success(response)
            } else {
                // The response's own message and status are carried in the NetworkException.
                ErrorResult(NetworkException(response.message, response.status))
            }
            collector.emit(result)
        } catch (e: Exception) {
            collector.emit(ApiResult.mapError(e))
        }
    }
}
