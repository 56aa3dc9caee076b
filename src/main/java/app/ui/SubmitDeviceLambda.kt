package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/** Submits a [DeviceInfo] payload and posts each emitted state to the supplied [MutableLiveData]. */
internal suspend fun submitDevice(viewModel: UserViewModel, device: DeviceInfo, result: MutableLiveData<Any?>) {
    // flowOn affects only the upstream; collection, and so setValue, stays on the caller's
    // dispatcher.
    viewModel.repository.submitDeviceInfo(device).flowOn(Dispatchers.IO).collect { result.setValue(it) }
}
