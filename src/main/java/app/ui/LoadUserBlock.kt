/*
 * Posts a loading state to the live data, then the app-config response for this build's
 * application id. An exception from the request is posted as an error result rather than thrown.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.api.LoadingState
import com.gymindia.partner.BuildConfig
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Splash's start request: the app config for this app, posted to the splash's live data. */
class LoadUserBlock(
    private val viewModel: UserViewModel,
    private val liveData: MutableLiveData<Any?>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        liveData.postValue(LoadingState())
        // With postValue, an observer may miss the loading state if the result is posted before
        // the main thread delivers it.
        liveData.postValue(
            try {
                ApiResult.toApiResult(viewModel.repository.api.getAppConfig(BuildConfig.APPLICATION_ID))
            } catch (e: Exception) {
                ApiResult.toErrorResult(e)
            }
        )
    }
}
