/*
 * Uploads an image for an exercise plan as a suspend step that reports to a flow collector. The
 * request pairs the image part, built by AppUtils.uploadImage from the Uri, with a part that
 * carries the plan token. The response, or any caught exception, is emitted as an ApiResult.
 */
package app.workout

import android.net.Uri
import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.navigation.AppUtils
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class UploadTokenLambda (private val service: DashboardRepository,
                            val uri: Uri,val token: String){
    // Emits a loading state, then the upload result or the error
    suspend fun invoke(flowCollector: FlowCollector<Any>) {
        try {
            flowCollector.emit(LoadingState())
            val tokenObj = JSONObject()
            tokenObj.put("Token", token)
            // The token is sent as a serialized JSON object with a single Token key.
            val doc = tokenObj.toString().toRequestBody(
                "multipart/form-data".toMediaTypeOrNull()
            )
            val data =AppUtils.uploadImage(service.context, uri, true)
             val response=service.api.updateExercisePlanImage(data, doc)
            flowCollector.emit(ApiResult.fromResponse(response))
        } catch (e: Exception) {
            flowCollector.emit(ApiResult.fromException(e))
        }
    }
}
