package app.ui

import androidx.lifecycle.MutableLiveData as e0_2
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo

class UserStateLoader(
    private val viewModel: UserViewModel,
    private val user: UserVo,
    private val liveData: e0_2<*>
) {
    /**
     * Suspends until the getUser flow completes, passing each emission to ResponseCollector with
     * 9.
     */
    suspend fun loadUser() {
        viewModel._repository.getUser(user)
            .collect(ResponseCollector(liveData, 9))
    }

}
