package app.ui

import androidx.lifecycle.MutableLiveData
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow

class UserLoadJob(
    private val viewModel: UserViewModel,
    private val userKey: String,
    private val liveData: MutableLiveData<*>
) {
    /**
     * Suspends until the flow completes; each call builds a new cold flow, so the fetch runs
     * again.
     */
    suspend fun load() {
        val repository = viewModel.repository
        // Builds the fetch flow on the IO dispatcher and forwards each event to the live data
        FlowUtils.flowOn(flow<Any?> { UserFetchJob(repository, userKey).collect(this) }, Dispatchers.IO)
            .collect(LiveDataCollector(liveData, 29))
    }

}
