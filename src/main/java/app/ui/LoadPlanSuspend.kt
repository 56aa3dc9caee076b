package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.OrderSubItemVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The fetch runs on IO; collect stays on the caller's dispatcher, so call this from the main
 * thread.
 */
suspend fun UserViewModel.loadPlan(result: MutableLiveData<ServiceState<ArrayList<OrderSubItemVo>>>) {
    flow {
        emit(ServiceState.Loading)
        // Loading is emitted before this call, so observers show progress during the fetch.
        val value = safeCall(emptyValue = ServiceState.Error("")) {
            repository.fetchOrder()
        }

        emit(
            value
        )

    }.flowOn(Dispatchers.IO).collect {
        result.value = it
    }
}
