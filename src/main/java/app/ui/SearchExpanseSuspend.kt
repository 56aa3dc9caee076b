/*
 * Runs the expense search on the IO dispatcher, passing a null search through unchanged. It writes
 * a LoadingState into result and then the repository's result, with an ErrorResult given to
 * safeCall as its fallback. The value is set in the caller's context.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.ExpanseViewModel
import com.obdazo.ims.model.ExpanseVo as ExpansesVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState

suspend fun ExpanseViewModel.searchExpanse(search: String?, result: MutableLiveData<ApiResult>) {
    flow {
        emit(LoadingState())
        emit(
            safeCall(emptyValue = ErrorResult(Exception(""))) {
                repository.fetchResult(search)
            }
        )
    }.flowOn(Dispatchers.IO).collect {
        result.value = it
    }
}
