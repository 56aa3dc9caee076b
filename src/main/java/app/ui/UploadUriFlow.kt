/*
 * Uploads one payment snap each time the flow is collected, emitting LoadingState first, then
 * Success or ErrorResult built from the response, or a result mapped from a thrown exception.
 */
package app.ui

import android.net.Uri
import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState
import app.api.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper
import com.obdazo.ims.network.NetworkException

class UploadUriFlow(
    val repository: DashboardRepository,
    val uri: Uri
) : Flow<ApiResult> {
    override suspend fun collect(collector: FlowCollector<ApiResult>) {
        try {
            // Loading is emitted before the uri is opened, so a failure in openUri still follows a
            // LoadingState.
            collector.emit(LoadingState())
            val response = repository.api.uploadPaymentSnap(
                repository.openUri(false, uri)
            )

            // A response whose isSuccess is false becomes a NetworkException carrying its message
            // and status.
            collector.emit(
                if (response.isSuccess)
                    Success(response)
                else
                    ErrorResult(NetworkException(response.message, response.status))
            )
        } catch (e: Exception) {
            // An Exception from opening or uploading is turned into a result instead of leaving
            // the flow.
            collector.emit(ResponseMapper.fromException(e))
        }
    }
}
