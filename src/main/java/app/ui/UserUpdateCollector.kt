package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo

// Collects the repository's user update flow into the given live data.
internal suspend fun userUpdateCollector(
    viewModel: UserViewModel,
    user: UserVo,
    liveData: MutableLiveData<Any>
) {
    val repository = viewModel.repository
    // Suspends until the update flow completes, passing every emitted value through
    // FlowValueForwarder.
    repository.updateUser(user).collect(FlowValueForwarder(liveData, 2))
}
