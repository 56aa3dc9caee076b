/*
 * Uploads a file together with a JSON metadata part that names the client, and reports through a
 * flow collector: a loading state, then the mapped response, or the mapped exception if building
 * the body, opening the file or the request throws.
 */
package app.ui

import android.net.Uri
import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class UploadClientIdLambda(
    private val repository: DashboardRepository,
    private val fileUri: Uri,
    private val clientId: Int,
) {























    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {























        try {























            collector.emit(LoadingState())























            // The metadata is a one-key JSON object, so a clientId of 42 gives {"ClientId":42}.
            val metadata = JSONObject().apply { put("ClientId", clientId) }























            val json = metadata.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())























            // The file is opened only after loading is emitted, so a failure to open it still
            // reaches the collector as an error.
            val out = repository.openUri(true, fileUri)























            val response = repository.api.saveClientDocs(out, json)























            collector.emit(ResponseMapper.fromResponse(response))























        } catch (e: Exception) {























            collector.emit(ResponseMapper.fromException(e))























        }























    }

}
