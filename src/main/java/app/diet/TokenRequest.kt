/*
 * Uploads a diet plan image identified by a token and reports the outcome to a flow collector. The
 * collector first receives a loading state, then either the converted API response or an error
 * result. The token is sent as a JSON body, and uploadImage prepares the image from the URI.
 */
package app.diet

import android.net.Uri
import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.navigation.AppUtils.uploadImage
import com.obdazo.ims.model.NResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class TokenRequest(private val owner: DashboardRepository, private val uri: Uri, private val token: String) {
    suspend fun emitResult(resultLD: FlowCollector<Any?>) {
        try {
            resultLD.emit(LoadingState())
            val jsonObject = JSONObject()
            jsonObject.put("Token", token)
            // The JSON string becomes a request body labelled with the multipart/form-data media
            // type.
            val dataBody: RequestBody = jsonObject.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())
            val image = uploadImage(owner.context, uri, true)
            val response = owner.gymApi.updateDietPlanImage(image, dataBody)
            resultLD.emit(ApiResult.toApiResult(response as NResponse))
        } catch (e: java.lang.Exception) {
            resultLD.emit(ApiResult.toErrorResult(e))
        }
    }
}
