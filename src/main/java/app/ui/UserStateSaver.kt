/*
 * Saves the given user through the view model's repository and suspends while collecting that flow
 * into the LiveData through a ResultCollector.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo

class UserStateSaver(
    private val viewModel: UserViewModel,
    private val user: UserVo,
    private val liveData: MutableLiveData<*>
) {
    suspend fun saveUser() {
        viewModel._repository.saveUser(user)
            .collect(ResultCollector(liveData, 4))
    }

}
