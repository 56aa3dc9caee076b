/*
 * Requests a user by name from the view model's repository and suspends while collecting that flow
 * into the given LiveData through a StateCollector.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel

class UserLookupStateLoader(
    private val viewModel: UserViewModel,
    private val name: String,
    private val liveData: MutableLiveData<*>
) {
    suspend fun lookupUser() {
        viewModel._repository.requestUser(name)
            .collect(StateCollector(liveData, 25))
    }

}
