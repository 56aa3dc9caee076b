/*
 * Runs as a coroutine body that builds a flow from the view model's repository and the device info
 * via DeviceInfoRequestBlock, runs that upstream on the IO dispatcher, and stores each emitted
 * value in the result LiveData.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DeviceInfoSaveLambda(
    private val viewModel: UserViewModel,
    private val deviceInfo: DeviceInfo,
    private val result: MutableLiveData<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.repository
        // flowOn moves only the upstream to IO, so the collector runs in the launching coroutine's
        // context, where setting LiveData.value directly expects the main thread.
        flow(DeviceInfoRequestBlock(repository, deviceInfo)).flowOn(Dispatchers.IO).collect {
            result.value = it
        }
    }
}
