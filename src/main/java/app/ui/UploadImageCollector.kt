/*
 * Emits exactly one LoadingState into the caller's FlowCollector, followed by one outcome: a
 * Success wrapping the upload response, or an ErrorResult.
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

/**
 * Uploads the image at [uri] and emits success or a network error depending on the response.
 */
class UploadImageCollector(
    private val repository: DashboardRepository,
    private val uri: Uri
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            val part = repository.openUri(false, uri)
            val response = repository.api.uploadNewGymLogo(part)
            // A response that arrives but has isSuccess false still becomes an ErrorResult,
            // carrying its message and status in a NetworkException.
            collector.emit(
                if (response.isSuccess) Success(response)
                else ErrorResult(
                    NetworkException(
                        response.message,
                        response.status
                    )
                )
            )
        } catch (e: Exception) {
            // An exception from opening the uri or from the upload is mapped by ApiResult.mapError
            // and emitted instead of being rethrown.
            collector.emit(ApiResult.mapError(e))
        }
    }
}
