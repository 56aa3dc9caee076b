/*
 * Bridges the dashboard request into LiveData. It runs FetchRequestLambda on the IO dispatcher and
 * passes each emitted value (loading, result or error) to a LiveDataCollector for the given
 * liveData. invoke suspends until the flow completes.
 */
package app.adapters

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.dashboard.DashboardViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LoadDashboardLambda(
    private val model: DashboardViewModel,
    private val liveData: MutableLiveData<Any?>,
) {
    suspend operator fun invoke() {

        val repository = model.repository
        flow<Any?> { FetchRequestLambda(repository).invoke(this) }
            .flowOn(Dispatchers.IO)
            .collect(LiveDataCollector(liveData, 0))
    }
}
