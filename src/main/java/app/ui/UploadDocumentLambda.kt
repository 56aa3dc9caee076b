/*
 * Uploads a document picked by Uri and reports progress through the flow. It emits a loading
 * state, then either a Success wrapping the whole response or an error result. Thrown exceptions,
 * including any from preparing the file, are mapped to an error result.
 */
package app.ui

import android.net.Uri
import app.api.ErrorResult
import app.api.LoadingState
import app.api.ApiResult
import app.api.Success
import app.adapters.DashboardRepository
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper
import app.navigation.AppUtils
import com.obdazo.ims.network.NetworkException

class UploadDocumentLambda(private val repository: DashboardRepository, private val uri: Uri): suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            var apiresult: ApiResult
            // AppUtils.uploadImage turns the Uri into the upload payload with the repository's
            // context before the API call.
            val resp = repository.api.uploadExpensesDoc(AppUtils.uploadImage(repository.context, uri, false))
            if (resp.isSuccess) {
                apiresult = Success(resp)
            } else {
                // A failed response keeps the server's message and status inside a
                // NetworkException, so observers see them like other network errors.
                apiresult = ErrorResult(NetworkException(resp.message, resp.status))
            }
            collector.emit(apiresult)
        } catch (e: java.lang.Exception) {
            collector.emit(ResponseMapper.mapError(e))
        }
    }
}
