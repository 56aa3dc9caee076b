/*
 * Saves a support ticket log, first uploading an optional attachment and copying the returned file
 * name onto the log. The collector gets a loading state, then one result: either the upload
 * outcome or the mapped save response. Exceptions from any step are printed and emitted as a
 * mapped error.
 */
package app.support.network

import android.net.Uri
import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState
import app.api.Success
import app.navigation.AppUtils
import com.obdazo.ims.model.QueryLogVo
import com.obdazo.ims.network.NetworkException
import kotlinx.coroutines.flow.FlowCollector

class QueryLogUploadLambda(
    private val uri: Uri?,
    private val client: DashboardRepository,
    private val queryLog: QueryLogVo
) {

    suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {

            collector.emit(LoadingState())

            // Upload the attachment first and store the returned file name on the log
            if (uri != null) {
                val filePart = AppUtils.uploadImage(client.context, uri, true)
                val response = client.api.uploadSupportTicketFile(filePart)

                // Only a successful response that carries data lets the save go ahead, with that
                // data written into the log before saving.
                if (response.isSuccess() && response.data != null) {
                    queryLog.fileName = response.data!!
                } else {
                    // A successful upload without data is emitted as Success wrapping the raw
                    // response; a failure becomes an ErrorResult built from the response's message
                    // and status.
                    if (response.isSuccess()) {
                        collector.emit(Success(response))
                    } else {
                        collector.emit(
                            ErrorResult(
                                NetworkException(response.message, response.status)
                            )
                        )
                    }

                    // Returning here skips the save, so the log is saved only when there is no
                    // attachment or the upload returned a file name.
                    return
                }
            }

            val response = client.api.saveSupportTicketLog(queryLog)

            collector.emit(ApiResult.map(response))
        } catch (e: Exception) {
            e.printStackTrace()
            collector.emit(ApiResult.mapError(e))
        }
    }

}
