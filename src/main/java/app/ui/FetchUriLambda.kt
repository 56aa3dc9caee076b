/*
 * Uploads a coach image from a uri and emits loading and then the outcome, so collectors see the
 * loading state before any upload work starts.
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

internal suspend fun FlowCollector<ApiResult>.FetchUriLambda(
  repo: DashboardRepository,
  coachImages: Uri
) {
  try {
    this.emit(LoadingState());

    // The repository turns the image uri into the upload part
    val apiResponse = repo.api
        .uploadCoachImage(repo.openUri(true, coachImages))
    // A successful response is wrapped whole; otherwise its message and status become a
    // NetworkException inside an ErrorResult.
    val resource: ApiResult = if (apiResponse.isSuccess)
      Success(apiResponse)
    else
      ErrorResult(
          NetworkException(
              apiResponse.message,
              apiResponse.status
          )
      )
    this.emit(resource)

  } catch (e: Exception) {
    this.emit(ApiResult.fromException(e))
  }
}
