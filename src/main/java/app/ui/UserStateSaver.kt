package app.ui

import androidx.lifecycle.MutableLiveData as e0_2
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo

class UserStateSaver(
    private val viewModel: UserViewModel,
    private val user: UserVo,
    private val liveData: e0_2<*>
) {
    /**
     * Suspends until the saveUser flow completes, passing each emission to ResultCollector with 4.
     */
    suspend fun saveUser() {
        viewModel._repository.saveUser(user)
            .collect(ResultCollector(liveData, 4))
    }

}
