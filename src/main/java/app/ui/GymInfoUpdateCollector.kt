package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.GymInfoVo

// Collects the repository's gym info update flow into the given live data.
internal suspend fun gymInfoUpdateCollector(
    viewModel: UserViewModel,
    gymInfo: GymInfoVo,
    liveData: MutableLiveData<Any>
) {
    val repository = viewModel.repository
    // Suspends until the update flow completes, passing every emitted value through
    // FlowValueForwarder.
    repository.saveGymInfo(gymInfo).collect(FlowValueForwarder(liveData, 28))
}
