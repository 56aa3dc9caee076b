/*
 * Builds a flow body that emits a loading marker, opens the URI through the repository as an
 * upload body, sends it as a gym user image and emits the outcome; thrown exceptions become mapped
 * errors.
 */
package app.ui

import android.net.Uri
import app.adapters.DashboardRepository
import app.api.ErrorResult
import app.api.LoadingState
import app.api.ApiResult as NetworkResult
import app.api.Success
import com.obdazo.ims.network.NetworkException
import kotlinx.coroutines.flow.FlowCollector

fun uploadUri(repository: DashboardRepository, uri: Uri): suspend FlowCollector<Any?>.() -> Unit = {
    try {
        emit(LoadingState())
        val api = repository.api
        val uploadBody = repository.openUri(true, uri)
        val response = api.uploadGymUserImage(uploadBody)
        // Unlike the other bodies, this checks isSuccess itself instead of calling mapResponse, so
        // a failure carries the response's message and status.
        val result =
            if (response.isSuccess) {
                Success(response)
            } else {
                ErrorResult(
                    NetworkException(
                        response.message,
                        response.status
                    )
                )
            }
        emit(result)
    } catch (e: Exception) {
        emit(NetworkResult.mapError(e))
    }
}
