/*
 * Fetches the order on the IO dispatcher and writes each state into result: first a LoadingState,
 * then the repository's result, with an ErrorResult given to safeCall as its fallback. Collection
 * runs in the caller's context, where LiveData's value setter needs the main thread.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun UserViewModel.loadPlan(result: MutableLiveData<ApiResult>) {
    flow {
        emit(LoadingState())
        val value = safeCall(emptyValue = ErrorResult(Exception(""))) {
            repository.fetchOrder()
        }

        emit(
            value
        )

    }.flowOn(Dispatchers.IO).collect {
        result.value = it
    }
}
