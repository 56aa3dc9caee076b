/*
 * Acts as a flow body that turns a Uri into an upload body through the repository and sends it as
 * a client profile image. It emits a loading state, then one success or error result.
 */
package app.ui

import android.net.Uri
import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState
import app.api.Success
import app.mapper.ResponseMapper
import com.obdazo.ims.network.NetworkException
import kotlinx.coroutines.flow.FlowCollector

class UriRequestLambda(
	private val model: DashboardRepository,
	private val uri: Uri,
) : suspend (FlowCollector<ApiResult>) -> Unit {
	override suspend fun invoke(collector: FlowCollector<ApiResult>) {
		try {
			collector.emit(LoadingState())
			val body = model.openUri(true, uri)
			val response2 = model.api.uploadClientProfileImageByGym(body)
			// A response that reports failure is wrapped in a NetworkException with its message
			// and status, so it is emitted as an error without throwing.
			val result = if (response2.isSuccess) Success(response2) else ErrorResult(
				NetworkException(response2.message, response2.status)
			)
			collector.emit(result)
		} catch (e: Exception) {
			collector.emit(ResponseMapper.toError(e))
		}
	}
}
