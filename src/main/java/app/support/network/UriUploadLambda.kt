/*
 * Uploads one image from a URI as a support ticket file, emitting a loading state, then the mapped
 * upload response or, if any step throws, the mapped error.
 */
package app.support.network

import android.net.Uri
import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.navigation.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class UriUploadLambda(
    private val client: DashboardRepository,
    private val uri: Uri
) {

    suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {

            collector.emit(LoadingState())
            val filePart = AppUtils.uploadImage(client.context, uri, true)
            val response = client.api.uploadSupportTicketFile(filePart)

            collector.emit(ApiResult.map(response))
        } catch (e: Exception) {
            // Unlike the other lambdas in this package, the exception is emitted without being
            // printed.
            collector.emit(ApiResult.mapError(e))
        }
    }

}
