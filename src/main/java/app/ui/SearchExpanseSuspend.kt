package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.ExpanseViewModel
import com.obdazo.ims.model.ExpansesVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The search runs on IO; collect stays on the caller's dispatcher, so setting result.value needs
 * the main thread.
 */
suspend fun ExpanseViewModel.searchExpanse(search: String?, result: MutableLiveData<ServiceState<MutableList<ExpansesVo>>>) {
    flow {
        // Loading is emitted before the search call returns.
        emit(ServiceState.Loading)
        emit(
            safeCall(emptyValue = ServiceState.Error("")) {
                repository.fetchResult(search)
            }
        )
    }.flowOn(Dispatchers.IO).collect {
        result.value = it
    }
}
