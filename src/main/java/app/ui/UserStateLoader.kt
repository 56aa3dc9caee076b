/*
 * Loads the given user through the view model's repository and suspends while collecting that flow
 * into the LiveData through a ResponseCollector.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo

class UserStateLoader(
    private val viewModel: UserViewModel,
    private val user: UserVo,
    private val liveData: MutableLiveData<*>
) {
    suspend fun loadUser() {
        viewModel._repository.getUser(user)
            .collect(ResponseCollector(liveData, 9))
    }

}
